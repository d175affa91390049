/*
 * Gives Gson the full generic type of a string-keyed map of
 * PMAssetOccurrenceRationalizationResponse values.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class PmAssetRationalizationMapToken extends TypeToken<Map<String, PMAssetOccurrenceRationalizationResponse>> {
}

/*
 * Gson TypeToken that fixes the generic type List of
 * PMAssetOccurrenceRationalizationResponse.MinValModel for parsing.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MinValModelListTypeToken extends TypeToken<List<PMAssetOccurrenceRationalizationResponse.MinValModel>> {
}

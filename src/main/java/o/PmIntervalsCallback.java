/*
 * Captures the generic type Map<String, PMAssetIntervalModel> for Gson to deserialise.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetIntervalModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class PmIntervalsCallback extends TypeToken<Map<String, PMAssetIntervalModel>> {
}

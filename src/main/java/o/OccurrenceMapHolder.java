/*
 * Gson type token capturing the generic type Map from String to PMAssetOccurrenceModel.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final
class OccurrenceMapHolder
        extends TypeToken<Map<String,
        PMAssetOccurrenceModel>> {}

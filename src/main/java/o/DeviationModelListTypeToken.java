/*
 * Subclassing TypeToken keeps the element type, a list of DeviationModel, readable by Gson at
 * runtime.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class DeviationModelListTypeToken
        extends TypeToken<List<PMAssetOccurrenceRationalizationResponse.DeviationModel>> {
}

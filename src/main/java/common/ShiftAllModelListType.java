/*
 * Captures the generic type List of ShiftAllModel so Gson can deserialize such lists with their
 * element type.
 */
package common;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final public class ShiftAllModelListType extends TypeToken<List<PMAssetOccurrenceRationalizationResponse.ShiftAllModel>> {
}

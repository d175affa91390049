/*
 * Gson TypeToken subclass that keeps the generic type List<PMAssetOccurrenceChecklistResponse>
 * available at runtime for deserialization.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PMAssetChecklistResponseList extends TypeToken<List<PMAssetOccurrenceChecklistResponse>> {
}

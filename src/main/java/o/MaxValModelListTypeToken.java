package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;

import java.util.List;

/**
 * Captures List<MaxValModel> as a generic type that survives erasure at runtime.
 */
public final class MaxValModelListTypeToken extends TypeReference<List<PMAssetOccurrenceRationalizationResponse.MaxValModel>> {
}

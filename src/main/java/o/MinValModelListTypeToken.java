package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;

import java.util.List;

/**
 * Captures List<MinValModel> as a generic type that survives erasure at runtime.
 */
public final class MinValModelListTypeToken extends TypeReference<List<PMAssetOccurrenceRationalizationResponse.MinValModel>> {
}

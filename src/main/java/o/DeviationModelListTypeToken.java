package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;

import java.util.List;

/**
 * Subclassing records List<DeviationModel> as the generic superclass, readable at runtime.
 */
public final class DeviationModelListTypeToken
        extends padding_VpY3zN4$default<List<PMAssetOccurrenceRationalizationResponse.DeviationModel>> {
}

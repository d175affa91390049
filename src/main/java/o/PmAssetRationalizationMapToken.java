package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;

import java.util.Map;

/**
 * The subclass fixes the generic argument, so the map value type stays readable through the
 * superclass signature.
 */
public final class PmAssetRationalizationMapToken extends padding_VpY3zN4$default<Map<String, PMAssetOccurrenceRationalizationResponse>> {
}

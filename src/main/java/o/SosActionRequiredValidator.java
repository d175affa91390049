package o;

import com.cat.corelink.model.cat.CatAssetModel;

/**
 * Passes an asset that has an SOS result needing action.
 */
public final class SosActionRequiredValidator {
    public final boolean validate(CatAssetModel asset, FeatureOptions.OptionMode category, String option) {
        return asset.hasSosActionRequired();
    }
}

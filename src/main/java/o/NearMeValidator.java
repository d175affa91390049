package o;

import com.cat.corelink.model.cat.CatAssetModel;

/**
 * Passes an asset within the given distance of the user, in meters. No distance passes every
 * asset.
 */
public final class NearMeValidator {
    public final boolean validate(CatAssetModel asset, FeatureOptions.OptionMode category, Integer meters) {
        if (meters == null) {
            return true;
        }
        return asset.getDistanceToUserInMeters() <= meters;
    }
}

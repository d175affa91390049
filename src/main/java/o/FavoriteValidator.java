package o;

import com.cat.corelink.model.cat.CatAssetModel;

/**
 * Passes an asset only when it is a favorite; options and str are ignored.
 */
public final class FavoriteValidator {
  /**
   * Whether this asset is flagged as a favorite.
   */
  public final boolean validate(CatAssetModel asset,
      FeatureOptions.OptionMode options, String str) {
    return asset.favorite;
  }
}

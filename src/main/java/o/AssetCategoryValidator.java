/*
 * Matches an asset to a category: a work-tool asset matches the work-tools name ignoring case, and
 * the dashboard argument is never read.
 */
package o;

import com.cat.corelink.model.cat.CatAssetModel;

public final class AssetCategoryValidator {
    public boolean validate(CatAssetModel asset, FeatureOptions.OptionMode dashboard, String category) {

        if (category.equalsIgnoreCase(MachineCategories.MachineCategory.work_tools.getName()) && asset.isWorkTool()) {
            return true;
        } else {
            // Unlike the work-tool check above, this comparison is case-sensitive.
            String assetCategory = AppUtils.getCategoryForAsset(asset);
            return assetCategory.equals(category);
        }
    }
}

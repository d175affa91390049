package o;

import com.cat.corelink.model.cat.CatAssetModel;

public final class AssetCategoryValidator {
    public boolean validate(CatAssetModel asset, Dashboard.Filter dashboard, String category) {

        // A non-null category is required. The work-tool match ignores case, but any other
        // category must equal the asset's exactly.
        if (category.equalsIgnoreCase(AssetCategory.Type.work_tools.getName()) && asset.isWorkTool()) {
            return true;
        } else {
            String assetCategory = AssetCategoryHelper.getCategoryForAsset(asset);
            return assetCategory.equals(category);
        }
    }
}

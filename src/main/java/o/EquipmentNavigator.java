package o;

import com.cat.corelink.model.cat.CatAssetModel;

/**
 * Screen that opens the details of an asset chosen on the equipment map.
 */
public interface EquipmentNavigator {
    void openEquipmentDetails(CatAssetModel equipment);
}

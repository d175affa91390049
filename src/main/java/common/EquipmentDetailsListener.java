package common;

import com.cat.corelink.model.cat.CatAssetModel;

/**
 * Implement this interface in order to open equipment details.
 */
public interface EquipmentDetailsListener {

    /**
     * Receives the asset whose details should be shown.
     */
    void openEquipmentDetails(CatAssetModel asset);
}

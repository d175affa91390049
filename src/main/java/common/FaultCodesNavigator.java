/*
 * Screen actions the fault-codes view model triggers.
 */
package common;

import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.FaultCodeLevel;

/**
 * Where the fault-codes view model sends its screen.
 */
public interface FaultCodesNavigator {
    void navigateToFaultLevel(String uniqueAssetKey, FaultCodeLevel faultCodeLevel);

    void navigateToAllFaultLevels(String uniqueAssetKey);

    void navigateToOrderParts(CatAssetModel asset);

    void navigateToServiceRequest(String uniqueAssetKey, FaultCodeLevel faultCodeLevel);

    /**
     * The view model calls this just before goBack when a level's faults could not be fetched.
     */
    void showErrorToast();

    void goBack();
}

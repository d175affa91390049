/*
 * Compares two assets, passed as raw objects and cast to CatAssetModel, for the user given at
 * construction. That user is passed to every AssetSortUtils call, which decides the primary and
 * secondary display id order. The service meter reading is only consulted when the primary ids
 * tie.
 */
package common;

import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import java.util.Comparator;

/**
 * Orders assets by primary display id, then by service meter reading (highest first,
 * missing readings last), then by secondary display id.
 */
public final class AssetServiceMeterComparator implements Comparator {
    public final CatUserModel user;

    @Override
    public final int compare(Object left, Object right) {
        int comparePrimaryDisplayId = AssetSortUtils.comparePrimaryDisplayId((CatAssetModel) left, (CatAssetModel) right, this.user);
        if (comparePrimaryDisplayId != 0) {
            return comparePrimaryDisplayId;
        }
        // A missing reading on the left only returns 1, so that asset sorts after one with a
        // reading.
        if (((CatAssetModel) left).serviceMeterReading == null && ((CatAssetModel) right).serviceMeterReading != null) {
            return 1;
        }
        if (((CatAssetModel) left).serviceMeterReading != null && ((CatAssetModel) right).serviceMeterReading == null) {
            return -1;
        }
        // When both readings are missing or equal, the order falls through to the secondary
        // display id.
        if ((((CatAssetModel) left).serviceMeterReading == null && ((CatAssetModel) right).serviceMeterReading == null) || ((CatAssetModel) left).serviceMeterReading.equals(((CatAssetModel) right).serviceMeterReading)) {
            return AssetSortUtils.compareSecondaryDisplayId((CatAssetModel) left, (CatAssetModel) right, this.user);
        }
        // The arguments are reversed to sort in descending order: left 100 and right 250 gives
        // Double.compare(250, 100) = 1, so the left asset sorts after.
        return Double.compare(((CatAssetModel) right).serviceMeterReading.doubleValue(), ((CatAssetModel) left).serviceMeterReading.doubleValue());
    }

    public AssetServiceMeterComparator(CatUserModel catUserModel) {
        this.user = catUserModel;
    }
}

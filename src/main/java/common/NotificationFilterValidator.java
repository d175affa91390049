/*
 * A switch on the filter kind picks the check. Favorite and near-me checks look the asset up by a
 * key built from the notification's serial number and make. Utilization, fuel and fault checks
 * compare the notification's screen_id with an enum ordinal. Any kind not listed lets the
 * notification through.
 */
package common;

import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.notifications.CatNotificationResult;
import com.cat.corelink.notifications.NotificationScreenType;

import app.FilterStateRegistry;
import o.AssetManager;
import o.FilterPreset;

/**
 * Tells whether a notification passes one active notification filter. Asset filters look at the
 * asset the notification is about; type filters at the screen the notification opens.
 */
public class NotificationFilterValidator {
    /**
     * May be null; then assetFor returns null and the favorite and near-me checks fail.
     */
    private final AssetManager assetManager;

    public NotificationFilterValidator(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public boolean validateNotificationFilter(CatNotificationResult notification, FilterStateRegistry.FilterState filterState) {
        switch (filterState.getFilter()) {
            case FAVORITE_ASSET: {
                CatAssetModel asset = assetFor(notification);
                return asset != null && asset.favorite;
            }
            case ASSETS_NEAR_ME: {
                // The value is a distance in meters. With no value set, every notification passes.
                Integer meters = (Integer) filterState.getValue();
                if (meters == null) {
                    return true;
                }
                CatAssetModel asset = assetFor(notification);
                // The distance is the one stored on the asset. For example, an asset 1200 m away
                // fails a 1000 m filter.
                return asset != null && asset.getDistanceToUserInMeters() <= meters;
            }
            case LOW_UTILIZATION:
                // screen_id holds an ordinal of NotificationScreenType, so reordering that enum
                // changes which notifications match.
                return notification.screen_id == NotificationScreenType.UTILIZATION.ordinal();
            case LOW_FUEL_LEVEL:
                return notification.screen_id == NotificationScreenType.FUEL.ordinal();
            case FAULT_CODES:
                if (notification.screen_id != NotificationScreenType.FAULTS.ordinal()) {
                    return false;
                }
                for (FilterPreset.FilterValue option : filterState.getSelectedOptions()) {
                    // faultCodeLevel must name a FaultCodeLevel constant; valueOf throws
                    // IllegalArgumentException for an unknown name and NullPointerException for
                    // null. Options match by name, e.g. option HIGH matches level "HIGH".
                    if (option.name().equals(FaultCodeLevel.valueOf(notification.faultCodeLevel).name())) {
                        return true;
                    }
                }
                return false;
            default:
                return true;
        }
    }

    private CatAssetModel assetFor(CatNotificationResult notification) {
        if (assetManager == null) {
            return null;
        }
        // Builds the same serial_make key that ModuleUtils generates for stored assets.
        return assetManager.getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey(notification.serial_number, notification.makeType));
    }
}

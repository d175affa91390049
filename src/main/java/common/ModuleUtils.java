package common;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.DealerModel;
import com.cat.corelink.model.module.GenericAssetDataModule;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.module.ModuleModel;
import com.cat.corelink.textmanager.ITextManager;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.AnalyticsEnums;
import o.AppUtils;

/**
 * Static readers for an asset: its key, the ids shown for it (asset id or serial number, as the
 * user prefers), its dealers and the module built from its data.
 */
public final class ModuleUtils {

    private ModuleUtils() {
    }

    public static String generateUniqueAssetKey(String serialNumber, String make) {
        return serialNumber + "_" + make;
    }

    /**
     * The asset id when the user shows asset ids and the asset has one, otherwise the serial
     * number.
     */
    public static String getPrimaryDisplayId(CatAssetModel asset, CatUserModel user) {
        if (prefersAssetId(user) && asset.isAssetIDAvailable()) {
            return asset.getAssetId();
        }
        return asset.getSerialNumber();
    }

    /**
     * The id that getPrimaryDisplayId did not pick, or "" when the asset has no asset id.
     */
    public static String getSecondaryDisplayId(CatAssetModel asset, CatUserModel user, ITextManager textManager) {
        if (!asset.isAssetIDAvailable()) {
            return "";
        }
        return prefersAssetId(user) ? asset.getSerialNumber() : asset.getAssetId();
    }

    public static String getPrimaryDisplayIdAndModel(CatAssetModel asset, CatUserModel user) {
        String model = AppUtils.checkIfValid(asset.model);
        String id = getPrimaryDisplayId(asset, user);
        return model == null ? id : id + " " + model;
    }

    public static String getSecondaryDisplayIdAndModel(CatAssetModel asset, CatUserModel user, ITextManager textManager) {
        String model = AppUtils.checkIfValid(asset.model);
        if (model == null) {
            model = textManager.getStringById(R.string.general_unknown_model_lbl);
        }
        String id = getSecondaryDisplayId(asset, user, textManager);
        return id.isEmpty() ? model : id + " " + model;
    }

    /**
     * "label time date", with " UTC" added for times given in UTC. A missing time or date is left
     * out.
     */
    public static String getPresentableDate(String label, String time, String date, boolean isUTCTime) {
        StringBuilder builder = new StringBuilder(label);
        if (time != null) {
            builder.append(" ").append(time);
        }
        if (date != null) {
            builder.append(" ").append(date);
        }
        if (isUTCTime) {
            builder.append(" UTC");
        }
        return builder.toString();
    }

    /**
     * Sorts the list in place by the id shown first for each asset, ignoring case, and returns it.
     */
    public static List<CatAssetModel> sort(List<CatAssetModel> assets, final CatUserModel user) {
        Collections.sort(assets, (left, right) -> getPrimaryDisplayId(left, user).compareToIgnoreCase(getPrimaryDisplayId(right, user)));
        return assets;
    }

    public static boolean isUserFromGermany(CatUserModel user) {
        return user != null && user.openid_profile != null && user.openid_profile.isCountryGermany();
    }

    public static boolean isDealerZeppelin(CatAssetModel asset, CatUserModel user) {
        for (DealerModel dealer : dealersFor(asset, user)) {
            if (dealer.isZeppelin()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDealerMilton(CatAssetModel asset, CatUserModel user) {
        for (DealerModel dealer : dealersFor(asset, user)) {
            if (dealer.isMilton()) {
                return true;
            }
        }
        return false;
    }

    public static void trackSetFavoriteAssetPressEvent(boolean favorite) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(favorite
                ? AnalyticsEnums.AnalyticsEvent.FAVORITES_CLICK.name()
                : AnalyticsEnums.AnalyticsEvent.REMOVE_FAVORITES_CLICK.name());
    }

    /**
     * Shares a map link to the asset's last location as plain text.
     */
    public static void onShareAssetLocationPressed(Context context, CatAssetModel asset) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SHARE_ASSET_LOCATION_BUTTON_CLICK.name());
        String link = "https://maps.google.com/?q=" + asset.latitude + "," + asset.longitude;
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
        sharingIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sharingIntent, link));
    }

    /**
     * One module of the given type holding the asset's data list.
     */
    public static List<IModule> getIModuleDataListForAsset(IModule.ModuleType type, CatAssetModel asset, List data) {
        List<IModule> modules = new ArrayList<>();
        modules.add(new GenericAssetDataModule(type, asset, data));
        return modules;
    }

    /**
     * The first module of the list as a ModuleModel, named after the asset.
     */
    public static ModuleModel getModuleModelWithData(List<IModule> modules, CatAssetModel asset) {
        ModuleModel moduleModel = new ModuleModel(modules.get(0));
        if (asset != null) {
            moduleModel.make = asset.make;
            moduleModel.model = asset.model;
            moduleModel.serial = asset.serialNumber;
        }
        return moduleModel;
    }

    public static boolean isUtilizationDataValidForDisplay(List data) {
        return data != null && !data.isEmpty();
    }

    public static boolean isFuelResourceDataValidForDisplay(List data) {
        return data != null && !data.isEmpty();
    }

    /**
     * The icon of the asset's connection state: connected or not reporting.
     */
    public static int getConnectedStatusIcon(CatAssetModel asset) {
        return asset.isConnected && !asset.isDisconnected ? R.drawable.ic_asset_connected : R.drawable.ic_asset_disconnected;
    }

    /**
     * Stores on each asset its distance in meters from the device's location, when both are known.
     */
    public static void calculateAssetDistanceToDeviceLocation(List<CatAssetModel> assets) {
        LatLng device = CoreLinkApplication.getCoreLinkApplication().getDeviceLocation();
        if (device == null || assets == null) {
            return;
        }
        float[] results = new float[1];
        for (CatAssetModel asset : assets) {
            if (asset.latitude != 0 && asset.longitude != 0) {
                Location.distanceBetween(device.latitude, device.longitude, asset.latitude, asset.longitude, results);
                asset.setDistanceToUserInMeters((int) results[0]);
            }
        }
    }

    private static boolean prefersAssetId(CatUserModel user) {
        return user != null && user.notif_preferences != null && user.notif_preferences.asset_id_primary;
    }

    private static List<DealerModel> dealersFor(CatAssetModel asset, CatUserModel user) {
        if (user == null || asset == null || user.getDealersForAsset(asset) == null) {
            return new ArrayList<>();
        }
        return user.getDealersForAsset(asset);
    }
}

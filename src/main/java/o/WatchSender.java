/*
 * Pushes data to a paired wearable through the Wearable data layer, with every request marked
 * urgent. It sends three things: a capped list of subscribed assets as JSON, a fixed set of
 * localized strings, and single asset pictures scaled to fit 480 pixels and sent as PNG.
 * sendAllAssets converts its assets with getWearAssets. Once the list item is stored, it hands the
 * converted list to WatchSyncListener, which calls back into sendPicture for each image. The asset
 * and string requests also carry the current time.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.user.IUser;
import com.cat.corelink.textmanager.ITextManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ModuleUtils;

public final class WatchSender {
    // Minimum time in milliseconds before the same picture is sent to the watch again
    static Long resendInterval;
    /**
     * Supplies the user manager, text manager, context and app preferences read here and by
     * WatchSyncListener.
     */
    final CoreLinkView host;

    static {
        resendInterval = Long.valueOf(1000L);
    }

    public WatchSender(CoreLinkView host) {
        this.host = host;
    }

    /**
     * Does nothing unless a user manager exists, its user data is a CatUserModel and an equipment
     * list is found; the filter's current list takes priority over the user's full equipment.
     */
    public final void sendAllAssets() {
        FilterManager equipmentFilter = FilterManager.getInstance(this.host);
        if (this.host.getUserManager() != null) {
            IUser userData = this.host.getUserManager().getUserData();
            if (userData instanceof CatUserModel) {
                List<CatAssetModel> list;
                List<CatAssetModel> arrayList;
                CatUserModel catUserModel = (CatUserModel) userData;
                if (equipmentFilter.getCurrentFilteredEquipment() != null) {
                    list = equipmentFilter.getCurrentFilteredEquipment();
                } else {
                    list = catUserModel.equipment;
                }
                if (list != null) {
                    int i2;
                    arrayList = new ArrayList();
                    int i3 = 0;
                    for (CatAssetModel catAssetModel : list) {
                        // Only assets with a positive subscription level are kept.
                        if (catAssetModel.subscription_level > 0) {
                            i2 = 1;
                        } else {
                            i2 = 0;
                        }
                        if (i2 != 0) {
                            arrayList.add(catAssetModel);
                            i3++;
                        }
                        // The check follows the add, so at most 61 assets are kept: the loop
                        // breaks as soon as the count reaches 61.
                        if (i3 > 60) {
                            break;
                        }
                    }
                    List wearAssets = getWearAssets(arrayList);
                    PutDataMapRequest dataMapRequest = PutDataMapRequest.create(ConfigPaths.ASSETS_PATH);
                    String json = new Gson().toJson(wearAssets);
                    dataMapRequest.getDataMap().putString(ConfigPaths.ASSETS_LIST, json);
                    // A fresh timestamp makes each request's content differ, so the data layer
                    // treats it as a change even when the asset list is unchanged.
                    dataMapRequest.getDataMap().putLong("timestamp", new Date().getTime());
                    dataMapRequest.setUrgent();
                    // The listener gets the converted list, so pictures are sent only after the
                    // list item has been stored.
                    Wearable.getDataClient(this.host.getContext()).putDataItem(dataMapRequest.asPutDataRequest()).addOnSuccessListener(new WatchSyncListener(this, wearAssets));
                }
            }
        }
    }

    /**
     * Casts the host's user data to CatUserModel for every asset, so callers need that type in
     * place, as sendAllAssets checks first.
     */
    public final List<WatchAsset> getWearAssets(List<CatAssetModel> assets) {
        List<WatchAsset> wearAssets = new ArrayList();
        for (CatAssetModel a : assets) {
            WatchAsset wa = new WatchAsset();
            CatUserModel user = (CatUserModel) this.host.getUserManager().getUserData();
            wa.primaryDisplayId = ModuleUtils.getPrimaryDisplayId(a, user);
            wa.secondaryDisplayId = ModuleUtils.getSecondaryDisplayIdAndModel(a, user, this.host.getTextManager());
            // Falls back to the working meter reading when the service reading is null.
            wa.meterReading = a.serviceMeterReading == null ? a.workingServiceMeterReading : a.serviceMeterReading;
            wa.imageUrl = a.getImageUrl();
            if (!a.isChinaAsset()) {
                wa.address = AppUtils.checkIfValid(a.address);
            }
            // A reporting frequency above 1440 or a missing fuel level gives 0; for example,
            // frequency 2000 with fuel 75 still sends 0.
            if (a.reporting_frequency > 1440 || a.last_reported_fuel_level == null) {
                wa.fuelLevel = 0;
            } else {
                wa.fuelLevel = a.last_reported_fuel_level.intValue();
            }
            // Compares the raw subscription level with the enum position of BASIC, and needs the
            // same frequency above 1440 as the fuel rule.
            wa.stale = a.subscription_level <= CatAssetModel.SubscriptionLevel.BASIC.ordinal() && a.reporting_frequency > 1440;
            wearAssets.add(wa);
        }
        return wearAssets;
    }

    /**
     * Downloads and decodes the image. It returns false if decoding yields null or an IOException
     * occurs, and a malformed URL counts as one. Otherwise it queues the data item and returns
     * true without waiting for the item to be stored.
     */
    final boolean sendPicture(String imgUrl) {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(((URLConnection) FirebasePerfUrlConnection.instrument(new URL(imgUrl).openConnection())).getInputStream());
            if (bitmap == null) {
                return false;
            }
            // Keeps the aspect ratio and sets the longer side to 480: 1000x500 (ratio 2.0) becomes
            // 480x240, 500x1000 (ratio 0.5) becomes 240x480, and smaller images are scaled up.
            int newLargestDimension = 480;
            float ratio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
            int width = newLargestDimension;
            int height = newLargestDimension;
            if (1.0f > ratio) {
                width = (int) (((float) newLargestDimension) * ratio);
            } else {
                height = (int) (((float) newLargestDimension) / ratio);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            Asset a = Asset.createFromBytes(bos.toByteArray());
            PutDataMapRequest dataMapReq = PutDataMapRequest.create(ConfigPaths.ASSETS_IMAGE_PATH);
            dataMapReq.getDataMap().putAsset(ConfigPaths.ASSETS_IMAGE, a);
            dataMapReq.getDataMap().putString(ConfigPaths.ASSETS_IMAGE_URL, imgUrl);
            dataMapReq.setUrgent();
            Wearable.getDataClient(this.host.getContext()).putDataItem(dataMapReq.asPutDataRequest()).addOnSuccessListener(new OnSuccessListener<DataItem>() {
                @Override
                public final void onSuccess(DataItem dataItem) {
                }
            });
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends only the keys the text manager resolves, as a JSON object keyed by name; a key that
     * resolves to null is simply left out of the map.
     */
    public final void sendStrings() {
        ITextManager textManager = this.host.getTextManager();
        String[] strings = new String[]{"watch_hours_abbreviation", "watch_no_assets_available", "watch_no_connection_to_iphone", "watch_please_login_to_app", "general_no_location_data_lbl"};
        Map<String, String> stringsMap = new HashMap();
        // The bound 5 matches the array length, so adding a key to the array means raising this
        // bound too.
        for (int i = 0; i < 5; i++) {
            String m = textManager.getStringByName(strings[i]);
            if (m != null) {
                stringsMap.put(strings[i], m);
            }
        }
        PutDataMapRequest dataMapReq = PutDataMapRequest.create(ConfigPaths.STRINGS_PATH);
        String jsonStrings = new Gson().toJson(stringsMap);
        dataMapReq.getDataMap().putString(ConfigPaths.STRINGS, jsonStrings);
        dataMapReq.getDataMap().putLong("timestamp", new Date().getTime());
        dataMapReq.setUrgent();
        // No success listener is attached, so the result of this put is not observed.
        Wearable.getDataClient(this.host.getContext()).putDataItem(dataMapReq.asPutDataRequest());
    }
}

/*
 * Receives device data for the WTID device type and processes each reading on a Completable
 * subscribed on the io scheduler. It derives a MAC-like name from the scanned sensor, looks up a
 * stored PL161DataModel under that name or creates a new one, and rejects names that are marked as
 * temporary. When the model is dirty, it refreshes the meter, voltage, location and timestamp,
 * saves the model, and uploads it through LocatorUpdateCallback, which completes the Completable.
 * Otherwise it reports the model as complete. Each subscription is added to the delegate's
 * disposables.
 */
package o;

import android.location.Location;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.PL161DataModel;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.joda.time.DateTime;

class PL161DataListener implements DataCallback {
    final PL161Delegate delegate;

    PL161DataListener(PL161Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void OnDeviceDataChanged(DeviceInfo deviceModel) {
        // Null data is still processed below; in that case the derived name is empty.
        if (deviceModel != null) {
            LogDnaLogger.log("SSPL161: " + new Gson().toJson(deviceModel));
        }
        // Runs off the calling thread on the io scheduler, and the subscription is kept in the
        // delegate's disposables.
        this.delegate.disposables.add(Completable.create(completableEmitter -> {
                String name;
                SensorData workTool = deviceModel instanceof SensorData ? (SensorData) deviceModel : null;
                if (workTool != null) {
                    String name2 = workTool.getName();
                    // Names starting with "WT " carry the MAC from index 8; others have the model tags stripped
                    if (name2.startsWith("WT ")) {
                        name = name2.substring(8);
                    } else {
                        // Every occurrence of each tag is removed, not only a prefix, so "PL161-05
                        // AB12" becomes " AB12" with its leading space kept.
                        name = name2.replace("PL161", "").replace("HFE", "").replace("-05", "");
                    }
                } else {
                    name = "";
                }
                AppLogger.log(PL161Delegate.TAG, "Discovered device with mac:" + name);

                // The lookup key is the derived name, so it has to match the key that addWorkTool
                // stores models under.
                PL161DataModel storedDevice = delegate.appRef.get().getUserManager().getUserData().getWorkToolMap().get(name);
                LatLng currentLoc = delegate.appRef.get().getDeviceLocation();
                if (storedDevice != null) {
                    Location presentLocation = new Location("");
                    Location storedLocation = new Location("");
                    if (currentLoc != null) {
                        presentLocation.setLatitude(currentLoc.latitude);
                        presentLocation.setLongitude(currentLoc.longitude);
                    }
                    storedLocation.setLatitude(storedDevice.lat);
                    storedLocation.setLongitude(storedDevice.lon);
                    presentLocation.distanceTo(storedLocation);
                }
                if (storedDevice == null) {
                    // An unknown device gets a fresh model, which from here on is handled the same
                    // way as a stored one.
                    storedDevice = new PL161DataModel();
                }
                storedDevice.mac = name;
                int spaceIndex = name.lastIndexOf(" ");
                // Looks at the character just before the last space. For "AB T 12", lastIndexOf
                // gives 4 and index 3 is "T", so the device is reported with "TEMP" and nothing is
                // uploaded. The spaceIndex > 0 test keeps the substring start from going negative.
                if (spaceIndex > 0 && name.substring(spaceIndex - 1, spaceIndex).toUpperCase().equals("T")) {
                    delegate.callback.onScanFail(storedDevice, "TEMP");
                    return;
                }
                // The stored model and the scanned data are each serialized with Gson and parsed
                // back into generic maps using MapTypeToken's type.
                Map<String, Map> deviceMap = new HashMap<>();
                Gson gson = new Gson();

                GsonParser gsonParser = new GsonParser();
                gsonParser.parse(gson.toJson(storedDevice), new MapTypeToken(delegate).getType());
                deviceMap.put("stored", (Map) gsonParser.getResult());

                GsonParser gsonParser2 = new GsonParser();
                gsonParser2.parse(gson.toJson(workTool), new MapTypeToken(delegate).getType());
                deviceMap.put("scanned", (Map) gsonParser2.getResult());

                // Only a dirty model is refreshed and uploaded; a clean one is reported as
                // complete without contacting the API.
                if (storedDevice.isDirty()) {
                    if (workTool != null) {
                        // Divides the raw value by 3600 and rounds to two decimals. For example,
                        // 10000 / 3600 = 2.777…, times 100 gives 277.7…, which rounds to 278 and
                        // yields 2.78.
                        storedDevice.serviceMeterReading = ((double) Math.round(((workTool.getWTIDHours().doubleValue() / 3600.0d) * 100.0d))) / 100.0d;
                        storedDevice.voltage = workTool.getBattery_value().doubleValue();
                    }
                    // Coordinates are overwritten only when the app has a current location;
                    // otherwise the stored ones are kept.
                    if (currentLoc != null) {
                        storedDevice.lat = currentLoc.latitude;
                        storedDevice.lon = currentLoc.longitude;
                    }
                    storedDevice.lastReported = DateTime.now().getMillis();
                    // The model is saved before the upload, and LocatorUpdateCallback saves it
                    // again if the upload succeeds.
                    delegate.appRef.get().getUserManager().addWorkTool(storedDevice.mac, storedDevice);

                    // The emitter is handed to the callback, which completes it whether the
                    // request succeeds or fails.
                    delegate.appRef.get().getApiFacade().updateLocatorDevice(storedDevice, new LocatorUpdateCallback(this, storedDevice, completableEmitter));
                    return;
                }
                delegate.callback.onScanComplete(storedDevice);
                AppLogger.log(PL161Delegate.TAG, "Already processing device:" + name + " ignoring..");
        }).subscribeOn(Schedulers.io()).subscribe());
    }
}

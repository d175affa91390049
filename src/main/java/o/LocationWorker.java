/*
 * Looks up the address of an asset's coordinates with the platform Geocoder on a new thread and
 * joins the first match's lines into one string. That string is stored in stored_address on the
 * main thread before the callback's onSuccess gets the asset; no match or any exception reports
 * onFailure instead.
 */
package o;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;

import java.util.List;
import java.util.Locale;

/**
 * Resolves the street address of an asset's last location and keeps it on the asset.
 */
public class LocationWorker {
    private final CoreLinkView host;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocationWorker(CoreLinkView host) {
        this.host = host;
    }

    /**
     * The lookup runs off the main thread; the callback is called on the main thread.
     */
    public void sync(final CatAssetModel asset, boolean checkGPS, String from, final IApiTask.Callback callback) {
        final Geocoder geocoder = new Geocoder(host.getContext(), Locale.getDefault());
        new Thread(() -> {
            try {
                // Asks for at most one result; getFromLocation blocks, which is why the lookup
                // runs on its own thread.
                List<Address> addresses = geocoder.getFromLocation(asset.latitude, asset.longitude, 1);
                if (addresses == null || addresses.isEmpty()) {
                    mainHandler.post(() -> callback.onFailure("No address found"));
                    return;
                }
                Address address = addresses.get(0);
                StringBuilder text = new StringBuilder();
                // getMaxAddressLineIndex is inclusive, hence <=. Three lines give "line0, line1,
                // line2", and -1 (no lines) leaves the text empty.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) {
                        text.append(", ");
                    }
                    text.append(address.getAddressLine(i));
                }
                mainHandler.post(() -> {
                    asset.stored_address = text.toString();
                    callback.onSuccess(asset);
                });
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        }).start();
    }
}

/*
 * Passes the outcome of a geocoding lookup on. A successful result goes to the application's
 * handler method with the GeocodingResult unchanged. An error goes to a shared static default
 * onError helper, together with this callback.
 */
package o;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.model.GeocodingResult;

public final class DeviceAddressCallback implements GeocodingClient.ResultCallback {
    public final CoreLinkApplication app;

    public DeviceAddressCallback(CoreLinkApplication coreLinkApplication) {
        this.app = coreLinkApplication;
    }

    @Override
    public final void onError(Throwable th) {
        lambda$cancelAfAeTrigger$7$androidx_camera_camera2_internal_Camera2CameraControlImpl.$default$onError(this, th);
    }

    @Override
    public final void onSuccess(GeocodingResult geocodingResult) {
        this.app._lambda$setDeviceAddress$1$com_cat_corelink_CoreLinkApplication(geocodingResult);
    }
}

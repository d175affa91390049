/*
 * Sets up the BLE controller for WTID tools by loading the WTID device constants before the base
 * initialization runs. It gives the base class a SmartCanBatteryHandler for its callbacks.
 * Notification data is dropped, and both connect and disconnect throw, so callers may only use the
 * scan path.
 */
package o;

import android.content.Context;

import com.cat.corelink.ss.csmw_ble.data_model.NotificationModel.NotificationData;

/**
 * Controller for PL161 work tools (WTID). They are only scanned: each advertisement gives their
 * battery and hour meter, so connect and disconnect are not supported.
 */
public final class WtidController extends DeviceController {

    @Override
    public final void initialize(Context context) {
        // Runs first so that the no-argument lookup on the next line returns the WTID constants.
        DeviceConstants.initializeDeviceConstant(DeviceType.WTID);
        this.deviceConstants = DeviceConstants.getDeviceConstantsFromDeviceType();
        super.initialize(context);
    }

    @Override
    public final String getProfileID() {
        // Looks the constants up by explicit type, so the result does not depend on initialize
        // having run.
        return DeviceConstants.getDeviceConstantsFromDeviceType(DeviceType.WTID).getSERVICE_UUID();
    }

    @Override
    public final BleCallbackHandler InitializeBLEhandler(DeviceController controller) {
        return new SmartCanBatteryHandler(controller);
    }

    /**
     * Any notification is dropped with no effect.
     */
    @Override
    public final void receiveNotificationData(NotificationData notificationData) {
    }

    @Override
    public final void connect(String deviceName, byte[] encryptionKey, byte[] mdid, boolean autoConnect) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void disconnect(String deviceName) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }
}

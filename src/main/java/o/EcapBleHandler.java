/*
 * Device controller for the ECAP type: initialize makes ECAP constants the shared DeviceConstants
 * before the parent setup runs, getProfileID reports their service UUID, and BLE callbacks go to a
 * new MeteringDataParser. Notification data is ignored, and connect and disconnect always throw
 * UnsupportedOperationException.
 */
package o;

import android.content.Context;

import com.cat.corelink.ss.csmw_ble.data_model.NotificationModel.NotificationData;

public final class EcapBleHandler extends DeviceController {

    @Override
    public final void initialize(Context context) {
        // Must precede the lookup below, which returns whatever shared constants were set before;
        // it also replaces them for every other caller.
        DeviceConstants.initializeDeviceConstant(DeviceType.ECAP);
        this.deviceConstants = DeviceConstants.getDeviceConstantsFromDeviceType();
        super.initialize(context);
    }

    @Override
    public final String getProfileID() {
        DeviceConstants object = DeviceConstants.getDeviceConstantsFromDeviceType(DeviceType.ECAP);
        return  object.getSERVICE_UUID();
    }

    @Override
    public final BleCallbackHandler InitializeBLEhandler(DeviceController context) {
        return new MeteringDataParser(context);
    }

    @Override
    public final void receiveNotificationData(NotificationData notificationData) {

    }

    @Override
    public final void connect(String address, byte[] payload, byte[] extraPayload, boolean enabled) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void disconnect(String address) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }
}

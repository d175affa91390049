package o;

/**
 * Receives each advertisement or RSSI reading of a device of a type.
 */
public interface DataCallback {

    void OnDeviceDataChanged(DeviceInfo data);
}

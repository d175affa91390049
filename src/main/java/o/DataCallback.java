package o;

/**
 * Has a single callback method, which receives the changed device data.
 */
public interface DataCallback {
    void OnDeviceDataChanged(DeviceInfo meteringPoints);
}

package o;

/**
 * Has a single callback method, which receives the changed MeteringPoints.
 */
public interface DeviceDataListener {
    void OnDeviceDataChanged(MeteringPoints meteringPoints);
}

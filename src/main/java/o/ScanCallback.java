package o;

/**
 * Told when the scan of a device type turns on or off ("SCAN_ON", "SCAN_OFF").
 */
public interface ScanCallback {

    void onScanStateChanged(String scanState);
}

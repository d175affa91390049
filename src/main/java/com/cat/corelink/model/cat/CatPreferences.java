/*
 * Local preference flags, all off by default: biometric, asset id, scanning, background scanning
 * and metric units.
 */
package com.cat.corelink.model.cat;

public class CatPreferences {
    public boolean biometricFPEnabled = false;
    public boolean assetIDEnabled = false;
    public boolean pl161ScanningEnabled = false;
    public boolean isBgScanningEnabled = false;
    public boolean useMetricUnits = false;
}

/*
 * Holds an immutable battery level and charging flag, with a not-charging, full-level default.
 */
package o;

public final class BatteryStatus {
    public static final BatteryStatus DEFAULT;
    private final float batteryLevel;
    private final boolean charging;

    public final boolean isCharging() {
        return this.charging;
    }

    public final boolean isBatteryLow() {
        // Low needs a level below 0.15 and no charging, so 0.10 while charging gives false.
        return this.batteryLevel < 0.15f && !this.charging;
    }

    BatteryStatus(boolean charging, float batteryLevel) {
        this.charging = charging;
        this.batteryLevel = batteryLevel;
    }

    static {
        DEFAULT = new BatteryStatus(false, 1.0F);
    }

}

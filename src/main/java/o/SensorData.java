package o;

/**
 * What a PL161 work tool advertises: its battery voltage and its hour meter.
 */
public class SensorData extends DeviceInfo {
    private Double battery_value;
    private Double WTIDHours;

    public Double getBattery_value() {
        return battery_value;
    }

    public void setBattery_value(Double battery_value) {
        this.battery_value = battery_value;
    }

    public Double getWTIDHours() {
        return WTIDHours;
    }

    public void setWTIDHours(Double WTIDHours) {
        this.WTIDHours = WTIDHours;
    }
}

package o;

/**
 * What an ECAP metering device advertises: minutes reported, battery voltage, engine key cycles
 * and an eight-bin frequency histogram of two-bit counts.
 */
public class UsageDeviceData extends DeviceInfo {
    private int minutes_reported;
    private double battery_volt;
    private int eng_key_cycles;
    private final byte[] freq_histogram = new byte[8];

    public void setMinutes_reported(int minutes_reported) {
        this.minutes_reported = minutes_reported;
    }

    public void setBattery_volt(double battery_volt) {
        this.battery_volt = battery_volt;
    }

    public void setEng_key_cycles(int eng_key_cycles) {
        this.eng_key_cycles = eng_key_cycles;
    }

    public void setFreq_histogram_f1(byte count) {
        freq_histogram[0] = count;
    }

    public void setFreq_histogram_f2(byte count) {
        freq_histogram[1] = count;
    }

    public void setFreq_histogram_f3(byte count) {
        freq_histogram[2] = count;
    }

    public void setFreq_histogram_f4(byte count) {
        freq_histogram[3] = count;
    }

    public void setFreq_histogram_f5(byte count) {
        freq_histogram[4] = count;
    }

    public void setFreq_histogram_f6(byte count) {
        freq_histogram[5] = count;
    }

    public void setFreq_histogram_f7(byte count) {
        freq_histogram[6] = count;
    }

    public void setFreq_histogram_f8(byte count) {
        freq_histogram[7] = count;
    }
}

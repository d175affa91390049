package o;

/**
 * An asset as the watch app shows it.
 */
public class WatchAsset {
    public String primaryDisplayId;
    public String secondaryDisplayId;
    public Double meterReading;
    public String imageUrl;
    public String address;
    public int fuelLevel;
    public boolean stale;
}

/*
 * Serializable snapshot of device and asset readings. Its isDirty check reports the data as stale
 * when it was never reported or is more than thirty minutes old.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class PL161DataModel implements Serializable {
    public String make;
    public String dcn;
    public String dealer_code;
    public long lastReported;
    public String deviceSerial;
    public String model;
    public String workToolSerial;
    public double serviceMeterReading;
    public double voltage;
    public double lat;
    public double lon;
    public String mac;
    public String partNumber;
    public String assetId;

    private static final long CACHE_POLICY_MILLIS = 30 * 60 * 1000;


    public boolean isDirty() {
        // now holds lastReported as epoch millis, or the current time when lastReported is 0; then
        // holds the current time.
        DateTime now = new DateTime(lastReported == 0 ? DateTime.now(DateTimeZone.UTC).getMillis() : lastReported, DateTimeZone.UTC);
        DateTime then = DateTime.now(DateTimeZone.UTC);
        // The comparison is strict. Reported at 10:00 and checked at 10:31 gives 1,860,000 ms,
        // which exceeds 1,800,000, so the data is dirty. At exactly 30 minutes it is not dirty,
        // and a future lastReported gives a negative gap, which is not dirty either.
        if (lastReported == 0 || (then.getMillis() - now.getMillis()) > CACHE_POLICY_MILLIS) {
            return true;
        } else {
            return false;
        }
    }
}

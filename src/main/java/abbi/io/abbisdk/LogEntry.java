/*
 * Holds one log record with its level, message and epoch-millisecond time, and formats it as a
 * local date and time, an "ERROR:" tag when the level equals Log.ERROR, and the message.
 */
package abbi.io.abbisdk;

import android.text.format.DateFormat;
import android.util.Log;

import java.util.Calendar;

public class LogEntry {
    public int level;
    public String message;
    public long timeMillis;

    public LogEntry(int level, String message, long timeMillis) {
        this.level = level;
        this.message = message;
        this.timeMillis = timeMillis;
    }

    @Override
    public String toString() {
        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        return String.format("%s : %s %s",
                DateFormat.format("dd-MM-yyyy HH:mm:ss", instance).toString(),
                (level == Log.ERROR ? "ERROR:" : ""), message);
    }
}

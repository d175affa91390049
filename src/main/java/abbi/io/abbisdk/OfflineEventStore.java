/*
 * Buffers JSON events in memory and marks each one as offline. When the buffer reaches the batch
 * size, it serializes the batch and queues a task that encrypts it with EventCipher. That task
 * writes the result as a file named by the current UTC epoch second under the app's files/events
 * directory. Stored files are listed oldest first by modification time, and that order drives
 * reading, trimming past the file limit and deleting files older than the day limit. addEvent,
 * flushEvents and writeToFile lock the instance, while the events directory path is static and
 * shared by every instance. A zero file limit or batch size turns storage off and deletes existing
 * files.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;
import org.json.JSONArray;

import org.json.JSONException;

public class OfflineEventStore {

    public EventCipher cipher;
    public ArrayList<JSONObject> pendingEvents;
    public int maxFileCount;
    public int maxAgeDays;
    public int batchSize;
    public boolean disabled;

    /**
     * Shared static calendar. Each use sets it to now before reading it, and epoch milliseconds do
     * not depend on the zone, so the UTC zone only fixes the calendar fields.
     */
    public static final Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    /**
     * Static, so the last instance built with a context sets it for all instances. While it is
     * unset, listEventFiles returns null, persistEvents writes nothing and readOldestEvents
     * returns null.
     */
    public static String eventsDir;

    public OfflineEventStore(int maxAgeDays, int maxFileCount, int batchSize) {

        // Prefers the application context and falls back to the current activity. If both are null
        // the cipher stays null, so events can still be buffered but none is encrypted or written.
        Context context = ABBI.getApp();

        if (context != null) {
            context = context.getApplicationContext();
        } else {
            context = ActivityHolder.getInstance().getCurrentActivity();
        }
        if (context != null) {
            cipher = new EventCipher(context);
            eventsDir = context.getFilesDir().toString() + "/events";
        }

        pendingEvents = new ArrayList<>();

        this.maxAgeDays = maxAgeDays;
        this.maxFileCount = maxFileCount;
        this.batchSize = batchSize;

        // With either limit at zero, stored files are wiped on a background thread and addEvent
        // ignores later events. Otherwise only expired files are removed, also on a new thread, so
        // the constructor returns before the cleanup finishes.
        if (this.maxFileCount == 0 || this.batchSize == 0) {
            //offline storage is disabled, delete stored files
            clearAllFiles();
            disabled = true;

        } else {
            //remove all old files
            deleteExpiredFiles();
        }
    }


    public final String serializeEvents(ArrayList<JSONObject> events) {
        JSONArray jsonArray = new JSONArray(events);
        return jsonArray.toString();
    }


    /**
     * Deletes every file in the events directory on a new thread; failures are only logged.
     */
    public final void clearAllFiles() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.info("Offline - feature flag - delete all files");

                    File[] files = listEventFiles();

                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    Logger2.error("Couldn't delete event file: " + e.getLocalizedMessage());
                }

            }

        });
        t.start();
    }

    /**
     * Runs in the task queued by flushEvents and skips empty payloads. trimToMaxSize deletes on
     * its own thread, so the trim and this write can finish in either order.
     */
    public final void persistEvents(String eventsPayload) {

        if (!TextUtils.isEmpty(eventsPayload)) {
            //first delete oldest file if needed
            trimToMaxSize();

            try {

                if (!TextUtils.isEmpty(eventsDir)) {
                    File file = new File(eventsDir);
                    file.mkdirs();

                    // current UTC time in seconds
                    utcCalendar.setTime(new Date());
                    // Name is whole seconds since the epoch, e.g. 12345678 ms becomes "12345".
                    // File order still comes from modification time, not from this name.
                    String dateStr = Long.toString(utcCalendar.getTimeInMillis() / 1000L);

                    //encrypt file
                    if (cipher != null) {
                        // Nothing is written when the cipher is missing or returns an empty
                        // string. In that case the batch, already removed from memory by
                        // flushEvents, is dropped.
                        String encryptedPayload = cipher.encrypt(eventsPayload);

                        if (!TextUtils.isEmpty(encryptedPayload)) {
                            //write to file
                            String filePath = eventsDir + "/" + dateStr;
                            writeToFile(filePath, encryptedPayload);
                        }
                    }
                }
            } catch (SecurityException e) {
                Logger2.error("Couldn't create events directory: " + e.getLocalizedMessage());
            } catch (Exception e) {
                Logger2.error("Couldn't encrypt events file: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Locks the instance so writes do not interleave with addEvent or flushEvents. FileWriter
     * replaces any existing file at the path. The close in finally covers the case where write
     * throws, and after a successful close it has no further effect.
     */
    public final void writeToFile(final String filePath, final String eventsPayload) {
        synchronized (OfflineEventStore.this) {
            BufferedWriter writer = null;
            try {

                writer = new BufferedWriter(new FileWriter(filePath));
                writer.write(eventsPayload);
                writer.close();
                Logger2.info("Offline - flushed events to file successfully");

            } catch (Exception e) {
                Logger2.error("Couldn't write events to file: " + e.getLocalizedMessage());
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Mutates the given object by adding "offline":"1". The flush fires when the list size equals
     * batchSize: with batchSize 5 the fifth add flushes and empties the list, so the next flush
     * comes on the tenth add.
     */
    public void addEvent(final JSONObject event) {
        synchronized (OfflineEventStore.this) {
            try {

                if (disabled)
                    return;

                event.put("offline", "1");

                pendingEvents.add(event);

                Logger2.info("Offline - added event of type: " + event.optString("type"));

                if (pendingEvents.size() == batchSize) {
                    //batch is full, write it out
                    flushEvents();
                }
            } catch (Exception e) {
                Logger2.error("Could not add offline event: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Compares whole UTC day numbers since the epoch, not elapsed time. With maxAgeDays 2, a file
     * from day 100 is expired on day 103 (diff 3) but kept on day 102, even if it is almost three
     * days old.
     */
    public final boolean isOlderThanMaxAge(File file) {
        Date lastModified = new Date(file.lastModified());

        utcCalendar.setTime(new Date());
        Date now = utcCalendar.getTime();
        int lastModifiedDays = (int) (lastModified.getTime() / DateUtils.DAY_IN_MILLIS); // milliseconds to days
        int nowDays = (int) (now.getTime() / DateUtils.DAY_IN_MILLIS);

        int diffDays = nowDays - lastModifiedDays;

        return (diffDays > this.maxAgeDays);
    }


    /**
     * The Runnable is invoked through run() rather than start(), so the oldest file is deleted on
     * the calling thread before this method returns.
     */
    public void deleteOldestFile() {

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File[] files = listEventFiles();

                    if (files != null && files.length > 0) {
                        files[0].delete();
                    }
                } catch (Exception e) {
                    Logger2.error("Couldn't delete event file: " + e.getLocalizedMessage());
                }
            }
        });
        t.run();
    }

    /**
     * Deletes each file that isOlderThanMaxAge reports as expired, whatever the file count;
     * younger files are kept.
     */
    public final void deleteExpiredFiles() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File[] files = listEventFiles();

                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            if (isOlderThanMaxAge(file)) {
                                file.delete();
                                Logger2.info("Offline - deleted a file older than max days allowed");
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.error("Couldn't delete event file: " + e.getLocalizedMessage());
                }

            }

        });
        t.start();
    }

    /**
     * The lock covers only creating and starting the thread; the size check and deletion run
     * later, outside it. Each call removes at most one file, the oldest.
     */
    public final void trimToMaxSize() {
        synchronized (OfflineEventStore.this) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //delete oldest if reached max capacity
                        if (isOverMaxSize()) {
                            File[] files = listEventFiles();

                            if (files != null && files.length > 0) {
                                //delete oldest
                                files[0].delete();
                                Logger2.info("Offline - deleted a file after reaching max size allowed");
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error("Couldn't delete event file: " + e.getLocalizedMessage());
                    }
                }

            });
            t.start();
        }
    }

    /**
     * The test is strictly greater than maxFileCount. With a limit of 3, four files trigger a trim
     * but three do not, so after the next write the directory can hold maxFileCount + 1 files. A
     * missing or empty directory counts as not over.
     */
    public final boolean isOverMaxSize() {
        boolean overMax = false;
        File[] files = listEventFiles();

        if (files == null) {
            return overMax;
        }

        if (files.length > this.maxFileCount) {
            overMax = true;
        }

        return overMax;
    }

    /**
     * Serializes the list to a string before clearing it, so the queued task persists a fixed
     * snapshot and new events start a fresh batch. An empty list queues nothing.
     */
    public void flushEvents() {
        synchronized (OfflineEventStore.this) {
            if (pendingEvents.size() > 0) {
                //serialize the events
                final String json = serializeEvents(pendingEvents);
                pendingEvents.clear();

                //and then persist
                ExecutorManager.executeSerial(new Runnable() {
                    @Override
                    public void run() {
                        persistEvents(json);
                    }
                });
            }
        }
    }

    /**
     * Sorts by ascending modification time, so index 0 is the file that trimming and reading treat
     * as oldest. An unset, missing or empty directory yields null rather than an empty array.
     */
    public final File[] listEventFiles() {
        File[] files = null;
        if (!TextUtils.isEmpty(eventsDir)) {
            File eventsDirFile = new File(eventsDir);
            files = eventsDirFile.listFiles();

            if (files != null && files.length > 0) {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        return Long.valueOf(file1.lastModified()).compareTo(file2.lastModified());
                    }
                });
            } else {
                files = null;
            }
        }

        return files;
    }

    /**
     * Reads and decrypts only the oldest file and leaves it on disk, so repeated calls return the
     * same batch until that file is removed. A missing cipher, or any read, decrypt or JSON
     * failure, is logged where it throws and yields null.
     */
    public JSONArray readOldestEvents() {
        FileInputStream inputStream = null;
        try {

            File[] files = listEventFiles();

            if (files == null || files.length == 0 || TextUtils.isEmpty(eventsDir)) {
                return null;
            }
            // read oldest
            File currentFile = files[0];
            String filePath = currentFile.getName();
            byte[] bytes = new byte[(int) currentFile.length()];
            inputStream = new FileInputStream(eventsDir + "/" + filePath);
            inputStream.read(bytes);
            String encryptedPayload = new String(bytes, Charset.defaultCharset());

            if (cipher == null) {
                return null;
            }
            return new JSONArray(cipher.decrypt(encryptedPayload));

        } catch (IOException e) {
            Logger2.error("Couldn't read events from file: " + e.getLocalizedMessage());
        } catch (JSONException e) {
            Logger2.error("Couldn't read events from file: " + e.getLocalizedMessage());
        } catch (Exception e) {
            Logger2.error("Couldn't decrypt events file: " + e.getLocalizedMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                Logger2.error("failed to close inputStream " + e.getMessage());
            }
        }

        return null;
    }
}

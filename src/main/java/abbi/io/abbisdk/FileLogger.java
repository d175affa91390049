/*
 * Buffers log lines in memory and appends them to a text file in the app's files directory. log
 * posts each entry to one lazily created BackgroundWorker, which stores it in the lines array and
 * calls flush when the count reaches maxLines. flush gives the current array to a FlushTask
 * AsyncTask that appends the non-null lines to the file, then swaps in a fresh array. A flush also
 * runs when the foreground broadcast reports the app has left the foreground. The static semaphore
 * fileLock serializes the task's writes, the deletion in clear and the tail copy in createLogCopy.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public class FileLogger implements ListenerRegistry.BroadcastListener {
    /**
     * One permit shared by every instance, so only one holder at a time works on the log file.
     */
    public static Semaphore fileLock = new Semaphore(1);

    public static String LOG_FILE_NAME = "WMLogger.txt";
    /**
     * Buffer capacity; the lines array is sized from it in the constructor, clear and flush, so a
     * later change only affects arrays made afterwards.
     */
    public int maxLines = 200;
    public AtomicInteger lineCount = new AtomicInteger(0);
    /**
     * Byte cap for copyTail, 5,000,000.
     */
    public long maxBytes = 5 * 1000000;
    /**
     * Created on the first log call and reused, so every entry posted by log is handled on that
     * one worker.
     */
    public BackgroundWorker logThread = null;

    public String[] lines;

    private static Semaphore getFileLock() {
        return fileLock;
    }

    private static String[] getLines(FileLogger fileLogger) {
        return fileLogger.lines;
    }

    private static String getLogFileName() {
        return LOG_FILE_NAME;
    }

    private static AtomicInteger getLineCount(FileLogger fileLogger) {
        return fileLogger.lineCount;
    }

    private static int getMaxLines(FileLogger fileLogger) {
        return fileLogger.maxLines;
    }

    static void flushBuffer(FileLogger fileLogger) {
        fileLogger.flush();
    }

    public FileLogger() {
        lines = new String[maxLines];
        // Registering here makes onBroadcast receive the foreground-state event from construction
        // on.
        ListenerRegistry.getInstance().register(this, "walkme.sdk.IS_APP_FOREGROUND");
    }

    public void log(final LogEntry logEntry) {
        if (null == logThread) {
            logThread = new BackgroundWorker("FileLogger");
        }

        logThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // getAndIncrement returns the old count, so the first entry lands at index 0
                    // and after the write the count equals the number of stored entries.
                    int nextIndex = getLineCount(FileLogger.this).getAndIncrement();
                    FileLogger.getLines(FileLogger.this)[nextIndex] = logEntry.toString();
                    // With maxLines 200, the entry at index 199 raises the count to 200 and
                    // triggers the flush, which resets the count to 0.
                    if(getLineCount(FileLogger.this).get() == getMaxLines(FileLogger.this)) {
                        flushBuffer(FileLogger.this);
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        });
    }

    // Copies at most the last maxBytes bytes of src into dest.
    public final void copyTail(File src, File dest) {
        OutputStream out = null;
        RandomAccessFile raf = null;

        try {
            raf = new RandomAccessFile(src, "r");
            // Keeps only the tail: a 7,000,000-byte file is read from offset 2,000,000, while a
            // file at or under maxBytes is copied from 0.
            long pos = raf.length() - maxBytes > 0 ? raf.length() - maxBytes : 0;
            raf.seek(pos);
            out = new FileOutputStream(dest);
            byte[] b = new byte[1024];
            int count;
            while((count = raf.read(b)) > 0) {
                out.write(b, 0, count);
            }
            // Streams are closed here on success and again in finally; the second close is
            // harmless because those closes swallow exceptions.
            out.close();
            raf.close();

        } catch(Exception e) {
            e.getMessage();
        } finally {
            if (null != out) {
                try { out.close(); } catch (Exception x) { }
            }

            if (null != raf) {
                try { raf.close(); } catch (Exception x) { }
            }
        }
    }

    @Override
    public void onBroadcast(String event, Bundle bundle) {
        if (event.equals("walkme.sdk.IS_APP_FOREGROUND")) {
            // Flushes only when the bundle says the app is not in the foreground and logging is
            // enabled; a missing key defaults to true, so no flush.
            if (!bundle.getBoolean("walkme.sdk.IS_APP_FOREGROUND", true) && Logger2.enabled) {
                try {
                    flush();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Holds fileLock so the file is not deleted while a FlushTask or a copy is using it.
     */
    public void clear() {
        try {
            getFileLock().acquire();
            // Without a current activity nothing is deleted and the buffer is kept.
            Context context = ActivityHolder.getInstance().getCurrentActivity();

            if (null != context) {
                File file = new File(context.getFilesDir(), getLogFileName());
                file.delete();
                // The buffer is reset along with the file so entries not yet flushed are not
                // written after the clear.
                lines = new String[maxLines];
                getLineCount(FileLogger.this).set(0);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            getFileLock().release();
        }

    }

    public File createLogCopy() {
        File result = null;
        try {
            // flush only schedules the FlushTask, so the copy below can run before or after that
            // write, whichever acquires fileLock first.
            flush();
            getFileLock().acquire();
            Context context = ActivityHolder.getInstance().getCurrentActivity();

            if (null != context) {
                File src = new File(context.getFilesDir(), getLogFileName());
                // The copy sits beside the log with a "copy_" prefix and is overwritten on each
                // call; result stays null when there is no current activity or an exception
                // occurs.
                File dest = new File(context.getFilesDir(), "copy_" + getLogFileName());

                copyTail(src, dest);
                result = dest;
            }
        } catch(Exception e) {
            e.getMessage();
        } finally {
            getFileLock().release();
        }

        return result;
    }

    public final void flush() {
        // The task receives the current array object and the field is then replaced, so later log
        // calls fill a new array while the old one is written.
        new FlushTask().execute(lines);
        lines = new String[maxLines];
        getLineCount(FileLogger.this).set(0);
    }

    public static class FlushTask extends AsyncTask<String[], Void, Void> {

        @Override
        protected Void doInBackground(String[]... data) {
            String[] list = data[0];
            if (null == list) return null;

            FileOutputStream fos = null;
            OutputStreamWriter outputStreamWriter = null;

            // The context comes from AbbiSdk.resolveApplication, not the current activity; if it
            // is null the task writes nothing and the handed-over lines are dropped.
            Context appContext = abbi.io.abbisdk.AbbiSdk.resolveApplication();
            if(null != appContext) {
                try {
                    getFileLock().acquire();
                    File file = new File(appContext.getFilesDir(), getLogFileName());
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    // Append mode keeps earlier flushes; each non-null entry becomes one
                    // newline-terminated line, and empty slots of a partly filled buffer are
                    // skipped.
                    fos = new FileOutputStream(file, true);
                    outputStreamWriter = new OutputStreamWriter(fos, Charset.defaultCharset());

                    int size = list.length;
                    for (int i = 0; i < size; i++) {
                        if (null != list[i]) {
                            outputStreamWriter.append(list[i]);
                            outputStreamWriter.append("\n");
                        }
                    }

                    outputStreamWriter.close();
                    fos.close();
                    getFileLock().release();

                } catch (Exception e) {
                    e.getMessage();
                } finally {
                    if (null != outputStreamWriter) {
                        try {
                            outputStreamWriter.close();
                        } catch (Exception e) {
                        }
                    }

                    if (null != fos) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }

            return null;
        }
    }

}

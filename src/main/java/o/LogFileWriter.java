/*
 * Appends a timestamped message to CS_Middleware_Logs.txt under /sdcard/CS_Middleware, creating
 * the folder if needed, only while loggingEnabled is set.
 */
package o;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;

public final class LogFileWriter {
    /**
     * Defaults to false, so nothing is written until a caller sets it.
     */
    public static boolean loggingEnabled;

    public static void addRecordToLog(String message) {
        if (loggingEnabled) {
            String folder_main = "/sdcard/CS_Middleware";
            File f = new File(folder_main);
            if (!f.exists()) {
                f.mkdirs();
            }
            String folder_main2 = "/sdcard/CS_Middleware";
            String sdCard = "CS_Middleware_Logs.txt";
            File file = new File(folder_main2 + "/" + sdCard);
            // Opened in append mode so earlier records are kept.
            try (BufferedWriter out = new BufferedWriter(new FileWriter(file, true))) {
                DateFormat dateFormat = DateFormat.getDateTimeInstance();
                Calendar cal = Calendar.getInstance();
                String currentTime = dateFormat.format(cal.getTime());
                // The \r\n plus newLine leaves a blank line between records.
                out.write(currentTime + "--" + message + "\r\n");
                out.newLine();
                out.flush();
                out.close();
            } catch (IOException e) {
                // Failures go to AppLogger and are not rethrown.
                AppLogger.log(e);
            }
        }
    }
}

/*
 * Downloads text from a URL on an AsyncTask background thread and writes it line by line to
 * lists/<fileName>.txt in the app's files directory, replacing any earlier copy. Once the attempt
 * ends, the callback receives the file name, whether or not anything was written.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public class FileDownloadTask extends AsyncTask<Void, Void, Void> {

    public final String fileName;
    public final String url;
    public final ResultCallback callback;

    public FileDownloadTask(String fileName, String url, ResultCallback callback) {
        this.fileName = fileName;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... voids) {
        InputStream inputStream = null;
        BufferedReader in = null;
        HttpURLConnection urlConnection = null;
        // The current activity supplies the files directory; with no activity nothing is
        // downloaded, but the callback below still runs.
        Context context = ActivityHolder.getInstance().getCurrentActivity();
        if (context != null) {
            try {
                if (url != null) {
                    URL reportURL = new URL(url);
                    // The cast requires the URL to open an HttpURLConnection; any other connection
                    // type throws ClassCastException, which the catch below logs.
                    urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(reportURL.openConnection());

                    // Any status other than 200 skips writing, so an existing file for this name
                    // is left as it was.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = new BufferedInputStream(urlConnection.getInputStream());
                        in = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));

                        // For example, fileName "promos" maps to <filesDir>/lists/promos.txt.
                        File file = new File(context.getFilesDir(), "lists/" + fileName + ".txt");
                        // delete previous version
                        if (file.exists()) {
                            file.delete();
                        }

                        // new created with requested data
                        file.getParentFile().mkdirs();
                        // mkdirs creates the lists directory on the first download.
                        file.createNewFile();

                        OutputStream outputStream = new FileOutputStream(file);

                        Writer writer = new OutputStreamWriter(outputStream, Charset.defaultCharset());

                        String line;
                        // readLine strips line terminators and each line gets "\n" back, so
                        // "a\r\nb" is saved as "a\nb\n".
                        while ((line = in.readLine()) != null) {
                            writer.append(line);
                            writer.append("\n");
                        }

                        // Closing the writer flushes its buffered characters into the file.
                        writer.close();
                        outputStream.close();

                        inputStream.close();
                    }

                }
            } catch (Exception e) {
                // A bad URL, I/O error or failed cast is logged and swallowed; execution continues
                // to the callback.
                Logger2.error("Failed to download and save file " + e.getMessage());
            } finally {
                // The finally block disconnects whether or not the body was read. Closing streams
                // that are already closed is harmless, and close errors are ignored.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Only the name is reported, not success, so the receiver must check the file itself.
        if (callback != null) {
            callback.onResult(fileName);
        }
        return null;
    }
}

/*
 * Describes a remote content source by the "version" and "url" read from JSON. It downloads the
 * url's body in the background and saves url, version and body into the SharedPreferences passed
 * to fetchContent. FetchTask reads the body off the main thread, and its onPostExecute hands the
 * result back to the owning store's saveContent. The preferences are held only through a
 * WeakReference, so if they have been collected by the time the download finishes, nothing is
 * written.
 */
package abbi.io.abbisdk;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONObject;

public class RemoteContentStore {

    public final int version;
    public final String url;
    public WeakReference<SharedPreferences> prefsRef = new WeakReference<>(null);

    public RemoteContentStore(JSONObject json) {
        // Defaults to -532 when "version" is missing or not numeric.
        this.version = json.optInt("version", -532);
        this.url = json.optString("url");
    }

    public int getVersion() {
        return version;
    }

    public void fetchContent(SharedPreferences prefs) {
        prefsRef = new WeakReference<>(prefs);
        // Running on THREAD_POOL_EXECUTOR lets several fetches run in parallel instead of waiting
        // in AsyncTask's serial queue.
        new FetchTask(this, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void saveContent(String content) {
        Logger2.debug("sendPurchaseEvent Success: %s", content);
        // The write is skipped when the weakly held preferences have already been
        // garbage-collected.
        if(prefsRef.get() != null) {
            SharedPreferences.Editor edit = prefsRef.get().edit();
            edit.putString("url", url);
            edit.putInt("version", version);
            edit.putString("content", content);
            // apply commits to memory at once and writes to disk asynchronously.
            edit.apply();
        }
    }

    /**
     * Holds the owner strongly, so the store stays reachable until the task finishes.
     */
    public static class FetchTask extends AsyncTask<Void, Void, String> {
        public final String url;
        public final RemoteContentStore owner;

        public FetchTask(RemoteContentStore owner, String url){
            this.url = url;
            this.owner = owner;
        }

        @Override
        public String doInBackground(Void... params) {
            InputStream in = null;
            BufferedReader reader = null;
            StringBuilder result = new StringBuilder();
            HttpURLConnection urlConnection = null;
            try {
                if (url != null) {
                    // Wraps the connection with Firebase Performance instrumentation so the
                    // request is measured.
                    urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
                    // Any status other than 200 leaves the result empty.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        in = new BufferedInputStream(urlConnection.getInputStream());
                        reader = new BufferedReader(new InputStreamReader(in, Charset.defaultCharset()));
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            // Lines are joined without their line breaks, so a body of "a\nb"
                            // comes back as "ab".
                            result.append(line);
                        }
                        in.close();
                    }
                }
                return result.toString();
            } catch (Exception e) {
                Logger2.error("Failed to request data. error: %s", e.getMessage());
                // On failure the text read so far is returned, which may be partial or empty, and
                // it still gets saved.
                return result.toString();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        }


        @Override
        public void onPostExecute(String content) {
            super.onPostExecute(content);
            // Empty content is only logged, then saved anyway, so it replaces any content stored
            // earlier.
            if(content.isEmpty() && url != null) {
                Logger2.error("Url '%s' returned empty.", url);
            }
            owner.saveContent(content);
        }
    }
}

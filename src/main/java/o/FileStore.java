/*
 * Persists one JSONObject per file name in the app's private storage, sharing one FileStore per
 * name through a static map. Write, read and clear are synchronized on that shared instance, so
 * calls for the same file name run one at a time.
 */
package o;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FileStore {
    private static final Map<String, FileStore> instances = new HashMap();
    private final Context context;
    final String fileName;

    private FileStore(Context context2, String fileName2) {
        this.context = context2;
        this.fileName = fileName2;
    }

    public synchronized Void write(JSONObject jsonObject) throws IOException {
        // MODE_PRIVATE replaces the whole file on each write, so the file holds only the last
        // object written, encoded as UTF-8.
        OutputStream outputStream = this.context.openFileOutput(this.fileName, Context.MODE_PRIVATE);
        try {
            String jsonString = jsonObject.toString();
            outputStream.write(jsonString.getBytes("UTF-8"));
        } finally {
            outputStream.close();
        }
        return null;
    }

    // Returns null when the file is missing or its content cannot be parsed
    public synchronized JSONObject read() throws IOException {
        InputStream inputStream = null;
        JSONObject jsonObject = null;
        try {
            inputStream = this.context.openFileInput(this.fileName);
            // The buffer is sized from available() and filled by a single read call before the
            // bytes are decoded as UTF-8.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer, 0, length);
            jsonObject = new JSONObject(new JSONTokener(new String(buffer, "UTF-8")));
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (FileNotFoundException | JSONException ignored) {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                inputStream.close();
            }
            throw th;
        }
        return jsonObject;
    }

    public synchronized Void clear() {
        this.context.deleteFile(this.fileName);
        return null;
    }

    /**
     * Instances are keyed by file name alone, so the context from the first call for a name is
     * kept and the contexts of later calls are ignored.
     */
    public static FileStore getInstance(Context context2, String fileName2) {
        FileStore fileStore;
        synchronized (FileStore.class) {
            if (!instances.containsKey(fileName2)) {
                instances.put(fileName2, new FileStore(context2, fileName2));
            }
            fileStore = instances.get(fileName2);
        }
        return fileStore;
    }
}

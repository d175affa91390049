/*
 * Keeps downloaded content in SharedPreferences. Each content key gets its own private file named
 * "WalkMeSDK_" plus the key, with its text stored under "content". A "WalkMeSDK_Manager" file maps
 * each key to the version last fetched. saveManifest walks a JSON manifest and refetches only the
 * entries whose version changed or whose content is missing. readContent returns the stored text,
 * or null when none exists.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PreferenceStore {

    public static String readContent(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("WalkMeSDK_" + key, Context.MODE_PRIVATE);
        return pref.getString("content", null);
    }

    public static void saveManifest(Context context, JSONObject json) {
        try {
            SharedPreferences pref = context.getSharedPreferences("WalkMeSDK_Manager", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = pref.edit();
            Map<String, ?> map = pref.getAll();

            if (json != null) {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Integer version = (Integer) map.get(key);
                    RemoteContentStore content = new RemoteContentStore(json.getJSONObject(key));

                    // Skip entries whose stored version is current and whose content is present
                    if (version != null && version == content.getVersion()) {
                        SharedPreferences cpref = context.getSharedPreferences("WalkMeSDK_" + key, Context.MODE_PRIVATE);
                        String fileContent = cpref.getString("content", null);
                        if (fileContent != null) {
                            continue;
                        }
                    }
                    // Reached when the version differs, is new, or the stored content is null. For
                    // example, stored 3 and manifest 4 refetches and records 4, while stored 3,
                    // manifest 3 and content present is skipped.
                    SharedPreferences pref2 = context.getSharedPreferences("WalkMeSDK_" + key, Context.MODE_PRIVATE);

                    content.fetchContent(pref2);

                    editor.putInt(key, content.getVersion());
                }
            }
            // Versions are committed asynchronously, in one batch, only after the loop. An
            // exception partway through skips this line, so no new version from that call is
            // recorded.
            editor.apply();
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

}

/*
 * Reads and writes string values in Android SharedPreferences files chosen by name, passing them
 * through an EventCipher when encryption is on. A static prefs file, opened by initPrefs, holds
 * the user and device IDs. resolveUserId and getCurrentUserId choose an ID in the order simulated
 * ID, userId, uuid, while fetchDeviceId falls back to the Android ID. Other methods copy, clear
 * and migrate whole files. A simulate file named from the app key overrides the ID in both
 * resolvers and blocks setUserId. Methods that need a context skip their work when ABBI.getApp()
 * returns null.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Wraps named SharedPreferences files. Values go through the cipher only while
 * SdkSettings.isEncryptAllData() is true, so data written in one mode does not read back correctly in
 * the other.
 */
public class PrefsStore {
    /**
     * Static, so every instance shares the file opened by the last successful initPrefs call; null
     * until a context was available.
     */
    public static SharedPreferences prefs;
    /**
     * Built from the activity that is current when this store is created.
     */
    public final EventCipher cipher = new EventCipher(ActivityHolder.getInstance().getCurrentActivity());

    /**
     * Cached by resolveUserId; setUserId compares against it but does not update it.
     */
    public String currentUserId;

    /**
     * Non-string values are decrypted through toString. If decryption throws, the stored value is
     * returned unchanged.
     */
    public final Object decryptMapValue(Map<String, ?> encrypted, String key) {
        Object value = encrypted.get(key);
        try {
            if (SdkSettings.isEncryptAllData() && value != null) {
                value = cipher.decrypt(value.toString());
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return value;
    }

    /**
     * Returns null for a missing entry; a failed decryption is logged and the raw stored string is
     * returned.
     */
    public final String decryptPrefString(SharedPreferences prefs, String key) {
        String value = prefs.getString(key, null);

        try {
            if (SdkSettings.isEncryptAllData() && value != null) {
                value = cipher.decrypt(value);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return value;
    }

    /**
     * Clears the file whose name is the stored simulated device ID, not the simulate file itself.
     * Nothing happens when no simulated ID is stored.
     */
    public void clearSimulateData() {
        if (!TextUtils.isEmpty(getSimulateDeviceId("POWER_MODE_SIMULATE_DEVICE_ID"))) {
            try {
                Context context = ABBI.getApp();
                if (context != null) {
                    SharedPreferences sp = context.getSharedPreferences(getSimulateDeviceId("POWER_MODE_SIMULATE_DEVICE_ID"), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.clear();
                    editor.apply();
                }
            } catch (Exception e) {
                Logger2.error("failed to clean simulate sp " + e.getMessage());
            }
        }
    }

    /**
     * A null input, or a null from the cipher, writes nothing and leaves any old entry in place.
     * The caller must apply the editor.
     */
    public final void putEncryptedString(SharedPreferences.Editor editor, String key, String dec) {
        try {
            if (SdkSettings.isEncryptAllData()) {
                dec = cipher.encrypt(dec);
            }
            if (dec != null) {
                editor.putString(key, dec);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * The file is named after prefsName. With no app context, prefs keeps whatever an earlier call
     * set.
     */
    public void initPrefs(String prefsName) {
        Context context = ABBI.getApp();
        if (context != null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // Reached only when no context has ever been available; it attempts a copy from the
        // default package file.
        if (prefs == null) {
            copyPrefsIfPresent(PromoManager.defaultPackageName, prefsName);
        }
    }

    /**
     * key names the file and prefKey the entry; apply writes to disk in the background.
     */
    public void removePref(String key, String prefKey) {
        try {
            Context context = ABBI.getApp();
            if (context != null) {
                SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
                editor.remove(prefKey);
                editor.apply();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Writes through putEncryptedString, so the value is encrypted when encryption is on. With no
     * context nothing is written.
     */
    public void savePref(String key, String prefKey, String prefVal) {
        Context context = ABBI.getApp();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
            putEncryptedString(editor, prefKey, prefVal);
            editor.apply();
        }
    }

    /**
     * Stores the map as one JSON string under key in file sp, with keys turned to strings. A null
     * map writes nothing, and an empty map stores {}.
     */
    public void updateSimulateData(String sp, String key, Map map) {
        try {
            JSONObject json = new JSONObject();
            if (map != null) {
                for (Object k : map.keySet()) {
                    json.put(k.toString(), map.get(k));
                }
                savePref(sp, key, json.toString());
            }
        } catch (Exception e) {
            Logger2.error("failed to update simulate data " + e.getMessage());
        }
    }

    /**
     * Copies every key of data as an unencrypted string; optString renders numbers and booleans as
     * text. Entries not in data stay in the file.
     */
    @SuppressWarnings("unchecked")
    public void copyJsonToPrefs(JSONObject data, String prefsName) {
        try {
            Context context = ABBI.getApp();
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    editor.putString(key, data.optString(key));
                }
                editor.apply();
            }
        } catch (Exception e) {
            Logger2.error("failed to copySharedPreferences " + e.getMessage());
        }
    }

    /**
     * When none of the simulated ID, userId or uuid is stored, it generates default_ plus a random
     * UUID. That value is stored as both uuid and deviceId, so later calls find it. With prefs
     * null it returns the cached value, which may be null.
     */
    public String resolveUserId() {
        if (prefs != null) {
            if(!TextUtils.isEmpty(getSimulateDeviceId("POWER_MODE_SIMULATE_DEVICE_ID"))) {
                currentUserId = getSimulateDeviceId("POWER_MODE_SIMULATE_DEVICE_ID");
            }
            else if (prefs.contains("userId")) {
                currentUserId = decryptPrefString(prefs, "userId");
            } else if (prefs.contains("uuid")) {
                currentUserId = decryptPrefString(prefs, "uuid");
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                currentUserId = "default_" + UUID.randomUUID().toString();
                putEncryptedString(editor, "uuid", currentUserId);
                putEncryptedString(editor, "deviceId", currentUserId);
                editor.apply();
            }
        }
        return currentUserId;
    }

    /**
     * Order matters because getCurrentUserId reads the default package file. The user's file is
     * copied before it is cleared, and the default file is cleared last; clearing it earlier would
     * make the next lookup lose the stored ID.
     */
    public void migrateFromPrefs(String prefsName) {

        copyPrefsIfPresent(getCurrentUserId(), prefsName);
        clearPrefs(getCurrentUserId());
        clearPrefs(PromoManager.defaultPackageName);
    }

    /**
     * Does nothing when either name is empty; errors are logged.
     */
    public final void copyPrefsIfPresent(String from, String to) {
        try {
            if (!TextUtils.isEmpty(from)) {
                if (TextUtils.isEmpty(to)) {
                    return;
                }
                copyPrefs(from, to);
            }
        } catch (Exception e) {
            Logger2.error("failed to copy old shared preferences " + e.getMessage());
        }
    }

    /**
     * Reads only the userId entry, with no uuid or device fallback; null while prefs is unset.
     */
    public String readUserId() {
        return null != prefs ? decryptPrefString(prefs, "userId") : null;
    }

    /**
     * Empties the whole named file, not single entries.
     */
    public void clearPrefs(String packageName) {
        try {
            Context context = ABBI.getApp();
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
                if (sp != null) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.clear();
                    editor.apply();
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to clear SP " + e.getMessage());
        }
    }

    /**
     * Only String values are copied, exactly as stored, so encrypted values stay encrypted, and
     * ints, booleans and sets are dropped. Target entries under other keys stay. An empty or
     * missing source writes nothing.
     */
    public void copyPrefs(String fromSp, String toSp) {
        try {
            Context context = ABBI.getApp();
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(fromSp, Context.MODE_PRIVATE);
                if (sp != null && !sp.getAll().isEmpty()) {

                    SharedPreferences.Editor editor = context.getSharedPreferences(toSp, Context.MODE_PRIVATE).edit();
                    for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                        Object v = entry.getValue();
                        String key = entry.getKey();
                        if (v instanceof String)
                            editor.putString(key, ((String) v));
                    }
                    editor.apply();
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to copySharedPreferences " + e.getMessage());
        }
    }

    /**
     * Returns the raw stored object, never decrypted; null when there is no context, the entry is
     * missing or the read fails.
     */
    public Object getPrefValue(String key, String prefKey) {
        try {
            Context context = ABBI.getApp();
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
                if (!sp.contains(prefKey)) {
                    return null;
                }
                return sp.getAll().get(prefKey);
            }
        } catch (Exception e) {
            Logger2.error(String.format("Failed to get object : %s : %s , %s ", key, prefKey, e.getMessage()));
        }
        return null;
    }

    /**
     * Same order as resolveUserId, but it reads the default package file instead of prefs. It
     * never generates or caches an ID, and it returns null when none is stored.
     */
    public String getCurrentUserId() {
        Context context = ABBI.getApp();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PromoManager.defaultPackageName, Context.MODE_PRIVATE);
            if (sp != null) {
                if(!TextUtils.isEmpty(getSimulateDeviceId("POWER_MODE_SIMULATE_DEVICE_ID"))) {
                    return getSimulateDeviceId("POWER_MODE_SIMULATE_DEVICE_ID");
                }
                else if (sp.contains("userId")) {
                    return decryptPrefString(sp, "userId");
                } else if (sp.contains("uuid")) {
                    return decryptPrefString(sp, "uuid");
                }
            }
        }
        return null;
    }

    /**
     * Raw values of the named file, or null when the file is empty, missing or unreadable.
     */
    public Map<String, ?> getAllPrefs(String key) {
        try {
            Context context = ABBI.getApp();
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
                if (sp != null && !sp.getAll().isEmpty()) {
                    return sp.getAll();
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to getSharedPreferencesToCopyFrom " + e.getMessage());
        }
        return null;
    }

    /**
     * Order: userId, deviceId, then the Android ID from Settings.Secure, which is not stored. It
     * ignores the simulated ID and returns null while prefs is unset.
     */
    public String fetchDeviceId() {
        String res = null;
        try {
            if (prefs != null) {
                if (prefs.contains("userId")) {
                    res = decryptPrefString(prefs, "userId");
                } else if (prefs.contains("deviceId")) {
                    res = decryptPrefString(prefs, "deviceId");
                } else {
                    Context context = ABBI.getApp();
                    if (context != null) {
                        res = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to update device id " + e.getMessage());
        }
        return res;
    }

    /**
     * The simulate file name is the default package name, "__wm__", and the CRC32 of
     * SdkSettings.getAppKey(), so it changes whenever the app key changes.
     */
    public final String getSimulateDeviceId(String key) {
        String pkg = PromoManager.defaultPackageName + "__wm__" + Crc32Hasher.crc32Checksum(SdkSettings.getAppKey());
        // key names the entry inside the simulate file; the value is decrypted like any other
        // string.
        return getPrefString(pkg, key);
    }

    /**
     * A null key or a missing entry gives null. No context, a non-string value or unparsable text
     * gives an empty JSONObject.
     */
    public JSONObject getPrefJson(String key, String prefKey) {
        if (key == null) {
            return null;
        }
        JSONObject res = new JSONObject();
        try {
            Context context = ABBI.getApp();
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);

                if (!sp.contains(prefKey)) {
                    return null;
                }
                Map<String, ?> ecrypted = sp.getAll();
                Object encrypted = decryptMapValue(ecrypted, prefKey);
                if (encrypted instanceof String) {
                    res = new JSONObject((String) encrypted);
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return res;
    }

    /**
     * Null when there is no context or the entry is missing.
     */
    public String getPrefString(String key, String prefKey) {
        Context context = ABBI.getApp();
        SharedPreferences sp = null;
        if (context != null) {
            sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        }
        return null != sp ? decryptPrefString(sp, prefKey) : null;
    }


    /**
     * Writes only when prefs is open, no simulated ID is stored, userId is non-empty and it
     * differs from the cached ID. currentUserId is not updated here; the next resolveUserId reads
     * the stored userId, which outranks uuid.
     */
    public void setUserId(String userId) {
        try {
            if (prefs != null && TextUtils.isEmpty(getSimulateDeviceId("POWER_MODE_SIMULATE_DEVICE_ID")) &&
                    !TextUtils.isEmpty(userId) && !userId.equals(currentUserId)) {
                Logger2.debug("set new user id " + userId);

                SharedPreferences.Editor editor = prefs.edit();
                putEncryptedString(editor, "userId", userId);
                editor.apply();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * False for a null key, for no context, or when the check throws.
     */
    public boolean hasPref(String key, String uuid) {
        try {
            Context context = ABBI.getApp();
            return null != key && (null != context && context.getSharedPreferences(key, Context.MODE_PRIVATE).contains(uuid));
        } catch (Exception e) {
            Logger2.error("failed to check " + e.getMessage());
            return false;
        }
    }
}

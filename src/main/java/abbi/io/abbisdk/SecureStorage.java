/*
 * Encrypts strings before handing them to the promo manager's storage and decrypts them on the way
 * back, with JSON wrappers on top. Two separate paths exist: package-scoped values (save, read,
 * loadSecuredJson) and the plain store (store, readFromStore, loadSecuredJsonFromStore). Failures
 * are logged and become null results or skipped writes.
 */
package abbi.io.abbisdk;

import android.content.Context;

import org.json.JSONObject;

public class SecureStorage {

    /**
     * Created lazily under a class lock, so the cipher is fixed at that moment.
     */
    public static SecureStorage instance = null;

    public EventCipher cipher;

    public SecureStorage() {
        // If no context exists when the singleton is first built, the cipher stays null for the
        // life of the instance: reads return null and writes store null.
        if (getContext() != null)
            cipher = new EventCipher(getContext());
    }

    public static SecureStorage getInstance() {
        synchronized (SecureStorage.class) {
            if (instance == null) {
                instance = new SecureStorage();
            }
            return instance;
        }

    }

    public final Context getContext() {
        // Prefers the current activity and falls back to the application context.
        Context context = ActivityHolder.getInstance().getCurrentActivity();
        if (context == null && ABBI.getApp() != null)
            context = ABBI.getApp().getApplicationContext();
        return context;
    }


    public final String readSecuredString(String key) {

        try {

            String encryptedData = (String) PromoManager.getInstance().getStoredValue(PromoManager.packageName, key);
            // Any exception from the lookup or decryption is logged and yields null.
            return cipher != null ? cipher.decrypt(encryptedData) : null;

        } catch (Exception e) {
            Logger2.error("get secured string " + key + " " + e.getLocalizedMessage());
            return null;
        }
    }

    public final String readSecuredStringFromStore(String key) {

        try {

            String data = PromoManager.getInstance().getStorageValue(key);
            return cipher != null ? cipher.decrypt(data) : null;

        } catch (Exception e) {
            Logger2.error("get secured string " + key + " " + e.getLocalizedMessage());
            return null;
        }
    }

    public void deleteSecuredString(String key) {

        try {

            // Removes the key without using the cipher, so it works even when the cipher is null.
            PromoManager.getInstance().removeValue(key);

        } catch (Exception e) {
            Logger2.error("delete secured string " + key + e.getLocalizedMessage());
        }
    }

    public void saveSecuredString(String key, String content) {
        try {

            AppDefinition appDefinition = ActivityHolder.getInstance().getConfig();
            // With promo caching disabled, PROMOTION_DATA is neither written here nor loaded by
            // loadSecuredJson; other keys are unaffected.
            if (appDefinition != null && appDefinition.isDisablePromoCaching() && key.equals("PROMOTION_DATA"))
                return;

            String encryptedData = cipher != null ? cipher.encrypt(content) : null;
            PromoManager.getInstance().saveValue(PromoManager.packageName, key, encryptedData);

        } catch (Exception e) {
            Logger2.error("save secured string " + key + e.getLocalizedMessage());
        }
    }

    public void storeSecuredString(String key, String content) {
        try {

            String encryptedData = cipher != null ? cipher.encrypt(content) : null;
            PromoManager.getInstance().saveStorageValue(key, encryptedData);

        } catch (Exception e) {
            Logger2.error("save secured string " + key + e.getLocalizedMessage());
        }
    }

    /**
     * Returns null when the key is blocked, when readSecuredString gives null, or when the
     * decrypted text is not valid JSON.
     */
    public JSONObject loadSecuredJson(String key) {

        JSONObject jsonObject = null;

        try {

            AppDefinition appDefinition = ActivityHolder.getInstance().getConfig();
            if (appDefinition != null && appDefinition.isDisablePromoCaching() && key.equals("PROMOTION_DATA"))
                return null;

            String json = readSecuredString(key);
            if (json != null) {
                jsonObject = new JSONObject(json);
            }

        } catch (Exception e) {
            Logger2.error("getJsonFromFile " + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Same as loadSecuredJson but for the plain store, without the caching check.
     */
    public JSONObject loadSecuredJsonFromStore(String key) {

        try {
            String json = readSecuredStringFromStore(key);
            if (json != null) {
                return new JSONObject(json);
            }

        } catch (Exception e) {
            Logger2.error("getJsonFromFile " + e.getMessage());
        }

        return null;

    }

}

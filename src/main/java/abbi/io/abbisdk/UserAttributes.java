/*
 * Keeps user attributes in three maps: attributes for lookups, pendingAttributes for changes not
 * yet sent with an event, and privateAttributes, which this class only exposes. The setters write
 * to the first two and persist each value through PromoManager under PUBLIC_ATTRIBUTE_KEY, which
 * the constructor reloads. getAttribute resolves a key from shared storage, a named store, local
 * attributes or the default store, in that order. attachUserAttributes drains the pending changes
 * into a copy of an outgoing event.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserAttributes {

    public final Map<String, Object> attributes = new HashMap<>();
    /**
     * Filled by setAttribute and setAttributes and emptied only by attachUserAttributes.
     */
    public final Map<String, Object> pendingAttributes = new HashMap<>();
    public final Map<String, Object> privateAttributes = new HashMap<>();
    public static String PUBLIC_ATTRIBUTE_KEY = "SP_PUBLIC_ATTRIBUTE";
    /**
     * Default store consulted by getAttribute when a key has no local attribute.
     */
    public static String storeId = "com.walkme.sp";

    /**
     * Reloads persisted public attributes into attributes, not into privateAttributes.
     */
    public UserAttributes() {
        // load properties
        Map<String, ?> storePublicAttributes = PromoManager.getInstance().getValues(PUBLIC_ATTRIBUTE_KEY);
        if (storePublicAttributes != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("List of public user attributes:").append("\n");
            for (String attributeKey : storePublicAttributes.keySet()) {
                stringBuilder.append("Key: ").append(attributeKey).append(" ; Value: ")
                        .append(storePublicAttributes.get(attributeKey)).append("\n");
                // update local
                attributes.put(attributeKey, storePublicAttributes.get(attributeKey));
            }
            Logger2.info(stringBuilder.toString());
        }
    }

    public Object getAttribute(String keyPlatformVariable) {
        // While a shared-storage session is active, the key is passed as the selection of a
        // content provider query and the "value" column of the first row wins; a missing activity,
        // uri, row or column falls through to the lookups below.
        if (SharedStorageUtils.isSessionActive()) {
            Context context = ActivityHolder.getInstance().getCurrentActivity();
            if (context != null) {
                try {
                    Uri activeUri = SharedStorageUtils.getActiveSharedStorageUri();
                    if (activeUri != null) {
                        Cursor queryCursor = context.getContentResolver().query(activeUri, null, keyPlatformVariable, null, null);
                        if (queryCursor != null && queryCursor.moveToFirst()) {
                            int columnIndex = queryCursor.getColumnIndex("value");
                            if (columnIndex >= 0) {
                                return queryCursor.getString(columnIndex);
                            }
                        }
                    }

                } catch (Exception e) {
                    Logger2.error("failed to get data from global storage " + e.getMessage());
                }
            }
        }
        // check if needs to get value from custom store
        try {
            int separator = keyPlatformVariable.indexOf(".");

            // A dotted key names a store and a key, split at the first dot, so "profile.a.b" reads
            // key "a.b" from store "profile". The result is returned even when null, so dotted
            // keys never reach the local attributes.
            if(!TextUtils.isEmpty(keyPlatformVariable) && separator != -1) {
                String storeName = keyPlatformVariable.substring(0, separator);
                String storeKey = keyPlatformVariable.substring(separator + 1);
                return PromoManager.getInstance().getCachedValue(storeName, storeKey);
            }
        } catch (Exception e) {
            Logger2.error("failed to handle with user's attribute " + e.getMessage());
        }
        // get user attribute
        if (attributes.containsKey(keyPlatformVariable))
            return attributes.get(keyPlatformVariable);
        else
            return PromoManager.getInstance().getCachedValue(storeId, keyPlatformVariable);
    }

    public Map<String, Object> getPrivateAttributes() {
        return privateAttributes;
    }

    /**
     * Returns null when nothing is pending. Otherwise it returns a copy of eventData made through
     * its string form, which leaves the caller's object untouched, with the pending map under
     * "__attributes__" and type set to "users". Pending entries are cleared only after they are
     * added, so each change goes out with one event.
     */
    public JSONObject attachUserAttributes(JSONObject eventData) {
        JSONObject updatedPayload = null;
        try {
            if (pendingAttributes.isEmpty()) {
                return null;
            } else {
                updatedPayload = new JSONObject(eventData.toString());
                updatedPayload.put("__attributes__", new JSONObject(pendingAttributes));
                pendingAttributes.clear();
                updatedPayload.put("type", "users");
                return updatedPayload;
            }
        } catch (Exception e) {
            Logger2.error("failed to add to JSON " + e.getMessage());
            // On failure this returns whatever was built, which may be null.
            return updatedPayload;
        }
    }

    /**
     * Updates lookups, queues the change for the next event and persists it so that a new instance
     * reloads it.
     */
    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
        pendingAttributes.put(key, value);
        PromoManager.getInstance().saveUserValue(PUBLIC_ATTRIBUTE_KEY, key, value);
    }

    /**
     * Has the same effect as calling setAttribute for each entry.
     */
    public void setAttributes(Map<String, Object> attributes) {
        this.attributes.putAll(attributes);
        pendingAttributes.putAll(attributes);
        for (String key : attributes.keySet()) {
            PromoManager.getInstance().saveUserValue(PUBLIC_ATTRIBUTE_KEY, key, attributes.get(key));
        }
    }

    /**
     * Returns the live map, so changes made by callers affect lookups directly.
     */
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /**
     * Changes lookups only: the value is neither queued for an event nor persisted, so a new
     * instance does not have it.
     */
    public void putLocalAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public boolean isPendingEmpty() {
        return pendingAttributes.isEmpty();
    }
}

/*
 * Keeps per-user promotion state in memory: status with a timestamp, impression counts and session
 * counters. It loads them from DataStore when constructed and writes the whole map back after each
 * change. A single process-wide instance is created lazily. The constructor derives an app-scoped
 * storage key and a user-scoped encoded id, moves older preference data into the database, and
 * only then loads the maps. Database writes called on the main thread are handed to
 * ExecutorManager. Database reads refuse to run there and return a fallback value. Values kept in
 * PrefsStore are read and written synchronously.
 */
package abbi.io.abbisdk;

import android.os.Looper;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PromoManager {
    /**
     * Both are mutable statics. packageName is the stringKey under which every per-user map is
     * saved and loaded. defaultPackageName prefixes storageKey.
     */
    public static String packageName = "io.abbi.abbisdk";
    public static String defaultPackageName = "io.abbi.abbisdk.default";

    /**
     * Each constant names one field within the per-user packageName record; each saveMap call and
     * its matching loadJsonField use the same constant.
     */
    private static final String ABBI_SDK_PROMOTIONS_SESSIONS_COUNTER = "ABBI_SDK_PROMOTIONS_SESSIONS_COUNTER";
    private static final String ABBI_SDK_PROMOS = "ABBI_SDK_PROMOS";
    private static final String ABBI_SDK_PROMOTION_FOR_GROUP = "ABBI_SDK_PROMOTION_FOR_GROUP";
    private static final String ABBI_SDK_PROMOTION_FOR_AB_TEST = "ABBI_SDK_PROMOTION_FOR_AB_TEST";
    private static final String ABBI_SDK_PROMOTIONS_IMPRESSION = "ABBI_SDK_PROMOTIONS_IMPRESSION";
    private static final String POWER_MODE_SIMULATE_GOALS_NAMES = "POWER_MODE_SIMULATE_GOALS_NAMES";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile PromoManager instance;
    public static final Object instanceLock = new Object();
    public String userId;
    public String encodedUserId;
    /**
     * Plain HashMaps with no synchronization. They hold the current values, and each change
     * rewrites the whole map to the database.
     */
    public final Map<String, TimedState> promoStatuses = new HashMap<>();
    public final Map<String, Integer> impressionCounts = new HashMap<>();
    public final Map<String, Integer> sessionCounts = new HashMap<>();
    public final PrefsStore store;
    public final DataStore database;
    public final String storageKey;

    public PromoManager() {
        store = new PrefsStore();
        database = new DataStore(ActivityHolder.getInstance().getCurrentActivity());
        // The key depends only on the app key's checksum, not on the user, unlike encodedUserId.
        storageKey = defaultPackageName + "__wm__" + Crc32Hasher.crc32Checksum(SdkSettings.getAppKey());
        store.initPrefs(storageKey);
        // userId must be resolved before updateEncodedUserId, because the encoded id is built from
        // it.
        userId = store.resolveUserId();
        updateEncodedUserId();

        // The migration steps run before the loads so that the loads see data already moved into
        // the database.
        store.migrateFromPrefs(encodedUserId);
        removeLegacyEntry();
        migrateUser();

        // These loads read the database on whichever thread constructs the instance; they skip the
        // main-thread check used by the getters.
        loadPromotions();
        loadImpressions();
        loadSessionCounts();
    }

    /**
     * The first check avoids locking once an instance exists. The second check inside the lock
     * stops two threads from both constructing one.
     */
    public static PromoManager getInstance() {
        PromoManager localInstance = instance;
        if (localInstance == null) {
            synchronized (instanceLock) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new PromoManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Only the reference is cleared; the next getInstance builds a new manager that reads storage
     * again.
     */
    public static void resetInstance() {
        instance = null;
    }

    public Object getCachedValue(String key, String promoId) {
        return store.getPrefValue(key, promoId);
    }

    /**
     * Refreshes the user identity but does not reload the maps, so they keep the values loaded at
     * construction.
     */
    public void reload() {
        store.clearSimulateData();
        userId = store.resolveUserId();
        updateEncodedUserId();
    }

    /**
     * Floors at zero: a count of 3 becomes 2, and 0 stays 0.
     */
    public void decrementPromotionImpression(String promoId) {
        int impressionCount = getImpressionCount(promoId);
        impressionCounts.put(promoId, impressionCount > 0 ? impressionCount - 1 : 0);
        saveMap(encodedUserId, packageName, ABBI_SDK_PROMOTIONS_IMPRESSION, impressionCounts);
    }

    /**
     * On the main looper the write is queued and this returns before it completes; on any other
     * thread it runs synchronously. The other save helpers and setUpdated follow the same pattern.
     */
    public void saveValue(final String promotionId, final String key, final Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorManager.executeParallel(new Runnable() {
                @Override
                public void run() {
                    database.putValue(storageKey, promotionId, key, value);
                }
            });
        } else {
            database.putValue(storageKey, promotionId, key, value);
        }
    }

    public void saveString(final String promotionId, final String stringKey, final String key, final String value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorManager.executeParallel(new Runnable() {
                @Override
                public void run() {
                    database.putString(promotionId, stringKey, key, value);
                }
            });
        } else {
            database.putString(promotionId, stringKey, key, value);
        }
    }

    /**
     * The runnable captures the map reference, so a queued write stores the map as it stands when
     * the task runs.
     */
    public final void saveMap(final String promotionId, final String stringKey, final String key, final Map map) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorManager.executeParallel(new Runnable() {
                @Override
                public void run() {
                    database.putMap(promotionId, stringKey, key, map);
                }
            });
        } else {
            database.putMap(promotionId, stringKey, key, map);
        }
    }

    /**
     * Writes synchronously through the preferences store; reload clears this simulate data.
     */
    public void storeMap(final String key, final Map data) {
        store.updateSimulateData(storageKey, key, data);
    }

    /**
     * Logs exceptions thrown synchronously by saveMap; errors inside a queued background write do
     * not reach this catch.
     */
    public void saveAbTestPromotions(Map<String, String> promotions) {
        try {
            saveMap(encodedUserId, packageName, ABBI_SDK_PROMOTION_FOR_AB_TEST, promotions);
        } catch (Exception e) {
            Logger2.error(e.getMessage());

        }
    }

    /**
     * Passes the set unchanged to removeOldPromotions; what the set means is decided there.
     */
    public void saveKeys(final Set<String> keys) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorManager.executeParallel(new Runnable() {
                @Override
                public void run() {
                    database.removeOldPromotions(keys);
                }
            });
        } else {
            database.removeOldPromotions(keys);
        }
    }

    public void saveJson(final JSONObject data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorManager.executeParallel(new Runnable() {
                @Override
                public void run() {
                    database.replaceAllJson(data);
                }
            });
        } else {
            database.replaceAllJson(data);
        }
    }

    /**
     * On the main thread this logs and returns null without querying, so null can mean either
     * "absent" or "refused". The other database getters behave the same way.
     */
    public Object getStoredValue(String key, String promoId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return database.getObject(storageKey, key, promoId);
        } else {
            Logger2.error("Tried to get data from db on main thread");
        }
        return null;
    }

    /**
     * This also adds the key if it is absent, after which incrementSessionCounts starts counting
     * it.
     */
    public final void resetSessionCounter(String key) {
        sessionCounts.put(key, 0);
        saveMap(encodedUserId, packageName, ABBI_SDK_PROMOTIONS_SESSIONS_COUNTER, sessionCounts);
    }

    /**
     * encodedUserId is read when the task runs, not when it is queued.
     */
    public void saveUserValue(final String promotionId, final String key, final Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorManager.executeParallel(new Runnable() {
                @Override
                public void run() {
                    database.putValue(encodedUserId, promotionId, key, value);
                }
            });
        } else {
            database.putValue(encodedUserId, promotionId, key, value);
        }
    }

    public void saveGroupPromotions(Map<String, String> promotions) {
        try {
            saveMap(encodedUserId, packageName, ABBI_SDK_PROMOTION_FOR_GROUP, promotions);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public Object getUserValue(String promoId, String key) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return database.getObject(encodedUserId, promoId, key);
        } else {
            Logger2.error("Tried to get data from db on main thread");
        }
        return null;
    }

    public Map<String, ?> getValues(String promoId) {
	    if (Looper.myLooper() != Looper.getMainLooper()) {
		    return database.getMap(encodedUserId, promoId);
	    } else {
		    Logger2.error("Tried to get data from db on main thread");
	    }
	    return null;
	}

    // Moves the user's data from the preferences into the database
    public final void migrateUser() {
        if (encodedUserId != null) {
            JSONObject userJson = store.getPrefJson(encodedUserId, "WalkMeUser");
            if (userJson != null) {
                Map<String, ?> userData = store.getAllPrefs(encodedUserId);
                if (userData != null) {
                    database.saveAll(userData, encodedUserId);
                    // All preferences for the user are cleared and only the user JSON is written
                    // back, so the rest now lives only in the database.
                    store.clearPrefs(encodedUserId);
                    store.copyJsonToPrefs(userJson, encodedUserId);
                }
            }
        }
    }

    public String getUserKey() {
        return store.readUserId();
    }

    public String getStringValue(String key) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return database.getValue(key);
        } else {
            Logger2.error("Tried to get data from db on main thread");
        }
        return null;
    }

    public String getUserString(String promoId, String stringKey) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return database.getString(encodedUserId, promoId, stringKey);
        } else {
            Logger2.error("Tried to get data from db on main thread");
        }
        return null;
    }

    public String getStorageName() {
        return store.fetchDeviceId();
    }

    public String getStringFromDb(String key) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return database.getStoredString(key);
        } else {
            Logger2.error("Tried to get data from db on main thread");
        }
        return null;
    }

    /**
     * Unlike the other getters, this returns true on the main thread instead of querying.
     */
    public boolean hasValue(String promoId, String key) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return database.canUpdate(promoId, key);
        } else {
            Logger2.error("Tried to get data from db on main thread");
        }
        return true;
    }

    /**
     * Unknown promotions count as zero.
     */
    public int getImpressionCount(String promoId) {
        if (impressionCounts.containsKey(promoId)) {
            return impressionCounts.get(promoId);
        }
        return 0;
    }

    /**
     * These preference accessors have no main-thread guard and run synchronously.
     */
    public void saveStorageValue(String key, String value) {
        store.savePref(storageKey, key, value);
    }

    /**
     * Returns null for an unknown promotion. Entries written by markPromoShown have a time but no
     * state set.
     */
    public String getPromoStatus(String promotionId) {
        if (promoStatuses.containsKey(promotionId)) {
            TimedState timedState = promoStatuses.get(promotionId);
            return timedState.getState();
        }
        return null;
    }

    /**
     * Returns the live map, not a copy. A caller's edits change this manager but are not saved
     * until the next saveMap.
     */
    public Map<String, Integer> getSessionCounts() {
        return sessionCounts;
    }

    public void saveEncodedValue(String key, String value) {
        store.savePref(encodedUserId, key, value);
    }

    public Map<String, TimedState> getPromoStatuses() {
        return promoStatuses;
    }

    public Map<String, String> getStringMapFromDb(String key) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return database.getAllValues(key);
        } else {
            Logger2.error("Tried to get data from db on main thread");
        }
        return null;
    }

    public void setUpdated(final String promoId, final String key) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorManager.executeParallel(new Runnable() {
                @Override
                public void run() {
                    database.updateValue(promoId, key);
                }
            });
        } else {
            database.updateValue(promoId, key);
        }
    }

    public String getStorageValue(String key) {
        return store.getPrefString(storageKey, key);
    }

    /**
     * Increments every tracked promotion by one, treating null as 0. For example, {a:2, b:0}
     * becomes {a:3, b:1}. Promotions not yet in the map are not started here.
     */
    public void incrementSessionCounts() {
        for (String key : sessionCounts.keySet()) {
            Integer currentCount = sessionCounts.get(key);
            int newCount = currentCount != null ? currentCount : 0;
            newCount += 1;
            sessionCounts.put(key, newCount);
        }

        saveMap(encodedUserId, packageName, ABBI_SDK_PROMOTIONS_SESSIONS_COUNTER, sessionCounts);
    }

    public void updatePromoStatus(String promoId, String state) {
        TimedState timed = new TimedState();
        timed.setState(state);
        timed.setTime(state.equals("abbi://maybe") ? PeriodUtils.computeExpiryDate() : new Date().getTime());
        promoStatuses.put(promoId, timed);
        Logger2.debug("updated promotionId: " + promoId + " promoStatus : " + timed);
        saveMap(encodedUserId, packageName, ABBI_SDK_PROMOS, promoStatuses);
    }

    public String getEncodedValue(String key) {
        return store.getPrefString(encodedUserId, key);
    }

    /**
     * Parses a JSON object kept in preferences and keeps only string values, with numeric keys.
     * For example, {"12":"Signup"} becomes {12L:"Signup"}. A missing or empty pref gives an empty
     * map, and any failure, such as a non-numeric key, returns null.
     */
    public HashMap<Long, String> getPowerModeGoalNames() {
        HashMap<Long, String> result;
        try {
            result = new HashMap<>();
            JSONObject json = null;
            String oldJson = store.getPrefString(storageKey, POWER_MODE_SIMULATE_GOALS_NAMES);
            if (!TextUtils.isEmpty(oldJson)) {
                json = new JSONObject(oldJson);
            }
            if (json != null) {
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (json.opt(key) instanceof String) {
                        result.put(Long.valueOf(key), (String) json.opt(key));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            result = null;
        }
        return result;
    }

    /**
     * Only Integer values are accepted; other types are skipped. On failure the error is logged
     * and entries read so far stay in the map.
     */
    public final void loadImpressions() {
        try {
            JSONObject json = database.loadJsonField(encodedUserId, packageName, ABBI_SDK_PROMOTIONS_IMPRESSION);
            if (json != null) {
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (json.opt(key) instanceof Integer) {
                        impressionCounts.put(key, (Integer) json.opt(key));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(String.format("Failed to load data from shared preferences : %s", e.getMessage()));
        }
    }

    /**
     * One impression performs three separate saves. It adds one to the count, replaces the status
     * with a fresh timestamp, and resets the session counter to zero.
     */
    public void recordImpression(String key) {
        int impressionCount = getImpressionCount(key);
        impressionCounts.put(key, impressionCount + 1);
        saveMap(encodedUserId, packageName, ABBI_SDK_PROMOTIONS_IMPRESSION, impressionCounts);
        markPromoShown(key);
        resetSessionCounter(key);
    }

    public final void loadSessionCounts() {
        try {
            JSONObject json = database.loadJsonField(encodedUserId, packageName, ABBI_SDK_PROMOTIONS_SESSIONS_COUNTER);
            if (json != null) {
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (json.opt(key) instanceof Integer) {
                        sessionCounts.put(key, (Integer) json.opt(key));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(String.format("Failed to load data from shared preferences : %s", e.getMessage()));
        }
    }

    public void removeValue(String promoId) {
        store.removePref(storageKey, promoId);
    }

    public final void loadPromotions() {
        try {
            JSONObject json = database.loadJsonField(encodedUserId, packageName, ABBI_SDK_PROMOS);
            if (json != null) {
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (json.opt(key) instanceof String) {
                        // Each status is stored as a JSON string that TimedState parses; values
                        // that are not strings are skipped.
                        JSONObject promo = new JSONObject(json.opt(key).toString());
                        TimedState timedState = new TimedState();
                        timedState.readJson(promo);
                        promoStatuses.put(key, timedState);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(String.format("Failed to load data from shared preferences : %s", e.getMessage()));
        }
    }

    public void changeUser(String userId) {
        // The stored "userId" is read before setUserId overwrites it; reading it afterwards would
        // always see the new id.
        String oldName = store.getPrefString(storageKey, "userId");
        store.setUserId(userId);
        // With no earlier user id, the data is re-keyed from the old encoded id to the new one.
        // Otherwise the singleton is dropped and the SDK restarts, so the next getInstance builds
        // a manager for the new user.
        if (TextUtils.isEmpty(oldName)) {
            String oldEncoded = encodedUserId;
            this.userId = userId;
            updateEncodedUserId();
            if (oldEncoded != null && encodedUserId != null) {
                store.copyPrefs(oldEncoded, encodedUserId);
                database.updateAllUserData(oldEncoded, encodedUserId);
            }
        } else {
            instance = null;
            AbbiSdk.restart(false);
        }
    }

    public Map<String, String> getAbTestPromotions() {
        // A fresh map is returned on each call; it is empty when nothing is stored or loading
        // fails.
        Map<String, String> abTestPromotions = new HashMap<>();
        try {
            JSONObject json = database.loadJsonField(encodedUserId, packageName, ABBI_SDK_PROMOTION_FOR_AB_TEST);
            if (json != null) {
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (json.opt(key) instanceof String) {
                        abTestPromotions.put(key, json.optString(key));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return abTestPromotions;
    }

    public final void markPromoShown(String promotionId) {
        TimedState timed = new TimedState();
        timed.setTime(new Date().getTime());
        promoStatuses.put(promotionId, timed);
        saveMap(encodedUserId, packageName, ABBI_SDK_PROMOS, promoStatuses);
    }

    public Map<String, String> getGroupPromotions() {
        // get group promotions
        Map<String, String> groupPromotions = new HashMap<>();
        try {
            JSONObject json = database.loadJsonField(encodedUserId, packageName, ABBI_SDK_PROMOTION_FOR_GROUP);
            if (json != null) {
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (json.opt(key) instanceof String) {
                        groupPromotions.put(key, json.optString(key));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return groupPromotions;
    }

    public void clearPowerModeGoalNames() {
        store.removePref(storageKey, POWER_MODE_SIMULATE_GOALS_NAMES);
    }

    public final void updateEncodedUserId() {
        try {
            // For example, userId "u 1" encodes to "u+1__wm__" followed by the checksum. A null
            // userId becomes "null" through string concatenation. If encoding fails, encodedUserId
            // keeps its previous value, which is null on the first call.
            encodedUserId = URLEncoder.encode(userId + "__wm__" + Crc32Hasher.crc32Checksum(SdkSettings.getAppKey()), "UTF-8");
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public final void removeLegacyEntry() {
        // Removes the entry named by packageName under storageKey, but only if it is present.
        if (store.hasPref(storageKey, packageName)) {
            store.removePref(storageKey, packageName);
        }
    }
}

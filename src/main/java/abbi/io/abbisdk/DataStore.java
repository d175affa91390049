/*
 * Stores and reads SDK data in three database tables reached through WMDatabase's DAOs. The tables
 * are promotion settings, per-user Event records holding a JSON document, and translation cache
 * records. Every path first calls openDatabase, and most degrade to returning null or doing
 * nothing while no database can be opened. Event records follow a read-modify-write cycle:
 * findUserData fetches the row, loadJson parses its content, a field is changed, and saveJson
 * writes it back. Only putString, replaceAllJson and updateValue synchronize on this instance.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.db.WMDatabase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import androidx.room.Room;

/**
 * Keeps SDK key/value data in the "walkme" database, with values passed through cipher for
 * encryption. Promotion strings fall back to memoryCache. Most methods log failures and return
 * null instead of throwing.
 */
public class DataStore {
    /**
     * Holds plain, unencrypted values that putString could not persist. getValue consults it only
     * after the database lookup yields nothing.
     */
    public final Map<String, String> memoryCache = new HashMap<>();
    public final EventCipher cipher;
    public WMDatabase database;

    public DataStore(Context context) {
        cipher = new EventCipher(context);
    }

    /**
     * The database is opened lazily and only while AbbiSdk reports a current activity. Until then
     * this returns null and callers skip all database work. Once built, the instance is reused.
     */
    public final WMDatabase openDatabase() {

        if (database == null) {
            try {

                Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                if (activity != null) {
                    database = Room.databaseBuilder(activity, WMDatabase.class, "walkme")
                            .fallbackToDestructiveMigration()
                            .build();
                }

            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }

        }

        return database;

    }


    /**
     * The first matching promotion row wins and its content goes through cipher.decrypt. A missing
     * row, a missing database or an exception leaves str null, so the in-memory copy is used. The
     * result is null if that has no entry either.
     */
    public String getValue(String key) {
        String str = null;

        WMDatabase db = openDatabase();

        if (db != null) {
            try {
                SettingRecord sp = null;

                List<SettingRecord> arr = db.promotionDao().findPromotion(key);
                if (arr.size() > 0) {
                    sp = arr.get(0);
                }

                if (sp != null) {
                    str = cipher.decrypt(sp.getContent());

                }

            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }

        if (str == null) {
            if (memoryCache.containsKey(key)) {
                str = memoryCache.get(key);
            }
        }

        return str;
    }

    /**
     * Event content is passed through cipher.decrypt only when the event is flagged encrypted.
     * Null or empty content gives null rather than an empty object, and malformed JSON is logged
     * and also gives null.
     */
    public final JSONObject loadJson(Event event) {
        JSONObject json = null;
        try {
            if (event != null) {

                String data;

                if (event.isEncrypted()) {
                    data = cipher.decrypt(event.getContent());
                } else {
                    data = event.getContent();
                }

                if (!TextUtils.isEmpty(data)) {

                    json = new JSONObject(data);

                }
            }

        } catch (Exception e) {
            Logger2.error("failed to get data " + e.getMessage());
        }

        return json;
    }

    public JSONObject loadJson(String key, String spName) {
        JSONObject json = null;
        try {

            Event object = findUserData(key, spName);

            if (object != null) {

                json = loadJson(object);

            }

        } catch (Exception e) {
            Logger2.error("failed to get data " + e.getMessage());
        }

        return json;
    }

    /**
     * Expects the field to hold a JSON object serialized as a string, the form putMap writes, and
     * parses that string back into an object. A missing or empty field gives null.
     */
    public JSONObject loadJsonField(String key, String spName, String fieldName) {
        JSONObject result = null;

        try {

            Event object = findUserData(key, spName);
            JSONObject json = null;
            if (object != null) {
                json = loadJson(object);
            }

            if (json != null) {

                String value = json.optString(fieldName, "");
                if (!TextUtils.isEmpty(value)) {
                    result = new JSONObject(value);
                }
            }

        } catch (Exception e) {
            Logger2.error(String.format("Failed to load data from shared preferences : %s", e.getMessage()));
        }

        return result;
    }


    /**
     * When an encrypted event's content cannot be encrypted because encrypt returns null, the old
     * content is kept and the row is still saved. A null database skips the write silently.
     */
    public final void saveJson(Event object, JSONObject json) {
        try {

            WMDatabase db = openDatabase();

            if (db != null) {

                String data;
                if (object.isEncrypted()) {
                    data = cipher.encrypt(json.toString());
                    if (data != null) {
                        object.setContent(data);
                    }
                } else {
                    data = json.toString();
                    object.setContent(data);
                }

                db.wmUserDataDao().saveEvent(object);

            }


        } catch (Exception e) {
            Logger2.error("failed to dave data " + e.getMessage());
        }
    }


    /**
     * Merges a single field into the stored JSON document and keeps all other fields. A missing
     * row is created with the given table name and key, empty content and the global encrypt-all
     * setting, and saveJson then persists it.
     */
    public void putValue(String key, String spName, String fieldName, Object value) {
        try {
            Event object = findUserData(key, spName);
            if (object == null) {
                object = new Event(spName, key, "", SdkSettings.isEncryptAllData());
            }
            JSONObject json = loadJson(object);

            if (json == null) {
                json = new JSONObject();
            }

            json.put(fieldName, value);

            saveJson(object, json);
        } catch (Exception e) {
            Logger2.error("something went wrong. spName: %s. key: %s. value: %s error: %s", spName, fieldName, value, e.getMessage());
        }

    }

    /**
     * Values are always encrypted before storage. An existing row gets new content, and its
     * revision marker is set to spName, or to "-1" when spName is null. canUpdate later compares
     * against that marker.
     */
    public void putString(String key, String spName, String fieldName, String value) {
        synchronized (this) {
            try {
                WMDatabase db = openDatabase();
                String data = cipher.encrypt(value);

                if (data != null && db != null) {

                    SettingRecord sp = null;

                    List<SettingRecord> arr = db.promotionDao().findPromotion(key);
                    if (arr.size() > 0) {
                        sp = arr.get(0);
                    }

                    if (sp == null) {
                        db.promotionDao().insertPromotion(new SettingRecord(key, spName, fieldName, data));
                    } else {
                        sp.setRevisionId((spName == null) ? "-1" : spName);
                        sp.setContent(data);
                        db.promotionDao().updatePromotion(sp);
                    }
                } else {
                    // no database or encryption failed: keep the plain value in memory
                    memoryCache.put(key, value);
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }
    }

    /**
     * The field's previous value is parsed as a JSON object and new entries are merged into it, so
     * keys absent from map survive. Keys present in map overwrite the old ones. If the old value
     * does not parse, the merge starts from an empty object. The result is stored as a string, not
     * a nested object.
     */
    public void putMap(String key, String spName, String fieldName, Map map) {
        try {
            Event object = findUserData(key, spName);
            if (object == null) {
                object = new Event(spName, key, "", SdkSettings.isEncryptAllData());
            }
            JSONObject json = loadJson(object);


            if (json == null) {
                json = new JSONObject();
            }

            JSONObject jsonMap = new JSONObject();

            try {
                if (json.opt(fieldName) != null) {
                    jsonMap = new JSONObject(json.opt(fieldName).toString());
                }
            } catch (Exception e) {
                Logger2.error("failed to create json " + e.getMessage());
            }

            if (map != null) {

                // For this field only TimedState values are kept, each serialized with
                // toJson().toString(). Entries of any other type are dropped.
                if (fieldName.equals("ABBI_SDK_PROMOS")) {
                    for (Object mapKey : map.keySet()) {

                        if (map.get(mapKey) instanceof TimedState) {
                            jsonMap.put(mapKey.toString(), ((TimedState) map.get(mapKey)).toJson().toString());
                        }

                    }
                } else {

                    for (Object mapKey : map.keySet()) {
                        jsonMap.put(mapKey.toString(), map.get(mapKey));
                    }
                }


                json.put(fieldName, jsonMap.toString());
            } else {
                // org.json's put with a null value removes the field, so a null map deletes it
                // from the document.
                json.put(fieldName, (Object) null);
            }

            saveJson(object, json);
        } catch (Exception e) {
            Logger2.error("something went wrong. spName: %s. key: %s. value: %s error: %s", spName, fieldName, map, e.getMessage());
        }
    }

    /**
     * The row is built as Event(spName, user_id, dataString, isTest), the same argument order
     * putValue uses, so user_id takes the key slot that findUserData later searches by. dataString
     * is stored exactly as given.
     */
    public void insertData(String spName, String dataString, boolean isTest, String user_id) {

        try {
            WMDatabase db = openDatabase();

            if (db != null) {
                Event wmUserData = new Event(spName, user_id, dataString, isTest);
                db.wmUserDataDao().insertEvent(wmUserData);
            }


        } catch (Exception e) {
            Logger2.error("failed to insert and save data " + e.getMessage());
        }
    }

    /**
     * Each String entry becomes one Event row named after its map key, and non-String values are
     * ignored.
     */
    public void saveAll(Map<String, ?> data, String user_id) {
        for (Map.Entry<String, ?> entry : data.entrySet()) {

            String spName = entry.getKey();
            // The "WalkMeUser" entry is never copied.
            if ("WalkMeUser".equals(spName)) {
                continue;
            }

            Object val = entry.getValue();

            if (val instanceof String) {
                insertData(spName, (String) val, SdkSettings.isEncryptAllData(), user_id);
            }
        }
    }

    /**
     * The delete runs inside a Runnable handed to ExecutorManager.executeParallel, not directly in
     * this call, and its failures are only logged. names is copied into a list when the Runnable
     * runs.
     */
    public void removeOldPromotions(final Set<String> names) {

        ExecutorManager.executeParallel(new Runnable() {
            @Override
            public void run() {
                try {
                    WMDatabase db = openDatabase();
                    if (db != null) {
                        db.promotionDao().deleteNotIn(new ArrayList<>(names));
                    }
                } catch (Exception e) {
                    Logger2.error("failed to cleanSavedPromotions " + ((e.getMessage() != null) ? e.getMessage() : "null"));
                }
            }
        });

    }

    /**
     * Expects the shape {url: {language: text}}. The whole translation table is cleared first and
     * then refilled with one encrypted CacheRecord per url and language pair. A url whose value is
     * not a JSON object is skipped. An exception part way leaves only the rows added so far.
     */
    public void replaceAllJson(JSONObject json) {
        synchronized (this) {
            try {
                WMDatabase db = openDatabase();
                if (db != null) {
                    db.wmTranslationDao().clear();

                    Iterator<String> iter = json.keys();

                    while (iter.hasNext()) {
                        String url = iter.next();

                        JSONObject jsonLanguages = json.optJSONObject(url);
                        if (jsonLanguages != null) {
                            Iterator<String> languages = jsonLanguages.keys();

                            while (languages.hasNext()) {
                                String language = languages.next();
                                String xml = jsonLanguages.optString(language);

                                db.wmTranslationDao().add(new CacheRecord(url, language, cipher.encrypt(xml)));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }
    }

    /**
     * A field whose string form is empty counts as absent and gives null. Otherwise the raw value
     * is returned without conversion.
     */
    public Object getObject(String key, String spName, String fieldName) {
        Object result = null;

        try {

            JSONObject json = loadJson(key, spName);
            if (json != null && !TextUtils.isEmpty(json.optString(fieldName))) {
                result = json.opt(fieldName);
            }

        } catch (Exception e) {
            Logger2.error(String.format("Failed to get object : %s : %s , %s ", spName, fieldName, e.getMessage()));
        }

        return result;
    }

    public String getStoredString(String identifier) {
        WMDatabase db = openDatabase();
        if (db != null) {
            return db.promotionDao().findContextId(identifier);
        }
        return null;
    }

    /**
     * Copies the top-level fields of the stored document into a new map. A missing row, a missing
     * database or a parse failure gives null, not an empty map.
     */
    public Map<String, ?> getMap(String key, String spName) {
        try {
            Map<String, Object> result = new HashMap<>();
            JSONObject json = loadJson(key, spName);

            if (json != null) {
                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String fieldName = iter.next();
                    result.put(fieldName, json.opt(fieldName));
                }

                return result;
            }

        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }


        return null;
    }

    /**
     * Looks up by table name and key together. A missing database or a lookup error gives null, so
     * callers cannot tell it apart from a missing row.
     */
    public final Event findUserData(String key, String spName) {
        Event userData = null;
        try {
            WMDatabase db = openDatabase();
            if (db != null) {
                userData = db.wmUserDataDao().findEvent(spName, key);
            }
        } catch (Exception e) {
            Logger2.error("failed to getWMUserDataObject " + e.getMessage());
        }
        return userData;
    }

    public String getString(String key, String spName, String fieldName) {
        try {

            JSONObject json = loadJson(key, spName);
            if (json != null && !TextUtils.isEmpty(json.optString(fieldName))) {
                return json.optString(fieldName);
            }


        } catch (Exception e) {
            Logger2.error(String.format("Failed to get object : %s : %s , %s ", spName, fieldName, e.getMessage()));
        }

        return null;
    }

    /**
     * Each value goes through cipher.decrypt and is keyed by its record key. No rows for the
     * language gives null, not an empty map.
     */
    public Map<String, String> getAllValues(String language) {
        Map<String, String> result = null;
        WMDatabase db = openDatabase();

        if (db != null) {
            try {
                List<CacheRecord> arr = db.wmTranslationDao().getItems(language);
                if (arr != null) {
                    if (!arr.isEmpty()) {

                        result = new HashMap<>();

                        for (CacheRecord cs : arr) {
                            String str = cipher.decrypt(cs.getValue());
                            result.put(cs.getKey(), str);
                        }

                    }
                }

            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }

        return result;
    }

    /**
     * Compares identifier2 with the revision marker stored on the first promotion row for
     * identifier. With a stored "7", an identifier2 of "7" or "-1" gives false and "8" gives true.
     * Having no database also gives true.
     */
    public boolean canUpdate(String identifier, String identifier2) {
        WMDatabase db = openDatabase();

        if (db == null) {
            return true;
        }

        SettingRecord sp = null;

        List<SettingRecord> arr = db.promotionDao().findPromotion(identifier);
        if (arr.size() > 0) {
            sp = arr.get(0);
        }


        String value = null;
        if (sp != null) {
            value = sp.getRevisionId();
        }

        // a missing or "-1" marker always allows the update
        if (value == null || value.equals("-1")) {
            return true;
        }

        if (value.equals(identifier2) || identifier2.equals("-1")) {
            return false;
        }

        return true;
    }

    /**
     * Only updates an existing row's revision marker and never creates one. This is the value
     * canUpdate compares against later.
     */
    public void updateValue(String identifier, String identifier2) {
        synchronized (this) {
            try {
                WMDatabase db = openDatabase();

                if (db != null) {
                    SettingRecord sp = null;

                    List<SettingRecord> arr = db.promotionDao().findPromotion(identifier);
                    if (arr.size() > 0) {
                        sp = arr.get(0);
                    }

                    if (sp != null) {
                        sp.setRevisionId(identifier2);
                        db.promotionDao().updatePromotion(sp);
                    }
                }

            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }
    }

    /**
     * Moves every Event found by identifier to the table id identifier2, one update per row. There
     * is no try/catch here, so DAO exceptions reach the caller.
     */
    public void updateAllUserData(String identifier, String identifier2) {
        WMDatabase db = openDatabase();

        if (db != null) {
            List<Event> lst = db.wmUserDataDao().findEvents(identifier);
            if (lst != null) {
                for (Event data : lst) {
                    data.setTableId(identifier2);
                    db.wmUserDataDao().updateEvent(data);
                }
            }
        }
    }
}

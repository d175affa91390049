/*
 * Room entity for a cached translation, stored in the WMTranslation table. The primary key is the
 * pair of contextId and key, so the same key can hold one value per language.
 */
package abbi.io.abbisdk;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One translated string of a language (contextId): its key and value.
 */
@Entity(tableName = "WMTranslation", primaryKeys = {"contextId", "key"})
public class CacheRecord {
    @NonNull
    public String contextId;

    @NonNull
    public String key;

    // Only value may be null.
    public String value;

    public CacheRecord(@NonNull String contextId, @NonNull String key, String value) {
        this.contextId = contextId;
        this.key = key;
        this.value = value;
    }

    public String getContextId() {
        return contextId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

package abbi.io.abbisdk;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A key/value pair of the storage shared between apps.
 */
@Entity(tableName = "WMData")
public class WMData {
    /**
     * Nothing here makes key unique, so two rows may hold the same key.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @NonNull
    public String key;

    @NonNull
    public String value;

    public WMData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

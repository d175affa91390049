/*
 * Room entity for one row of the WMUserData table. The primary key is the generated uid alone, so
 * key and tableId carry no uniqueness of their own and may repeat across rows.
 */
package abbi.io.abbisdk;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored user-data record of a table (a user), with its content and whether that is encrypted.
 */
@Entity(tableName = "WMUserData")
public class Event {
    /**
     * Left at 0 by the constructor; Room treats 0 as unset and assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @NonNull
    public String key;

    @NonNull
    public String tableId;

    @NonNull
    public String content;

    /**
     * Tells readers whether content must be decrypted before use.
     */
    public boolean encrypted;

    public Event(String key, String tableId, String content, boolean encrypted) {
        this.key = key;
        this.tableId = tableId;
        this.content = content;
        this.encrypted = encrypted;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }
}

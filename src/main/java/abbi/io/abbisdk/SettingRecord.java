/*
 * Room entity for one row of the Promotion table: a uid that Room assigns on insert plus four
 * strings, each read and written through a plain getter and setter, with the columns named by
 * ColumnInfo where they differ from the field names.
 */
package abbi.io.abbisdk;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stored campaign body: id, revision, context and (encrypted) content.
 */
@Entity(tableName = "Promotion")
public class SettingRecord {
    /**
     * Room treats a uid of 0 as unset when it inserts the row and assigns the next key, so new
     * records never need to set it.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    /**
     * NonNull makes Room declare this column NOT NULL; the constructor does not check its
     * arguments, so a null is only rejected when the row is written.
     */
    @NonNull
    @ColumnInfo(name = "promotion_id")
    public String promotionId;

    @NonNull
    @ColumnInfo(name = "revision_id")
    public String revisionId;

    @NonNull
    @ColumnInfo(name = "context_id")
    public String contextId;

    @NonNull
    public String content;

    /**
     * Room can build rows with this constructor because its parameter names match the field names;
     * uid is then filled in separately.
     */
    public SettingRecord(String promotionId, String revisionId, String contextId, String content) {
        this.promotionId = promotionId;
        this.revisionId = revisionId;
        this.contextId = contextId;
        this.content = content;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getRevisionId() {
        return revisionId;
    }

    public void setRevisionId(String revisionId) {
        this.revisionId = revisionId;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Gson-mapped chat message tied to another resource through related_id and related_type. Message
 * lists order it by creation time through getDate and compareTo. The mine flag and the MessageType
 * enum sit beside the server fields.
 */
package com.cat.corelink.model.resource;

import com.cat.corelink.model.resource.interfaces.IMessageListItem;

import lib.ClientOnly;
import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@ResourceType("messages")
public class Messages extends GenericModelResource implements IMessageListItem{
    public String body;
    @SerializedName("userName")
    public String user_name;
    @SerializedName("relatedId")
    public String related_id;
    @SerializedName("relatedType")
    public String related_type;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
    @ClientOnly
    public boolean mine;

    @Override
    public DateTime getDate() {
         // A missing created_at gives the current time, so such a message sorts after any message
         // with an earlier date.
         return created_at!=null ? new DateTime(created_at, DateTimeZone.getDefault()) :
                new DateTime(DateTimeZone.getDefault());
    }

    @Override
    public int compareTo(final IMessageListItem another) {
        // Returns 0 when either side has no date.
        if (getDate() == null || another.getDate() == null) {
            return 0;
        }
        return getDate().compareTo(another.getDate());
    }

    /**
     * Each constant carries a fixed int from its constructor, from -1 for UNKNOWN up to 5 for
     * END_BUTTON. getValue exposes this int, not ordinal(), which would start at 0 for UNKNOWN.
     */
    public enum MessageType {
        UNKNOWN(-1),
        MINE(0),
        OTHER(1),
        SERVICE(2),
        EXTEND(3),
        CALL_OFF(4),
        END_BUTTON(5);

        private final int val;

        private MessageType(int val) {
            this.val = val;
        }

        public final int getValue() {
            return this.val;
        }
    }
}

/*
 * Holds either literal text or a string resource id. When the text is read, a non-null literal
 * wins over the resource.
 */
package o;

import android.content.Context;

public class MessageText {
    private String message;
    private int messageResId;

    public MessageText(int messageResId) {
        this(messageResId, null);
    }

    MessageText(int messageResId, String message) {
        this.messageResId = messageResId;
        this.message = message;
    }

    public String getMessage(Context context) {
        if (this.message != null) {
            return this.message;
        }
        // When message is null, messageResId must name an existing string resource; otherwise the
        // lookup throws.
        return context.getResources().getString(this.messageResId);
    }
}

/*
 * Reports whether a screenshot flag is stored for appId in the showcase_internal preferences; an
 * appId of -1 always gives false, and context must be set before the call.
 */
package o;

import android.content.Context;

public final class ShowcaseState {
    public Context context;
    public long appId;

    public final boolean hasScreenshot() {
        return appId != -1 &&
                context
                        .getSharedPreferences("showcase_internal", Context.MODE_PRIVATE)
                        .getBoolean("hasShot" +
                                appId, false);
    }
}

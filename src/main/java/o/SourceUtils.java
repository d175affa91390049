/*
 * Tests whether a MotionEvent's source flags include every bit of the given source.
 */
package o;

import android.view.MotionEvent;

public final class SourceUtils {
    public static boolean isFromSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }
}

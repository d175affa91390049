/*
 * Single-method contract that receives an Android MotionEvent and returns a boolean result for it.
 */
package o;

import android.view.MotionEvent;

public interface TouchEventHandler {
    boolean onTouchEvent(MotionEvent motionEvent);
}

/*
 * Simulates a tap by sending DOWN, MOVE and UP to a view at the same (x, y). Each event is newly
 * obtained with an event time 200 ms after its down time.
 */
package abbi.io.abbisdk;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class TouchEventSender {
    public static void dispatchTouchSequence(View view, float x, float y) {
        for (int action :new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent evt = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 200,
                    action,x, y, 0);
            view.dispatchTouchEvent(evt);
        }
    }
}

/*
 * Tracks whether a touch gesture has moved farther than the platform touch slop from where it went
 * down. onTouchEvent must see each MotionEvent in order: ACTION_DOWN records raw screen
 * coordinates, ACTION_MOVE sets isMoved once either axis exceeds the slop, and ACTION_UP clears it
 * for the next gesture.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class TouchSlopDetector {

    public float downX;
    public float downY;
    public int touchSlop;
    public boolean isMoved;

    public TouchSlopDetector() {
        this.isMoved = false;
    }

    public final float getDeltaX(MotionEvent event) {
        return Math.abs(event.getRawX() - downX);
    }

    public final float getDeltaY(MotionEvent event) {
        return Math.abs(event.getRawY() - downY);
    }

    public void onTouchEvent(MotionEvent event) {
        // setup touch slop
        if (touchSlop == 0) {
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            if (activity != null) {
                touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
            }
        }
        // check if have move
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Once set, isMoved stays set for the rest of the gesture. For example, with a
                // slop of 24 and a down at (100, 100), a move to (110, 130) gives deltaY 30, so
                // the gesture counts as moved even if the finger returns.
                if (isMoved) {
                    break;
                }
                float deltaX = getDeltaX(event);
                float deltaY = getDeltaY(event);
                if (deltaX > touchSlop || deltaY > touchSlop) {
                    isMoved = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isMoved) {
                    isMoved = false;
                }
                break;
        }

    }
}

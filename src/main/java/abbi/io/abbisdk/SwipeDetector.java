/*
 * Decides whether a touch sequence on a view is a swipe in a configured direction and, if so,
 * notifies a weakly held listener. The constructor maps a 0-100 sensitivity linearly onto velocity
 * and distance thresholds. onTouchEvent needs the down, move and up events in order: the up event
 * is judged against the stored down event, and only after at least one move. Touches outside the
 * view's visible area go straight to the listener.
 */
package abbi.io.abbisdk;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class SwipeDetector {

    public interface SwipeListener {
        void onSwipe(MotionEvent me);
    }

    public int minSwipeDistance = 10;
    public int maxSwipeDistance = 240;

    public float minSwipeVelocity = 0.50f;
    public float maxSwipeVelocity = 8f;

    public float swipeVelocityThreshold;
    public int swipeDistanceThreshold;
    public MotionEvent downEvent = null;
    public boolean swiping = false;
    public String direction;

    /**
     * Weak references keep the detector from holding the listener or view alive. Once the listener
     * is collected no callbacks are made; once the view is collected the inside check is skipped.
     */
    public WeakReference<SwipeListener> listenerRef;
    public WeakReference<View> viewRef;

    /**
     *
     * @param sensitivity number within range 0-100. 0 means very easy to swipe , 100 means hard to swipe.
     */
    public SwipeDetector(int sensitivity, String direction, View view, SwipeListener listener){

        listenerRef = new WeakReference<SwipeListener>(listener);
        viewRef= new WeakReference<View>(view);

        // Interpolates linearly between the min and max fields. Sensitivity 50 gives factor 0.5, a
        // velocity threshold of 0.5 + 0.5 × 7.5 = 4.25 px/ms and a distance threshold of 10 +
        // (int)(0.5 × 230) = 125 dp. Sensitivity 0 gives 0.5 and 10.
        float sensitivityFactor = (float)sensitivity/100;

        swipeVelocityThreshold = minSwipeVelocity + sensitivityFactor*(maxSwipeVelocity - minSwipeVelocity);
        swipeDistanceThreshold = minSwipeDistance+ (int)(sensitivityFactor*(maxSwipeDistance - minSwipeDistance));

        this.direction = direction;
    }

    /**
     * A touch outside the view cancels tracking and is still reported to the listener, with no
     * direction check.
     */
    public void onTouchEvent(MotionEvent me){
        try {
            if (viewRef.get() != null && !isTouchInside(viewRef.get(), me)){
                this.swiping = false;

                if (listenerRef.get() != null){
                    listenerRef.get().onSwipe(MotionEvent.obtain(me));
                }
                return;
            }

            switch(me.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Copied with obtain because the framework may reuse the event object after
                    // dispatch.
                    this.downEvent = MotionEvent.obtain(me);
                    this.swiping = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    this.swiping = true;
                    break;

                case MotionEvent.ACTION_UP:
                    if (!this.swiping || this.downEvent == null){
                        this.swiping = false;
                        break;
                    }

                    //calc velocity
                    float velocityX = Math.abs(downEvent.getRawX() - me.getRawX())/(me.getEventTime() - downEvent.getEventTime());
                    float velocityY = Math.abs(downEvent.getRawY() - me.getRawY())/(me.getEventTime() - downEvent.getEventTime());

                    //swipe distance in DP
                    int distanceX = ViewUtils2.pxToDp((int)Math.abs(downEvent.getRawX() - me.getRawX()));
                    int distanceY = ViewUtils2.pxToDp((int)Math.abs(downEvent.getRawY() - me.getRawY()));

                    // Rejects the gesture only when both axes are slow and short; a fast or long
                    // movement on either axis passes. Velocity here is raw pixels per millisecond.
                    if (     (!(velocityX > swipeVelocityThreshold) && distanceX <= swipeDistanceThreshold)
                          && (!(velocityY > swipeVelocityThreshold) && distanceY <= swipeDistanceThreshold)) {
                        this.swiping = false;
                        break;
                    }

                    if (listenerRef.get() != null){
                        boolean swipe = false;
                        // Each directional case also requires its axis to dominate. For example,
                        // "left" needs the finger to end further left and to have moved more in X
                        // than in Y. Any other direction string leaves swipe false.
                        switch (this.direction){
                            case "bottom":
                                swipe = (downEvent.getRawY() < me.getRawY() && distanceY > distanceX);
                                break;
                            case "top":
                                swipe = (downEvent.getRawY() > me.getRawY() && distanceY > distanceX);
                                break;
                            case "left":
                                swipe = (downEvent.getRawX() > me.getRawX() && distanceX > distanceY);
                                break;
                            case "right":
                                swipe = (downEvent.getRawX() < me.getRawX() && distanceX > distanceY);
                                break;
                            case "any_side":
                                swipe = true;
                                break;
                        }

                        if (swipe){
                            listenerRef.get().onSwipe(MotionEvent.obtain(me));
                        }
                    }
                    this.swiping = false;
                    break;
            }
        }catch (Exception e)
        {
            Logger2.error(e.getMessage());

        }
    }

    public final boolean isTouchInside(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        // WebViews always count as inside, so touches over them are never reported as outside
        // touches.
        if (view instanceof WebView) {
            return true;
        }

        try {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            return rect.contains((int) event.getRawX(), (int) event.getRawY());
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return false;

    }
}

package abbi.io.abbisdk;

import android.view.MotionEvent;

/**
 * While a simulation runs, the Power Mode gesture (see GestureTracker) asks to leave it.
 */
public class TouchHandler {
    public interface TouchCallback {
        void onExit();
    }

    public final GestureTracker tracker;

    public TouchHandler(final TouchCallback callback) {
        tracker = new GestureTracker(new GestureTracker.Listener() {
            @Override
            public void onSimulationRequested() {
                callback.onExit();
            }
        });
    }

    public void handle(MotionEvent event) {
        tracker.onTouchEvent(event);
    }
}

package abbi.io.abbisdk;

import android.view.MotionEvent;

/**
 * Watches the touches for the Power Mode gesture: the configured number of taps
 * (power_mode.num_of_taps, 5 by default) within the configured interval (5 s by default).
 */
public class GestureTracker {
    public interface Listener {
        void onSimulationRequested();
    }

    public final Listener listener;
    public int tapCount = 0;
    public long firstTapTime = 0;

    public GestureTracker(Listener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        if (event == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return;
        }
        long now = System.currentTimeMillis();
        if (tapCount == 0 || now - firstTapTime > ActivityHolder.getInstance().getPowerModeDuration()) {
            tapCount = 0;
            firstTapTime = now;
        }
        tapCount++;
        if (tapCount >= ActivityHolder.getInstance().getPowerModeTaps()) {
            tapCount = 0;
            if (listener != null) {
                listener.onSimulationRequested();
            }
        }
    }
}

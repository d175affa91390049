package abbi.io.abbisdk;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the Smart Walk-Thru capture overlays: started and stopped by the capture state, it
 * reports the captured views and, when the capture ends, the captured steps with their
 * screenshots.
 */
public abstract class BaseCaptureOverlay {
    public interface Listener {
        void onViewCaptured(WMElementDescription mapping, View view);

        void onStepsCaptured(ArrayList<WalkthroughElement> steps, HashMap<String, byte[]> images);

        void onCaptureIdle();

        void onSelectionStarted();

        void onSelectionEnded();

        void onCaptureStarted();

        void onCaptureFinished();

        void onCaptureFailed();
    }

    public final int viewTagKey = ViewTouchMapper.getInstance().touchTagKey;
    public Listener listener;
    public boolean attached;

    public BaseCaptureOverlay(Listener listener) {
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void finishStep();

    public abstract void onTap(int x, int y, View view);

    public abstract void onMappedViewTouch(View touchedView, WMElementDescription elementDescription, int x, int y, boolean value);

    public void handleTap(int x, int y, View view, boolean fromTouch) {
        onTap(x, y, view);
    }

    public void start() {
        attach();
        if (listener != null) {
            listener.onCaptureStarted();
        }
    }

    public void stop() {
        // the listener may leave the capture state on the finished steps, which stops this overlay
        // again: the steps are finished once
        boolean wasAttached = attached;
        release();
        if (wasAttached) {
            finishStep();
        }
    }

    public void refresh() {
        if (attached) {
            release();
        }
        attach();
    }

    public void attach() {
        attached = true;
    }

    public void release() {
        attached = false;
    }

    public void clear() {
    }
}

package abbi.io.abbisdk;

import android.view.View;

/**
 * Base of the element capture: while started it takes the touched view, describes it and tells
 * the listener what was captured.
 */
public abstract class CaptureBase {
    public interface Listener {
        void onCaptureView(WMElementDescription description, View view);

        void onCaptureStarted();

        void onCaptureFinished();

        void onCaptureCleared();

        void onCaptureFailed();
    }

    public final int captureTagKey = ViewTouchMapper.getInstance().touchTagKey;
    public Listener listener;
    public boolean registered;

    public CaptureBase(Listener listener) {
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void onViewTouched(int xPos, int yPos, View view);

    public abstract void onElementCreated(View view, WMElementDescription element, int xPos, int yPos, boolean subsequent);

    public void start() {
        register();
        if (listener != null) {
            listener.onCaptureStarted();
        }
    }

    public void stop() {
        unregister();
    }

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
    }

    /**
     * A view marked for capture: described at once with its full path, reported to
     * onElementCreated and to the listener.
     */
    public void captureElement(int xPos, int yPos, final View view, final boolean subsequent) {
        WMElementDescription element = ElementCapture.buildElementInfo(view, true);
        onElementCreated(view, element, xPos, yPos, subsequent);
        if (listener != null) {
            if (element != null) {
                listener.onCaptureView(element, view);
            } else {
                listener.onCaptureFailed();
            }
        }
    }
}

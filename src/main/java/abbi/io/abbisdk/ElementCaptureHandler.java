/*
 * Turns touches on mapped views into element descriptions and reports them to the listener held by
 * CaptureBase. Registering adds the handler to the ViewTouchMapper singleton, which then calls
 * onViewTouched or handleTouch; unregister, and stop through it, remove it again. handleTouch
 * chooses between the base class's captureElement and createElement from the view's capture tag.
 * createElement reports a captured element, an empty result and completion to the listener.
 */
package abbi.io.abbisdk;

import android.view.View;

public class ElementCaptureHandler extends CaptureBase implements ViewTouchMapper.TouchCallback {

    public ElementCaptureHandler(Listener listener) {
        super(listener);
    }

    @Override
    public void stop() {
        unregister();
    }

    @Override
    public void onViewTouched(int xPos, int yPos, View view) {
        createElement(xPos, yPos, view);
    }

    @Override
    public void onElementCreated(View view, WMElementDescription element, int xPos, int yPos, boolean subsequent) {

    }

    @Override
    public boolean handleTouch(View view, int xPos, int yPos, boolean subsequent) {

        try {
            // Takes captureElement when the tag is a positive Integer that either equals 2 or sits
            // under a small root view; a null, zero or negative tag goes to createElement.
            // Example: tag 1 on a large root creates, while tag 2 captures.
            if (!(view.getTag(captureTagKey) == null || ((Integer) view.getTag(captureTagKey)) <= 0)
                    && ((Integer) view.getTag(captureTagKey) == 2 || ViewUtils2.isSmallView(view.getRootView()))) {
                captureElement(xPos, yPos, view, false);
            } else {
                createElement(xPos, yPos, view);
            }
        } catch (Exception e) {
            Logger2.error("handleCaptureElement#onMappedViewTouch() exception while trying to create element. error: %s", e.getMessage());
        }
        // Returns true even after an exception has been logged.
        return true;
    }

    public final void createElement(int xPos, int yPos, View view) {
        try {
            ElementCapture.captureElement(xPos, yPos, view, true, new ElementCapture.Callback2() {
                @Override
                public void onCaptured(WMElementDescription element) {
                    if (element == null) {
                        return;
                    }

                    try {
                        // The listener field is copied to a local before the null check, so the
                        // check and the call see the same reference.
                        Listener listenerCopy = listener;
                        if (listenerCopy != null) {
                            listenerCopy.onCaptureView(element, view);
                        }
                    } catch (Exception e) {
                        Logger2.error(e.toString());
                    }
                }

                @Override
                public void onEmpty() {
                    Listener listenerCopy = listener;
                    if (listenerCopy != null) {
                        listenerCopy.onCaptureFailed();
                    }
                }
            });

            // Sent as soon as captureElement returns, whatever the callback reported.
            Listener listenerCopy = this.listener;
            if (listenerCopy != null) {
                listenerCopy.onCaptureFinished();
            }

        } catch (Exception e) {
            Logger2.error("Exception while trying to create element description. error: %s", e.getMessage());
        }

    }


    @Override
    public void register() {
        super.register();
        ViewTouchMapper.getInstance().addListener(this);
    }

    @Override
    public void unregister() {
        super.unregister();
        ViewTouchMapper.getInstance().removeListener(this);
    }
}

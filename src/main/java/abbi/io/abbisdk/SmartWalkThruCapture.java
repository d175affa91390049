/*
 * Session state that drives capture of a smart walk-through. A MappedViewOverlay watches the views
 * the user touches and reports back through listener callbacks, which this class turns into
 * overlay messages via addCampaign. Registering the bus starts the controller and, when the SDK is
 * active, shows the capturing message; unregistering stops it and drops the listener. Captured
 * steps are turned into a JSONArray and passed to a SaveEditController, while an empty capture or
 * a secondary bubble click returns to PowerModePresenter. The capturing, selectionActive and
 * paused flags are shared across the callbacks.
 */
package abbi.io.abbisdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class SmartWalkThruCapture extends SessionState implements BaseCaptureOverlay.Listener, Callbacks {
    public BaseCaptureOverlay captureController;
    /**
     * True between onSelectionStarted and onSelectionEnded. While set, onViewCaptured shows no
     * highlight and no message.
     */
    public boolean selectionActive = false;
    /**
     * Set by the first captured view or by a selection start and never cleared here. Passed to
     * every overlay message.
     */
    public boolean capturing = false;
    /**
     * Mirrors the navigation bubble's paused state so that onResume does not refresh a stopped
     * controller.
     */
    public boolean paused = false;

    public SmartWalkThruCapture(SessionHolder2 sessionHolder2) {
        super(sessionHolder2);
        captureController = new MappedViewOverlay(this);
    }

    @Override
    public void registerBus() {
        super.registerBus();
        captureController.start();
        if (isSdkActive()) {
            getCampaignManager().setBubbleClickListener(this);
            addCampaign(OverlayMessage.create(capturing, false, "Capturing Smart Walk-Thru", 9, true));
        }
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
        captureController.stop();
        captureController.setListener((BaseCaptureOverlay.Listener) null);
    }

    @Override
    public void onSecondaryBubbleClick() {
        super.onSecondaryBubbleClick();
        dispatch(new PowerModePresenter(sdk));
    }

    @Override
    public void onViewCaptured(WMElementDescription mapping, View view) {
        capturing = true;
        // A web element's text is preferred when the mapping carries one; otherwise the view's own
        // text is used. Null becomes an empty title.
        String title = mapping != null && mapping.hasWebElement() ? mapping.getText() : ViewUtils2.getViewText(view);
        if (title == null) {
            title = "";
        }
        if (!selectionActive) {
            // A WebView with a mapped web element highlights that element's frame; any other view
            // highlights its whole on-screen rectangle.
            if (view instanceof WebView && mapping != null && mapping.getWebElement() != null) {
                showHighlight(mapping.getWebElement().getFrame());
            } else {
                showHighlight(ViewUtils2.getScreenRectF(view));
            }
            removeOverlayDelayed(50);
            addCampaign(OverlayMessage.create(capturing, true, title, 8, true));
        }
    }

    @Override
    public void onStepsCaptured(ArrayList<WalkthroughElement> steps, HashMap<String, byte[]> images) {
        // Null or empty steps return to PowerModePresenter without saving. Steps whose toJson
        // throws are logged and skipped, so configs can be shorter than steps.
        if (steps != null && steps.size() != 0) {
            JSONArray configs = new JSONArray();
            for (WalkthroughElement step : steps) {
                try {
                    configs.put(step.toJson());
                } catch (Exception e) {
                    Logger2.error(e.toString());
                }
            }
            dispatch(new SaveEditController(sdk, configs, null, 6, null, images));
            return;
        }
        dispatch(new PowerModePresenter(sdk));
    }

    @Override
    public void onNavigateBubbleClick(boolean isPaused) {
        super.onNavigateBubbleClick(isPaused);
        this.paused = isPaused;
        // Pausing hides the overlay message and stops the controller. Unpausing shows the
        // capturing message again and restarts it.
        if (isPaused) {
            addCampaign(OverlayMessage.hidden());
            captureController.stop();
            return;
        }
        addCampaign(OverlayMessage.create(capturing, false, "Capturing Smart Walk-Thru", 9, true));
        captureController.start();
    }

    @Override
    public void onCaptureIdle() {
        addCampaign(OverlayMessage.create(capturing, false, "Capturing Smart Walk-Thru", 9, true));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!paused) {
            captureController.refresh();
        }
    }

    @Override
    public void onSelectionEnded() {
        selectionActive = false;
        addCampaign(OverlayMessage.create(capturing, false, "Capturing Smart Walk-Thru", 9, true));
    }

    @Override
    public void onCaptureFinished() {
        addCampaign(OverlayMessage.create(capturing, false, "Capturing Smart Walk-Thru", 11, true));
    }

    @Override
    public void onSelectionStarted() {
        try {
            capturing = true;
            ViewStepTracker bubbleStep = sdk.getOrCreateOverlayManager().getSpotlightResult();
            int tapOffsetX = 0, tapOffsetY = 0;
            // For a WebView spotlight, the tap offset is the web element's frame center minus the
            // view's screen position. For example, a center of (300, 800) and a view at (0, 200)
            // give (300, 600). Without a web element, or for any other view, both offsets stay 0.
            if (bubbleStep != null && bubbleStep.getCurrentView() instanceof WebView) {
                int bubbleX = 0, bubbleY = 0;
                int[] xy = new int[2];
                bubbleStep.getCurrentView().getLocationOnScreen(xy);
                ElementAttributes eleAttributes = bubbleStep.getNodeInfo() != null && bubbleStep.getNodeInfo().getWebElement() != null ? bubbleStep.getNodeInfo().getWebElement() : null;
                if (eleAttributes != null) {
                    bubbleX = (int) eleAttributes.getFrame().centerX() - xy[0];
                    bubbleY = (int) eleAttributes.getFrame().centerY() - xy[1];
                }
                tapOffsetX = bubbleX;
                tapOffsetY = bubbleY;
            }
            selectionActive = true;
            addCampaign(OverlayMessage.create(capturing, true, "Interact within selection to continue", 10, true));
            // Replays a touch on the spotlighted view so the controller starts capturing from the
            // selection.
            if (bubbleStep != null && bubbleStep.getCurrentView() != null) {
                captureController.onMappedViewTouch(bubbleStep.getCurrentView(), bubbleStep.getNodeInfo(), tapOffsetX, tapOffsetY, false);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    @Override
    public void onCaptureStarted() {
        addCampaign(OverlayMessage.create(capturing, true, "Capturing Smart Walk-Thru", 8, true));
    }

    @Override
    public void onCaptureFailed() {
        addCampaign(OverlayMessage.create(capturing, true, "Couldn't Capture", 8, false));
        // Shows the failure text, then restores the capturing message after 1000 ms on the current
        // thread's looper.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            public void run() {
                SmartWalkThruCapture smartWalkThruCapture = SmartWalkThruCapture.this;
                smartWalkThruCapture.addCampaign(OverlayMessage.create(smartWalkThruCapture.capturing, true, "Capturing Smart Walk-Thru", 8, true));
            }
        }, 1000);
    }
}

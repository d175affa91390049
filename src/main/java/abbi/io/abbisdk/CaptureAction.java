package abbi.io.abbisdk;

import android.view.View;

/**
 * Power Mode state "Capture Element": waits for a tap on a view, then opens the save dialog for
 * the captured element (mode 0), or for a recapture of the element with the given id (mode 3).
 * The main bubble goes back to the Power Mode menu.
 */
public class CaptureAction extends SessionState implements CaptureBase.Listener {
    public final String elementId;
    public final boolean recapture;
    public CaptureBase observer = new ElementCaptureHandler(this);

    public CaptureAction(SessionHolder2 sdk) {
        this(sdk, null, false);
    }

    public CaptureAction(SessionHolder2 sdk, String elementId, boolean recapture) {
        super(sdk);
        this.elementId = elementId;
        this.recapture = recapture;
    }

    @Override
    public void registerBus() {
        super.registerBus();
        addCampaign(OverlayMessage.create(false, "Capturing Element", true));
        observer.start();
        if (getCampaignManager() != null) {
            getCampaignManager().setBubbleClickListener(this);
        }
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
        observer.stop();
        observer.setListener(null);
    }

    @Override
    public void onResume() {
        dispatch(new PowerModePresenter(sdk));
    }

    @Override
    public void onCaptureView(WMElementDescription description, View view) {
        observer.stop();
        ViewElement info = new ViewElement(description, null);
        if (recapture) {
            info.setId(elementId);
        }
        dispatch(new SaveEditController(sdk, description != null ? description.toJson() : null,
                ViewUtils2.getViewText(view), recapture ? 3 : 0, info, null));
    }

    @Override
    public void onCaptureStarted() {
    }

    @Override
    public void onCaptureFinished() {
    }

    @Override
    public void onCaptureCleared() {
    }

    @Override
    public void onCaptureFailed() {
        addCampaign(OverlayMessage.create(false, "Couldn't Capture", false));
    }
}

package abbi.io.abbisdk;

import android.view.View;

/**
 * What the Power Mode overlay shows in one state: the main bubble's state (see
 * BubbleLoaderView.setMainBubbleState), the secondary and navigate bubbles, the label badge, the
 * capture overlay, and the progress of the previewed Walk-Thru. OverlayManager hands each of its
 * views to the message, which sets it up.
 */
public class OverlayMessage implements PromotionListener {
    public static final int HIDDEN = -1;

    public boolean visible = true;
    public int mainState = 0;
    public int secondaryState = HIDDEN;
    public int navigateState = HIDDEN;
    public String title;
    public boolean highlighted = true;
    public boolean capturing;
    public PromotionSnapshot snapshot;

    public static OverlayMessage idle() {
        return new OverlayMessage();
    }

    public static OverlayMessage empty() {
        OverlayMessage message = new OverlayMessage();
        message.mainState = 1;
        return message;
    }

    public static OverlayMessage campaigns() {
        return empty();
    }

    public static OverlayMessage saving() {
        OverlayMessage message = empty();
        message.title = "Saving...";
        return message;
    }

    public static OverlayMessage saved() {
        OverlayMessage message = new OverlayMessage();
        message.mainState = 6;
        message.title = "Saved";
        return message;
    }

    public static OverlayMessage updated() {
        OverlayMessage message = new OverlayMessage();
        message.mainState = 7;
        message.title = "Updated";
        return message;
    }

    public static OverlayMessage hidden() {
        return forVisibility(false);
    }

    public static OverlayMessage forVisibility(boolean visible) {
        OverlayMessage message = new OverlayMessage();
        message.visible = visible;
        return message;
    }

    /**
     * The preview of a campaign; the secondary bubble stops it.
     */
    public static OverlayMessage active() {
        OverlayMessage message = new OverlayMessage();
        message.mainState = 4;
        message.secondaryState = 2;
        return message;
    }

    /**
     * The preview of a Walk-Thru with its progress, or of nothing yet when snapshot is null.
     */
    public static OverlayMessage forPromotion(PromotionSnapshot snapshot) {
        OverlayMessage message = active();
        message.snapshot = snapshot;
        return message;
    }

    /**
     * A simulation is running.
     */
    public static OverlayMessage simulating() {
        OverlayMessage message = new OverlayMessage();
        message.mainState = 5;
        message.secondaryState = 2;
        return message;
    }

    public static OverlayMessage forCaptureState(boolean paused) {
        OverlayMessage message = new OverlayMessage();
        message.mainState = paused ? 10 : 9;
        message.secondaryState = 2;
        message.navigateState = paused ? 3 : 2;
        message.capturing = !paused;
        return message;
    }

    /**
     * Element capture: capturing shows the stop bubble, otherwise the capture bubble; ok false
     * marks a failure.
     */
    public static OverlayMessage create(boolean capturing, boolean ok) {
        OverlayMessage message = new OverlayMessage();
        message.mainState = capturing ? 3 : 2;
        message.secondaryState = ok ? 2 : 4;
        message.capturing = capturing;
        message.highlighted = ok;
        return message;
    }

    public static OverlayMessage create(boolean capturing, String title, boolean ok) {
        OverlayMessage message = create(capturing, ok);
        message.title = title;
        return message;
    }

    /**
     * Smart Walk-Thru capture: the main bubble state is given; the navigate bubble shows whether
     * the user is navigating or capturing.
     */
    public static OverlayMessage create(boolean capturing, boolean navigating, String title, int mainState, boolean ok) {
        OverlayMessage message = new OverlayMessage();
        message.mainState = mainState;
        message.secondaryState = 2;
        message.navigateState = navigating ? 2 : 3;
        message.capturing = capturing;
        message.title = title;
        message.highlighted = ok;
        return message;
    }

    @Override
    public void onPromotionEvent(CaptureOverlayView captureOverlayView) {
        if (capturing) {
            captureOverlayView.setVisibility(View.VISIBLE);
            captureOverlayView.startCapture();
        } else {
            captureOverlayView.stopCapture();
            captureOverlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPromotionEvent(ProgressTrackerView progressTrackerView) {
        if (visible && snapshot != null) {
            progressTrackerView.setProgressData(snapshot);
            progressTrackerView.setVisibility(View.VISIBLE);
        } else {
            progressTrackerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPromotionEvent(WalkThruStepView overlayMaskView) {
        if (visible && snapshot != null) {
            overlayMaskView.showStep(snapshot);
        }
    }

    @Override
    public void onPromotionEvent(BubbleLayout bubbleLayout) {
        bubbleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // the bubble layout starts with every bubble gone; the main bubble shows in every state
        bubbleLayout.getMainBubbleView().setVisibility(View.VISIBLE);
        bubbleLayout.getMainBubbleView().setMainBubbleState(mainState);
        if (secondaryState == HIDDEN) {
            bubbleLayout.getSecondaryBubbleView().setVisibility(View.GONE);
        } else {
            bubbleLayout.getSecondaryBubbleView().setVisibility(View.VISIBLE);
            bubbleLayout.getSecondaryBubbleView().setState(secondaryState);
        }
        if (navigateState == HIDDEN) {
            bubbleLayout.getNavigateBubbleView().setVisibility(View.GONE);
        } else {
            bubbleLayout.getNavigateBubbleView().setVisibility(View.VISIBLE);
            bubbleLayout.getNavigateBubbleView().setState(navigateState);
        }
    }

    @Override
    public void onPromotionEvent(LabelBadgeView labelBadgeView) {
        if (visible && title != null) {
            labelBadgeView.setText(title);
            labelBadgeView.setHighlighted(highlighted);
            labelBadgeView.setVisibility(View.VISIBLE);
        } else {
            labelBadgeView.setVisibility(View.GONE);
        }
    }
}

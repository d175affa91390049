/*
 * A callback with one onPromotionEvent overload per kind of promotion view; Java picks the
 * overload from the argument's static type at compile time.
 */
package abbi.io.abbisdk;

public interface PromotionListener {

    void onPromotionEvent(CaptureOverlayView captureOverlayView);

    void onPromotionEvent(ProgressTrackerView progressTrackerView);

    void onPromotionEvent(WalkThruStepView overlayMaskView);

    void onPromotionEvent(BubbleLayout bubbleLayout);

    void onPromotionEvent(LabelBadgeView labelBadgeView);
}

/*
 * Runs the on-screen element picker as a full-screen overlay. Taps and drags of the bubble report
 * a screen point. The background worker hit-tests the current activity's root view for the topmost
 * clickable view at that point and hands it to ViewStepTracker. The tracker calls back
 * onHighlight, which draws a border around the chosen view and reports depth and descend state to
 * the OverlayListener. The highlight field is read on the calling thread but created, attached and
 * removed in posts to the main looper.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class CaptureOverlayView extends RelativeLayout implements DraggableBubbleView.DragListener,
        View.OnTouchListener, ViewStepTracker.ViewCallback{

    /**
     * Receives either (0, whether the touched view's parent is a View) when a touch starts a hit
     * test, or (tracker depth, tracker canDescend) after each highlight.
     */
    public interface OverlayListener{
        void onOverlayChanged(int levels, boolean bindedTo);
    }

    public DraggableBubbleView controlPanel;
    public ViewStepTracker captureResult;
    public HighlightView highlight;
    public OverlayListener listener;
    /**
     * Worker thread that runs the view-tree hit tests, so they happen off the UI thread.
     */
    public BackgroundWorker worker;

    public CaptureOverlayView(Context context, OverlayListener overlayListener) {
        super(context);
        // Being clickable, with an onTouch that always returns true, makes the overlay consume
        // every touch it receives.
        setClickable(true);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        controlPanel = new DraggableBubbleView(context, this);
        captureResult = new ViewStepTracker(this);
        addView(controlPanel);
        setOnTouchListener(this);
        listener = overlayListener;

        worker = new BackgroundWorker("PreciseCapture", true);
    }

    @Override
    public void onComplete() {
        // Skips the post when no highlight is attached; the same test is repeated inside the
        // runnable because the field can change before the post runs.
        if (highlight == null || highlight.getParent() == null)
            return;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (highlight != null && highlight.getParent() != null) {
                        ((ViewGroup) highlight.getParent()).removeView(highlight);
                        // Clearing the field makes the next onHighlight build a new HighlightView.
                        highlight = null;
                    }

                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onPositionChanged(final int x, final int y, final boolean fromTouch) {
        worker.post(new Runnable() {
            @Override
            public void run() {
                View target;
                // With no current activity nothing is hit-tested and the tracker is not updated.
                Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
                if (currentActivity == null)
                    return;

                View rootView = ViewUtils2.getRootViewOf(currentActivity);
                // Runs on the capture worker, not the UI thread. The root view is cast to ViewGroup
                // before the hit test.
                target = rootView != null ? ViewFinder.findTopClickableView(new WeakReference<ViewGroup>((ViewGroup) rootView), x, y) : null;
                if (target != null) {
                    if (fromTouch)
                        listener.onOverlayChanged(0, target.getParent() != null && target.getParent() instanceof View);

                    captureResult.resolveAtPoint(new WeakReference<View>(target), x, y, fromTouch);
                }


            }
        });

    }

    @Override
    public void onHighlight(WeakReference<View> target, RectF rectF, boolean pick) {
        if (target.get() == null && rectF == null)
            return;

        if (target.get() != null) {
            // A live view's window position replaces any rect passed in, e.g. a 200x50 view at
            // (40,100) gives RectF(40,100,240,150).
            int[] coords = ViewUtils.getLocationInWindow(target.get());
            int x = coords[0];
            int y = coords[1];
            rectF = new RectF(x, y, x + target.get().getWidth(), y + target.get().getHeight());
        }

        // A pick uses colorRed unchanged. Otherwise, assuming colorRed is "#RRGGBB", an alpha byte
        // 0x7D (125 of 255) is inserted, so Color.parseColor yields a half-transparent border.
        int color = Color.parseColor(pick ? SdkTheme.colorRed : SdkTheme.colorRed.replace("#", "#7D"));
        // Redraws when there is no highlight yet, when both rects are set and differ, or when the
        // colour differs. A highlight with a null rect therefore changes only on a colour change.
        if (highlight == null ||
                (highlight.getRect() != null &&
                rectF != null &&
                !highlight.getRect().equals(rectF)) || color != highlight.getColor()){

            final RectF finalRectF = rectF;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (highlight == null) {
                            highlight = new HighlightView(getContext(), 10);
                        }

                        // With a null rect the HighlightView is created but not attached.
                        if (finalRectF != null) {
                            highlight.setBorderColor(color);
                            highlight.setRect(finalRectF);
                            if (highlight.getParent() == null) {
                                addView(highlight);
                            }
                        }

                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                }
            });
        }

        // Called on every accepted highlight, whether or not a redraw was posted.
        listener.onOverlayChanged(captureResult.getDepth(), captureResult.canDescend());
    }

    public void startCapture(){
        captureResult.moveUp();
    }

    public void stopCapture(){
        captureResult.moveDown();
    }

    public void layoutCenter(){
        // Centres the bubble, e.g. a 1080-wide overlay and a 200-wide bubble give x = 440.
        controlPanel.setX((getWidth() - controlPanel.getWidth()) / 2.f);
        controlPanel.setY((getHeight() - controlPanel.getHeight()) / 2.f);
        // Removes the highlight and resets the tracker, so a new capture starts from scratch.
        onComplete();
        captureResult.reset();
    }

    public ViewStepTracker getResult(){
        // Returns the tracker only when bindView() succeeds, otherwise null.
        return captureResult !=null && captureResult.bindView() ? captureResult : null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled. Raw coordinates are screen-based, matching the window
        // coordinates used for highlighting.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int)event.getRawX();
            int y = (int)event.getRawY();

            controlPanel.setCenter(x, y);
            onPositionChanged(x, y, true);
        }

        return true;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding the overlay removes the highlight.
        if (visibility != View.VISIBLE) {
            onComplete();
        }
    }
}

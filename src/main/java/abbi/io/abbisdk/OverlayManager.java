/*
 * Builds a set of overlay views for the current activity, adds them to its decor and drives them:
 * a draggable bubble inside a full-screen root layout, a capture spotlight, a badge tooltip, a
 * progress tracker and a full-screen step mask. All view creation and attachment is posted to the
 * main thread, and every method checks for null because the views stay null until that post runs
 * with a current activity. One touch listener serves both bubble and tracker, sharing drag
 * anchors, the moved flag and the expanded flag to tell drags from taps. Capture level changes,
 * configuration broadcasts and edit-mode changes from other components update the views or drop
 * the data source.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import java.util.concurrent.atomic.AtomicBoolean;

public class OverlayManager implements View.OnTouchListener, BubbleLayout.BubbleListener, WalkThruStepView.EditStateListener, CaptureOverlayView.OverlayListener, ListenerRegistry.BroadcastListener {
    public BubbleLayout bubbleLayout;
    public CaptureOverlayView spotlightView;
    public LabelBadgeView tooltipView;
    public ProgressTrackerView progressTrackerView;
    public WalkThruStepView overlayMaskView;

    /**
     * Full-screen parent of the bubble; this, not the bubble itself, is what gets added to the
     * decor and removed again.
     */
    public RelativeLayout rootLayout;

    /**
     * Raw touch point and view positions saved on ACTION_DOWN; each move places views at start
     * plus the finger's offset from these.
     */
    public float downX;
    public float downY;
    public int startX;
    public int startY;
    public int progressStartY;
    /**
     * Set once a drag passes 50 pixels on either axis, then read and cleared on ACTION_UP so the
     * gesture counts as a drag and not a tap.
     */
    public AtomicBoolean hasMoved = new AtomicBoolean(false);
    public BubbleClickListener bubbleClickListener = null;
    public PreciseCaptureListener preciseCaptureListener = null;
    public PromotionListener dataSource = null;
    /**
     * Tracker state, flipped on each tracker tap; it picks the tracker's margins and whether the
     * tracker follows bubble drags.
     */
    public Boolean isExpanded = true;

    public OverlayManager() {
        // Bubble is built first because it creates rootLayout; updateLayout posts yet another
        // message, so attachment runs after these views exist. With no current activity, nothing
        // is built.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity currentContext = ActivityHolder.getInstance().getCurrentActivity();
                if (currentContext != null) {
                    initBubbleLayout(currentContext);
                    initTooltipView(currentContext);
                    initSpotlightView(currentContext);
                    initProgressTrackerView(currentContext);
                    initOverlayMaskLayout(currentContext);
                    updateLayout();
                }
            }
        });
        // Registration happens at once on the calling thread, possibly before the views exist,
        // which the null checks in onBroadcast allow for.
        ListenerRegistry.getInstance().register(this, "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED");
    }

    @Override
    public void onPrimaryAction() {
        if (spotlightView != null) {
            spotlightView.stopCapture();
        }
    }


    @Override
    public void onOverlayChanged(final int level, final boolean mode) {
        if (preciseCaptureListener != null) {
            if (level == 0) {
                preciseCaptureListener.onPreciseCaptureReset();
            }
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bubbleLayout != null) {
                    if (level == 0 && mode) {
                        bubbleLayout.getPreciseCaptureButtonsLayout().setPreciseCaptureLevelsState(5);
                    } else if (level > 0 && mode) {
                        bubbleLayout.getPreciseCaptureButtonsLayout().setPreciseCaptureLevelsState(6);
                    } else if (level > 0 && !mode) {
                        bubbleLayout.getPreciseCaptureButtonsLayout().setPreciseCaptureLevelsState(7);

                    }
                }
            }
        });
    }


    /**
     * Hands each existing view to the source in a fixed order: bubble, spotlight, tooltip,
     * tracker, mask. The field is read when the post runs, so a source cleared meanwhile gets
     * nothing; an exception from one view stops the rest and is logged.
     */
    public void attachDataSource(PromotionListener source) {
        dataSource = source;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dataSource != null) {
                        if (bubbleLayout != null) {
                            dataSource.onPromotionEvent(bubbleLayout);
                        }
                        if (spotlightView != null) {
                            dataSource.onPromotionEvent(spotlightView);
                        }
                        if (tooltipView != null) {
                            dataSource.onPromotionEvent(tooltipView);
                        }
                        if (progressTrackerView != null) {
                            dataSource.onPromotionEvent(progressTrackerView);
                        }
                        if (overlayMaskView != null) {
                            dataSource.onPromotionEvent(overlayMaskView);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        });
    }


    public void setBubbleClickListener(BubbleClickListener listener) {
        bubbleClickListener = listener;
    }

    /**
     * Stored in any case, but the buttons layout only receives it if the bubble already exists
     * when this is called.
     */
    public void setPreciseCaptureListener(PreciseCaptureListener preciseCaptureListener) {
        this.preciseCaptureListener = preciseCaptureListener;
        if (bubbleLayout != null && bubbleLayout.getPreciseCaptureButtonsLayout() != null) {
            bubbleLayout.getPreciseCaptureButtonsLayout().setPreciseCaptureListener(preciseCaptureListener);
        }
    }

    @Override
    public void onBroadcast(String key, Bundle bundle) {
        Logger2.debug("onBroadcastEvent() called with key: %s", key);
        try {
            if (key.equals("walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED")) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (bubbleLayout != null) {
                                bubbleLayout.setTranslationX(0);
                                bubbleLayout.setTranslationY(0);
                            }
                            repositionBubbleToTarget();
                            if (progressTrackerView != null && progressTrackerView.getVisibility() == View.VISIBLE) {
                                progressTrackerView.setTranslationY(0);
                                progressTrackerView.setTranslationX(0);
                                updateProgressTrackerPosition();
                            }
                        } catch (Exception e) {
                            Logger2.error("failed to handleWithPowerModeLayout " + e.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger2.error("Failed to handle with broadcast event " + e.getMessage());
        }
    }

    @Override
    public void onEditStateChanged(boolean editMode) {
        if (!editMode) {
            dataSource = null;
        }
    }

    @Override
    public void onDismiss() {
        if (spotlightView != null) {
            spotlightView.startCapture();
        }
    }

    /**
     * This manager becomes the bubble's touch listener, so bubble taps and drags arrive in
     * onTouch; the root gets elevation 3.
     */
    public final void initBubbleLayout(Context context) {
        bubbleLayout = new BubbleLayout(context, this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.addView(bubbleLayout);
        rootLayout.setTag("WALKME_VIEW");
        bubbleLayout.setOnTouchListener(this);
        ViewCompat.setTranslationZ(rootLayout, 3f);

    }

    /**
     * Attaches all five views to the current activity's decor, resends them to any data source,
     * and repositions the bubble only once it has a measured size, since centering uses its width
     * and height.
     */
    public void updateLayout() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
                if (currentActivity != null) {
                    ViewUtils2.addViewToDecor(currentActivity, spotlightView, true);
                    ViewUtils2.addViewToDecor(currentActivity, tooltipView, false);
                    ViewUtils2.addViewToDecor(currentActivity, overlayMaskView, false);
                    ViewUtils2.addViewToDecor(currentActivity, rootLayout, true);
                    ViewUtils2.addViewToDecor(currentActivity, progressTrackerView, false);
                }
                if (dataSource != null) {
                    attachDataSource(dataSource);
                }

                if (bubbleLayout != null && bubbleLayout.getWidth() > 0 && bubbleLayout.getHeight() > 0) {
                    repositionBubbleToTarget();
                }
            }
        });
    }

    public final void initSpotlightView(Context context) {
        spotlightView = new CaptureOverlayView(context, this);
        spotlightView.setTag("WALKME_VIEW");
        spotlightView.setVisibility(View.GONE);
    }

    // Hides the overlay mask if it is showing and reports whether it did.
    public boolean dismissOverlayMask() {
        if (overlayMaskView != null && overlayMaskView.isEditing()) {
            overlayMaskView.requestClose();
            return true;
        }
        return false;
    }

    /**
     * Null until the posted setup has created the spotlight.
     */
    public ViewStepTracker getSpotlightResult() {
        if (spotlightView != null) {
            return spotlightView.getResult();
        }
        return null;
    }

    /**
     * Placed by createBubbleLayoutParams at the top center below the status bar, at elevation 3,
     * and hidden until shown elsewhere.
     */
    public final void initTooltipView(Context context) {
        RelativeLayout.LayoutParams params = createBubbleLayoutParams(context);
        tooltipView = new LabelBadgeView(context);
        tooltipView.setTag("WALKME_VIEW");
        tooltipView.setLayoutParams(params);
        ViewCompat.setTranslationZ(tooltipView, 3f);
        tooltipView.setVisibility(View.GONE);

    }


    /**
     * Top margin equals the status bar height, so the view starts just beneath it.
     */
    public final RelativeLayout.LayoutParams createBubbleLayoutParams(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.topMargin = ViewUtils2.getStatusBarHeight(context);
        return params;
    }

    /**
     * Uses the first child of the activity's root view as the target. If that child's visible
     * screen rect has area and does not contain the bubble's top-left screen point, the bubble is
     * centered on it. Example: rect 0,100 to 1080,2000 has center 540,1050; a 200 by 100 bubble
     * gets X 440, Y 1000.
     */
    public final void repositionBubbleToTarget() {
        try {
            final Activity currentContext = ActivityHolder.getInstance().getCurrentActivity();
            if (currentContext == null) {
                return;
            }
            View rootView = ViewUtils2.getRootViewOf(currentContext);

            if (bubbleLayout != null && rootView instanceof ViewGroup && ((ViewGroup) rootView).getChildCount() > 0) {

                View firstView = ((ViewGroup) rootView).getChildAt(0);

                int bubbleLocation[] = new int[2];
                bubbleLayout.getLocationOnScreen(bubbleLocation);

                Rect actualSourceSize = new Rect();
                firstView.getGlobalVisibleRect(actualSourceSize);
                if (actualSourceSize.width() > 0 && actualSourceSize.height() > 0) {
                    if (!actualSourceSize.contains(bubbleLocation[0], bubbleLocation[1])) {
                        bubbleLayout.setX(actualSourceSize.centerX() - bubbleLayout.getWidth() / 2);
                        bubbleLayout.setY(actualSourceSize.centerY() - bubbleLayout.getHeight() / 2);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to handleWithPowerModeLayout " + e.getMessage());
        }
    }

    /**
     * Elevation 5 puts the mask above the tracker at 2 and the bubble root and tooltip at 3; it
     * starts hidden.
     */
    public final void initOverlayMaskLayout(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        overlayMaskView = new WalkThruStepView(context, this);
        overlayMaskView.setLayoutParams(params);
        ViewCompat.setTranslationZ(overlayMaskView, 5f);
        overlayMaskView.setVisibility(View.GONE);
    }

    /**
     * Unlike the other views the tracker is not hidden here; its margins are set before this
     * manager starts taking its touches.
     */
    public final void initProgressTrackerView(Context context) {

        progressTrackerView = new ProgressTrackerView(context);
        progressTrackerView.setTag("WALKME_VIEW");

        updateProgressTrackerPosition();

        progressTrackerView.setOnTouchListener(this);
        ViewCompat.setTranslationZ(progressTrackerView, 2f);
    }

    /**
     * Match-parent params are confined by top and bottom margins to a strip. Expanded, the strip
     * is 27 dp tall starting at the status bar, shifted up by the current translation; example
     * with a 2000-pixel screen, 60-pixel status bar, 3 pixels per dp and no translation: top 60,
     * bottom 2000-60-60-21 = 1859, height 81. Collapsed, it is 20 dp tall, 15 dp below the
     * bubble's bottom.
     */
    public final void updateProgressTrackerPosition() {
        try {
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (isExpanded) {
                final Application application = AbbiSdk.resolveApplication();
                // Without an application the expanded case keeps zero margins and fills the
                // parent.
                if (application != null) {
                    View view = progressTrackerView;
                    int translation = view != null ? (int) view.getTranslationY() : 0;
                    progressParams.topMargin = ViewUtils2.getStatusBarHeight(application) - translation;
                    progressParams.bottomMargin = ViewUtils2.getScreenSize().y - ViewUtils2.dpToPx(20) - ViewUtils2.getStatusBarHeight(application) - ViewUtils2.dpToPx(7) + translation;
                }
            } else {
                LinearLayout view = bubbleLayout;
                int y = view != null ? (int) view.getY() : 0;
                int bubbleHeightPosition = y + (view != null ? view.getHeight() : 0);
                progressParams.topMargin = bubbleHeightPosition + ViewUtils2.dpToPx(15);
                progressParams.bottomMargin = ViewUtils2.getScreenSize().y - ViewUtils2.dpToPx(20) - bubbleHeightPosition - ViewUtils2.dpToPx(15);
            }

            if (progressTrackerView != null) {
                progressTrackerView.setLayoutParams(progressParams);
            }
        } catch (Exception e) {
            Logger2.error("handleWithProgressTrackerLayout failed " + e.getMessage());
        }
    }

    /**
     * Only detaches the views; they are kept, so a later updateLayout can add the same instances
     * again.
     */
    public void refreshViews() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ViewUtils2.removeFromParent(spotlightView);
                ViewUtils2.removeFromParent(tooltipView);
                ViewUtils2.removeFromParent(overlayMaskView);
                ViewUtils2.removeFromParent(rootLayout);
                ViewUtils2.removeFromParent(progressTrackerView);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();

                if (bubbleLayout != null) {
                    startX = (int) bubbleLayout.getX();
                    startY = (int) bubbleLayout.getY();
                }

                if (progressTrackerView != null) {
                    progressStartY = (int) progressTrackerView.getY();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - downX) > 50 || Math.abs(event.getRawY() - downY) > 50) {
                    hasMoved.set(true);
                }
                // Bubble moves when the touch is on the bubble, or on the tracker while collapsed;
                // a drag on the expanded tracker moves nothing. Both views must exist.
                final boolean isProgressTrackerOrBubble = bubbleLayout != null && progressTrackerView != null && (v == progressTrackerView && !isExpanded || v != progressTrackerView);
                if (isProgressTrackerOrBubble) {
                    bubbleLayout.setX((int) (startX + (event.getRawX() - downX)));
                    bubbleLayout.setY((int) (startY + (event.getRawY() - downY)));
                    // While collapsed, the tracker follows the finger vertically only, keeping its
                    // 15 dp spacing under the bubble.
                    if (!isExpanded) {
                        progressTrackerView.setY((int) (progressStartY + (event.getRawY() - downY)));
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // getAndSet clears the flag for the next gesture, so a tap is only recognised when
                // no move passed the threshold.
                if (!hasMoved.getAndSet(false)) {
                    if (v == progressTrackerView) {
                        try {
                            final Rect bounds = new Rect(progressTrackerView.getStartX(), progressTrackerView.getStartY(), progressTrackerView.getEndX(), progressTrackerView.getEndY());
                            // Event coordinates are local to the tracker and are checked against
                            // its button bounds; a hit clears translation, flips the state and
                            // recomputes the margins.
                            if (progressTrackerView.getVisibility() == View.VISIBLE && bounds.contains((int) event.getX(), (int) event.getY())) {
                                progressTrackerView.setTranslationY(0);
                                progressTrackerView.toggleButton();
                                isExpanded = !isExpanded;
                                updateProgressTrackerPosition();
                            }
                        } catch (Exception e) {
                            Logger2.error("failed to handle with set new LayoutParams to mProgressTrackerView" + e.getMessage());
                        }
                    } else if (bubbleLayout != null && bubbleClickListener != null) {
                        Rect viewLocation = new Rect();
                        bubbleLayout.getMainBubbleView().getHitRect(viewLocation);
                        // Hit tests run in order main, secondary, navigate and the first hit wins;
                        // the main view must be enabled, the other two visible.
                        if (bubbleLayout.getMainBubbleView().isEnabled() && viewLocation.contains((int) event.getX(), (int) event.getY())) {
                            bubbleClickListener.onResume();
                        } else {
                            bubbleLayout.getSecondaryBubbleView().getHitRect(viewLocation);
                            if (bubbleLayout.getSecondaryBubbleView().getVisibility() == View.VISIBLE && viewLocation.contains((int) event.getX(), (int) event.getY())) {
                                bubbleClickListener.onSecondaryBubbleClick();
                            } else {
                                bubbleLayout.getNavigateBubbleView().getHitRect(viewLocation);
                                if (bubbleLayout.getNavigateBubbleView().getVisibility() == View.VISIBLE && viewLocation.contains((int) event.getX(), (int) event.getY())) {
                                    bubbleClickListener.onNavigateBubbleClick(bubbleLayout.getNavigateBubbleView().isActive());
                                }
                            }
                        }
                    }
                }
        }
        return true;
    }
}

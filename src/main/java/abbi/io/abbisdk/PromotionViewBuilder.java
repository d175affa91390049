/*
 * Creates the overlay views that show a promotion and attaches them to the current window. The
 * promotion's class chooses the view types. Size and margins come from the window's content group,
 * with different rules when a dialog is showing or several windows are open. The main view goes
 * into the content group. Any extra mask view goes into the content of the window below the top
 * one.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionClass;
import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.core.view.ViewCompat;

public class PromotionViewBuilder {

    /**
     * Returns null when the promotion has no class, when there is no current activity, or when the
     * class has no case below. Otherwise the first element is the main view, if one was created.
     */
    public static List<WalkMeOverlayView> createPromotionViews(WMPromotionObject wmPromotionObject, CtaComponent.PromotionCallback promotionListener, Callback3 viewListener) {

        List<WalkMeOverlayView> promotionViews = new ArrayList<>();
        WalkMeOverlayView promotionView = null;
        PromotionClass promotionClass = wmPromotionObject.getCls();
        if (promotionClass == null) {
            Logger2.error("Promotion has no type, can't create new instance of promotion view");
            return null;
        }
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        List<View> rootViews = ViewUtils2.getRootViews();

        View decorView = ViewUtils2.findTopDecorView(activity, true);

        View targetView = null;
        boolean isWt = promotionClass == PromotionClass.WALKTHROUGH || promotionClass == PromotionClass.SWT;
        // A walkthrough step anchored to a host view replaces the top decor with the host's root,
        // so the overlay is placed in the window that holds the target.
        if (isWt) {
            StepPromotionObject wp = (StepPromotionObject) wmPromotionObject;
            if (wp.isCurrentStepWT()) {
                if (wp.getHost() != null && wp.getHost().getView() != null) {
                    targetView = wp.getHost().getView();
                    decorView = wp.getHost().getView().getRootView();
                }
            }
        }

        // Falls back to the activity as the context when no decor view was found.
        Context context = decorView != null ? decorView.getContext() : activity;

        boolean isActionBar = SdkViewHelper.isActionBarActivity(activity);
        boolean isPopupShowing = ViewUtils2.isDialogShowing();

        ViewGroup contentGroup = decorView != null ? ViewUtils2.getContentGroup(decorView) : null;

        // By default the content group is measured without system bars. The top margin is the
        // visible frame top only for action-bar activities, and 0 otherwise.
        Point p = ViewUtils2.getViewSizeWithoutBars(contentGroup);
        int width = p.x;
        int height = p.y;
        int topMargin = isActionBar ? ViewUtils2.getVisibleFrameTop(activity) : 0;

        // With several windows open and no dialog, a content group whose context is not an
        // Activity is sized from its visible display bounds instead, and those bounds also give
        // the top offset.
        if (!isPopupShowing && rootViews.size() > 1) {
            if(contentGroup != null && !(contentGroup.getContext() instanceof Activity)) {
                Rect containerBound = ViewUtils.getVisibleDisplayBounds(contentGroup);
                width = containerBound.width();
                height = containerBound.height();
                topMargin = containerBound.top;
            }
        }

        // While a dialog shows, a target inside the content group's own root moves the overlay to
        // the parent of the target's top view below the decor. A group that is already laid out
        // supplies the size, and the top margin is reset to 0.
        if(isPopupShowing) {
            if(targetView != null && contentGroup == targetView.getRootView()) {
                View topView = ViewUtils2.getTopViewBelowDecor(targetView);
                if(topView != null && topView.getParent() instanceof ViewGroup) {
                    contentGroup = (ViewGroup) topView.getParent();
                }
            }

            if(contentGroup != null && contentGroup.getWidth() > 0 && contentGroup.getHeight() > 0 ) {
                width = contentGroup.getWidth();
                height = contentGroup.getHeight();
            }
            topMargin = 0;
        }

        int leftMargin=0;

        RelativeLayout.LayoutParams vLayout;
        // On API M and below, a FrameLayout content group gets the top margin folded into the
        // height instead. For example, height 1800 with topMargin 60 gives an 1860-high view with
        // no margin. In other cases a left offset for a rotated navigation bar applies only when
        // the group's class name contains "DecorView".
        if(contentGroup instanceof FrameLayout && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            vLayout = new RelativeLayout.LayoutParams(width,height + topMargin);
        }
        else {
            boolean isContextDecor = contentGroup != null && contentGroup.getClass().getName().contains("DecorView");
            leftMargin = isContextDecor ? ViewUtils2.getRotatedNavBarOffset((Context) activity) : 0;

            vLayout = new RelativeLayout.LayoutParams(width,height);
            vLayout.topMargin = topMargin;
            vLayout.leftMargin = leftMargin;
        }

        switch (promotionClass) {

            case SWT:
            case WALKTHROUGH:
                StepPromotionObject walkthroughPromotion = (StepPromotionObject) wmPromotionObject;
                PromotionStep currentStep = walkthroughPromotion.getCurrentStep();
                if(currentStep != null) {
                    if(wmPromotionObject.isCurrentStepWT()) {
                        // A walkthrough step picks a tooltip view or a PromotionTooltipView. A
                        // non-walkthrough step shows only the current step in a WMPromotionView.
                        promotionView = currentStep.isTooltip() ?
                                new TooltipOverlayView(context, vLayout, wmPromotionObject, promotionListener) :
                                new PromotionTooltipView(context, vLayout, wmPromotionObject, promotionListener);
                    }
                    else {
                        promotionView = new WMPromotionView(context, vLayout, currentStep, promotionListener);
                    }
                    promotionView.setListener(viewListener);

                    if(isPopupShowing) {
                        // While a dialog shows, the step view is given elevation 100 so it can
                        // draw above the dialog content.
                        ViewCompat.setElevation(promotionView, 100.0f);
                    }

                    promotionViews.add(promotionView);
                }

                // The mask is sized to the usable screen and kept only if it actually has a mask.
                // It is then added later to the window below the top one.
                if(isPopupShowing && wmPromotionObject.isCurrentStepWT() && rootViews.size() > 1) {
                    Point contentSize = ViewUtils2.getUsableScreenSize();
                    RelativeLayout.LayoutParams maskLayout = new RelativeLayout.LayoutParams(contentSize.x, contentSize.y);
                    if (isActionBar) {
                        maskLayout.topMargin = ViewUtils2.getVisibleFrameTop(activity);
                    }
                    PromotionLayout overlayMaskLayout = new PromotionLayout(context, wmPromotionObject, maskLayout);
                    if(overlayMaskLayout.hasMask()) {
                        promotionViews.add(overlayMaskLayout);
                    }
                }
                break;

            case PROMOTION:
                promotionView = new WMPromotionView(context, vLayout, wmPromotionObject, promotionListener);
                promotionViews.add(promotionView);
                if (contentGroup != null) {
                    announceToAccessibility(contentGroup, promotionView, wmPromotionObject);
                }
                break;
            case LAUNCHER:
                promotionView = new PromotionView2(context, vLayout, wmPromotionObject, promotionListener);
                promotionViews.add(promotionView);
                break;
            case SURVEY:
                promotionView = new PromotionBackgroundView(context, vLayout, wmPromotionObject, promotionListener);
                promotionViews.add(promotionView);
                break;
            case NATIVE_SURVEY:
                promotionView = new WMPromotionView(context, vLayout, wmPromotionObject, promotionListener);
                promotionViews.add(promotionView);
                if (contentGroup != null) {
                    announceToAccessibility(contentGroup, promotionView, wmPromotionObject);
                }
                break;
            default:
                return null;
        }

        // Only the main view is attached here. Its elevation is raised to one above the highest
        // elevation in the group, so it draws over the existing children.
        if(contentGroup != null && promotionView != null) {
            float elevation = ViewUtils.maxElevation(contentGroup);
            float z = ViewCompat.getElevation(promotionView);
            if( elevation > z) {
                ViewCompat.setElevation(promotionView, Math.min(elevation + 1, Float.MAX_VALUE));
            }

            contentGroup.addView(promotionView);
        }

        // Extra views (e.g. the mask) go into the content of the window below the top one
        if(promotionViews.size() > 1) {
            // Extra views go into the second-to-last root window, so with 3 roots they go into
            // root 1. When that root has no content group, the activity's own content view is
            // used. With fewer than 2 roots nothing is attached.
            int index = rootViews.size() - 2;
            WalkMeOverlayView overlayView;
            for (int i = 1; i < promotionViews.size(); i++) {
                overlayView = promotionViews.get(i);
                if (index >= 0) {
                    ViewGroup content = ViewUtils2.getContentGroup(rootViews.get(index));
                    if (content == null) {
                        decorView = activity.getWindow().peekDecorView();
                        if (decorView != null) {
                            content = decorView.findViewById(android.R.id.content);
                        }
                    }
                    if (content != null) {
                        content.addView(overlayView);
                    }
                }
            }
        }
        return promotionViews;
    }

    /**
     * Acts only when the app config enables accessibility and the user's accessibility state is
     * "enabled". On KitKat and above it hides the group's first child and its descendants from
     * accessibility services. If the group has no children, the resulting exception is caught and
     * logged.
     */
    public static void announceToAccessibility(ViewGroup contentGroup, final WalkMeOverlayView promotionView, final WMPromotionObject promotionObject) {
        try {
            AppDefinition appDefinition = ActivityHolder.getInstance().getConfig();
            if (appDefinition != null && appDefinition.isAccessibilityEnabled()) {
                if (UserData.getInstance().getAccessibilityState().equals("enabled")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        View backgroundView = contentGroup.getChildAt(0);
                        backgroundView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }
                    // Runs 300 ms later on the main looper, after the caller has added the view.
                    // It then sends a focus event to the promotion's focusable view so
                    // accessibility services move to it.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                View card = SdkViewHelper.findFocusableView(promotionView, promotionObject.getPromotionId());
                                if (card != null) {
                                    card.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                }
                            } catch (Exception e) {
                                Logger2.error("failed to setImportantForAccessibility " + e.getMessage());
                            }

                        }
                    }, 300);
                }
            }
        }catch (Exception e) {
            Logger2.error("failed to setImportantForAccessibility " + e.getMessage());
        }
    }
}

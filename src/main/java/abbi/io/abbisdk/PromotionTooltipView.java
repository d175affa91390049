/*
 * Shows one tooltip step anchored to a view, built on BasePromotionView. The constructor builds
 * the content container and shadow from the step's components, picks the step's or the promotion's
 * animation, and routes accessibility clicks on the anchor to dismissWithAction. Touches inside
 * the target dismiss the tooltip, click the anchor, or pass through to an input. Touches outside
 * hide it when the element asks for dismissal on any tap. Each global layout of the content view
 * measures the tooltip, the anchor (or the web element frame that onFrameChanged stores) and the
 * visible display. If the tooltip covers the target, it flips to the other side; otherwise it
 * animates in once and stops listening.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionElement;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.List;

public class PromotionTooltipView extends BasePromotionView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Stays true until the entry animation has been started once, so later layout passes do not
     * replay it.
     */
    public boolean autoShown = true;
    public boolean promotionAdded;
    /**
     * When true and the current action is not ready, a tap inside the target clicks the anchor
     * instead of dismissing the tooltip.
     */
    public boolean allowDismiss;
    public boolean dismissPending;
    public boolean showPending;

    public PromotionTooltipView(Context context,
                                RelativeLayout.LayoutParams layoutParams,
                                WMPromotionObject promotion,
                                CtaComponent.PromotionCallback listener) {
        super(context, layoutParams, promotion, listener);

        // The promotion must be a StepPromotionObject; any other type throws ClassCastException
        // out of the constructor.
        StepPromotionObject promo = (StepPromotionObject) promotion;

        addComponents(context);

        // the step's animation wins over the promotion's one
        if (promotionStep != null && promotionStep.getAnimation() != null) {
            animationConfig = promotionStep.getAnimation();
        } else {
            animationConfig = promo.getAnimation();
        }

        try {
            AppDefinition config = ActivityHolder.getInstance().getConfig();
            if (anchorView != null && config != null && config.isAccessibilityEnabled()) {
                // When accessibility is enabled, a click event raised by the anchor advances the
                // tooltip through dismissWithAction, the same call a tap inside the target makes.
                anchorView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                        super.onPopulateAccessibilityEvent(host, event);
                        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED)
                            dismissWithAction();
                    }
                });
            }

            // A translation Z of 1 lifts this view above siblings with the same elevation.
            ViewCompat.setTranslationZ(this, 1);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    @Override
    public void onAnchorMoved(int dx, int dy) {
        if (spotlightDrawable != null)
            spotlightDrawable.refresh();
    }

    @Override
    public void onBoundsChanged(RectF rect) {
        if (spotlightDrawable != null)
            spotlightDrawable.updateBounds(rect);
    }

    @Override
    public void onSwipe(MotionEvent event) {
        // A swipe goes through the same hit test as a tap, with no source view.
        handleTouch(null, event);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
    }

    /**
     * Inside the target, the result is true only after a highlight step is dismissed; otherwise it
     * is false, so the touch still reaches the element. Outside the target, the result is whether
     * the style is enabled, so an enabled style consumes outside touches.
     */
    @Override
    public boolean handleTouch(View v, MotionEvent event) {
        StepPromotionObject promo = (StepPromotionObject) promotion;

        boolean isTouchInside = isInsideTarget(event);
        if (isTouchInside) {

            if (promotionStep != null && promotionStep.isHighlight()) {
                dismissWithAction();
                return true;
            }

            // If the action is not ready yet but dismissal is allowed, the tap is forwarded to the
            // anchor as a click, and the tooltip stays.
            if (!promo.isCurrentActionReady() && allowDismiss) {

                View anchorView = this.anchorView;

                if (anchorView != null)
                    anchorView.performClick();
            } else {
                // Dismisses the tooltip unless the action is ready and targets an input element.
                // In that case it stays open and the touch passes through, so the user can type.
                if (!promo.isCurrentActionReady() || promo.getCurrentAction() == null || !promo.getCurrentAction().isInputElement()) {
                    dismissWithAction();
                }
            }
            return false;
        } else if ((promo.getCurrentStep() != null) &&
                (promo.getCurrentStep().getElement() != null) &&
                (promo.getCurrentStep().getElement().isDismissOnAnyTap())) {
            hide();

            return style != null && style.isEnabled();
        }

        return style != null && style.isEnabled();
    }


    /**
     * Walks the step's components. A component whose canvas is missing is skipped. A promotion
     * component creates the content container, with an optional shadow frame added first so it
     * draws behind the content. A mask component applies its parsed style. Any exception,
     * including a null component list, is logged and ends the walk.
     */
    public final void addComponents(Context ctx) {
        try {

            if (promotionStep == null)
                return;

            List<PromotionElement> components = promotionStep.getComponents();

            for (PromotionElement comp : components) {
                int canvasId = comp.getCanvasId();

                ScreenConfig screenConfig = promotionStep.getCanvas().get(canvasId);

                if (screenConfig == null) {
                    continue;
                }

                ConfigItem style = StyleParser.parseStyle(screenConfig.getStyle());

                switch (comp.getType()) {
                    case COMPONENT_TYPE_PROMOTION:
                        if (!promotionAdded) {
                            contentView = createContainer(ctx);
                            // If no container can be built, the method returns, so components
                            // after this one are not processed.
                            if (contentView == null)
                                return;
                            contentRef = new WeakReference<>(contentView);

                            // Placement happens in onGlobalLayout, which needs the container
                            // measured first; that is why this listener is registered rather than
                            // positioning the tooltip here.
                            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

                            try {

                                if (this.style != null) {
                                    if (this.style.getShadow() != null) {
                                        frameView = new FrameLayout(ctx);
                                        PromoViewFactory.applyShadow(frameView, this.layoutParams, this.style);
                                        addView(frameView);
                                    }
                                }
                            } catch (Exception e) {
                                Logger2.error("failed to add shadow " + e.getMessage());
                            }
                            addView(contentView);
                        }
                        break;
                    case COMPONENT_TYPE_MASK:
                        applyStyle(style);
                        break;
                }
            }

        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public void onEditorAction(ElementAttributes element) {
        super.onEditorAction(element);
        // When the target is an input and the step has a validation value, the tooltip is
        // dismissed and marked dismissPending; in every other case it is marked showPending.
        if ((targetElement != null) && (promotionStep != null) && targetElement.isInput() && !TextUtils.isEmpty(promotionStep.getValidation())) {
            dismissPending = true;
            dismissWithAction();
        } else {
            showPending = true;
        }
    }

    @Override
    public void onFrameChanged(ElementAttributes element) {
        super.onFrameChanged(element);
        try {
            if (spotlightDrawable != null) {
                // Keeps the spotlight in step with the element's new frame. The element is also
                // stored on the current action, so onGlobalLayout uses the latest frame for
                // WebView anchors.
                spotlightDrawable.updateBounds(element.getFrame());
            }

            WMElementDescription elementDescription = ((StepPromotionObject) promotion).getCurrentAction();
            if (elementDescription != null)
                elementDescription.setWebElement(element);

        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public void onGlobalLayout() {

        try {

            if (contentRef == null || contentRef.get() == null)
                return;

            // Records whether to stop listening after this pass. It becomes false for input
            // targets and after a flip, so a later layout pass checks the placement again.
            boolean t = true;

            // get current Activity and check tooltip boundaries according to status bar
            int statusBarHeight = 0;
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            if (activity != null) {

                statusBarHeight = ViewUtils2.getStatusBarHeight(activity);

                //get the top of the content view
                View parentContent = null;
                if (getParent() instanceof View) {
                    parentContent = (View) getParent();
                } else {
                    // fall back to the window's content view
                    final Window window = activity.getWindow();
                    parentContent = window.findViewById(android.R.id.content);
                }

                int top = parentContent.getTop();

                // offset by the part of the content top that lies below the status bar
                if (top > statusBarHeight) {
                    statusBarHeight = top - statusBarHeight;
                } else {
                    statusBarHeight = 0;
                }
            }

            WMElementDescription currentAction = ((StepPromotionObject) promotion).getCurrentAction();

            String defaultLocation = "bottom";

            // Input targets whose placement value is "bottom" are pinned to the bottom of the
            // visible display. For example, a visible frame of 0..1500 with a 300px tooltip and
            // offset 0 gives y 1200. A keyboard shrinks the visible frame, so the tooltip then
            // sits above it.
            if ((currentAction != null && currentAction.isInputElement()) ||
                    ((anchorView != null) && (ViewUtils2.findViewOfType(EditText.class, anchorView) != null))) {

                if (style != null &&
                        !TextUtils.isEmpty(style.getCtaUrl()) &&
                        style.getCtaUrl().equals("bottom")) {

                    Rect keyboardRect = ViewUtils.getVisibleDisplayBounds(contentRef.get().getRootView());
                    int keyboardHeight = keyboardRect.bottom - keyboardRect.top - contentRef.get().getHeight() + statusBarHeight;
                    contentRef.get().setY(keyboardHeight);
                }
                t = false;
            }

            Rect toolTipRect = new Rect();
            contentRef.get().getGlobalVisibleRect(toolTipRect);

            // A tooltip that starts above the screen is moved down to the offset.
            if (toolTipRect.top < 0) {
                contentRef.get().setY(statusBarHeight);
            }

            Rect elementRect = new Rect();

            if (anchorView != null) {
                // A WebView anchor uses the frame of the current web element. The rect stays empty
                // when there is no such frame, and it is also empty when there is no anchor.
                if (anchorView instanceof WebView) {

                    WMElementDescription currentWebAction = ((StepPromotionObject) promotion).getCurrentAction();
                    if (currentWebAction != null) {
                        ElementAttributes webElement = currentWebAction.getWebElement();
                        if (webElement != null) {

                            RectF frame = webElement.getFrame();
                            if (frame != null) {
                                elementRect = new Rect((int) frame.left, (int) frame.top, (int) frame.right, (int) frame.bottom);
                            }
                        }
                    }

                } else {
                    anchorView.getGlobalVisibleRect(elementRect);
                }
            }

            Rect screenRect = ViewUtils.getVisibleDisplayBounds(contentRef.get().getRootView());

            boolean fit = true;

            int tooltipHeight = toolTipRect.height();

            // verify vertical constraints - tooltip's height fits to available space
            if (statusBarHeight + tooltipHeight > elementRect.top) {
                if (elementRect.bottom + tooltipHeight > screenRect.bottom) {
                    fit = false;
                }
            }

            // clamp the tooltip rect to the screen
            if (toolTipRect.left < 0) {
                toolTipRect.right -= toolTipRect.left;
                toolTipRect.left = 0;
            }

            if (toolTipRect.top < 0) {
                toolTipRect.bottom -= toolTipRect.top;
                toolTipRect.top = 0;
            }
            if (toolTipRect.right > screenRect.right) {
                toolTipRect.left -= (toolTipRect.right - screenRect.right);
                toolTipRect.right = screenRect.right;
            }
            if (toolTipRect.bottom > screenRect.bottom) {
                toolTipRect.top -= (toolTipRect.bottom - screenRect.bottom);
                toolTipRect.bottom = screenRect.bottom;
            }

            // The tooltip flips when it fits, still overlaps the element after clamping, and the
            // style's border colour value is empty or yields 0 from parseDimension for "y". A
            // non-empty placement other than "top" becomes "top"; "top" or an empty value becomes
            // "bottom". The container is rebuilt only to read its new layout params, which are
            // then applied to the existing content view.
            if ((style != null) && fit && toolTipRect.intersect(elementRect)
                    && ((TextUtils.isEmpty(style.getBorderColor())) ||
                        ((SdkViewHelper.parseDimension("y", style.getBorderColor(), 100)) == 0))) {
                // the tooltip covers the element, flip it to the other side
                String location = !TextUtils.isEmpty(style.getCtaUrl()) && !style.getCtaUrl().equals("top")
                        ? "top" : defaultLocation;
                style.setCtaUrl(location);
                style.setAlignment(location);
                style.setDescription(location);

                View v = createContainer(getContext());
                if (v != null)
                    contentRef.get().setLayoutParams(v.getLayoutParams());
                t = false;
            } else if (t || (animationConfig != null && !TooltipAnimations.isVerticalPlacement(animationConfig))) {
                if (autoShown) {
                    autoShown = false;
                    animateIn(contentView, animationConfig);
                }
            }

            // Stops listening once the placement needs no further passes, so later layouts leave
            // the tooltip where it is.
            if (t)
                contentRef.get().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }
}

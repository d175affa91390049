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

    public boolean autoShown = true;

    public PromotionTooltipView(Context context,
                                RelativeLayout.LayoutParams layoutParams,
                                WMPromotionObject promotion,
                                CtaComponent.PromotionCallback listener) {
        super(context, layoutParams, promotion, listener);

        StepPromotionObject promo = (StepPromotionObject) promotion;

        addComponents(context);

        // the step's animation wins over the promotion's one
        if (promotionStep != null && promotionStep.getAnimation() != null) {
            transitionConfig = promotionStep.getAnimation();
        } else {
            transitionConfig = promo.getAnimation();
        }

        try {
            AppDefinition config = ActivityHolder.getInstance().getConfig();
            if (contentView != null && config != null && config.isAccessibilityEnabled()) {
                contentView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                        super.onPopulateAccessibilityEvent(host, event);
                        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED)
                            dismiss();
                    }
                });
            }

            ViewCompat.setTranslationZ(this, 1);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        if (spotlight != null)
            spotlight.refresh();
    }

    @Override
    public void onBoundsChanged(RectF rect) {
        if (spotlight != null)
            spotlight.updateBounds(rect);
    }

    @Override
    public void onSwipe(MotionEvent event) {
        onTouch3(null, event);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
    }

    @Override
    public boolean onTouch3(View v, MotionEvent event) {
        StepPromotionObject promo = (StepPromotionObject) promotion;

        boolean isTouchInside = isTouchInside(event);
        if (isTouchInside) {

            if (promotionStep != null && promotionStep.isHighlight()) {
                dismiss();
                return true;
            }

            if (!promo.isCurrentActionReady() && allowDismiss) {

                View contentView = this.contentView;

                if (contentView != null)
                    handleViewClick(contentView);
            } else {
                if (!promo.isCurrentActionReady() || promo.getCurrentAction() == null || !promo.getCurrentAction().isInputElement()) {
                    dismiss();
                }
            }
            return false;
        } else if ((promo.getCurrentStep() != null) &&
                (promo.getCurrentStep().getElement() != null) &&
                (promo.getCurrentStep().getElement().isHideOnOutsideTouch())) {
            hideTooltip();

            return style != null && style.isEnabled();
        }

        return style != null && style.isEnabled();
    }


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
                            promotionView = createPromotionView(ctx);
                            if (promotionView == null)
                                return;
                            viewRef = new WeakReference<>(promotionView);

                            promotionView.getViewTreeObserver().addOnGlobalLayoutListener(this);

                            try {

                                if (this.style != null) {
                                    if (this.style.getShadow() != null) {
                                        shadowLayout = new FrameLayout(ctx);
                                        PromoViewFactory.applyShadow(shadowLayout, this.layoutParams, this.style);
                                        addView(shadowLayout);
                                    }
                                }
                            } catch (Exception e) {
                                Logger2.error("failed to add shadow " + e.getMessage());
                            }
                            addView(promotionView);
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
    public void onEditorAction2(ElementAttributes element) {
        super.onEditorAction2(element);
        if ((lastElement != null) && (promotionStep != null) && lastElement.isInput() && promotionStep.getValidation() != null && promotionStep.getValidation().isDismissOnInput()) {
            dismissPending = true;
            dismiss();
        } else {
            showPending = true;
        }
    }

    @Override
    public void onFrameChanged(ElementAttributes element) {
        super.onFrameChanged(element);
        try {
            if (spotlight != null) {
                spotlight.updateBounds(element.getFrame());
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

            if (viewRef == null || viewRef.get() == null)
                return;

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
                    parentContent = (View) window.findViewById(android.R.id.content);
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

            if ((currentAction != null && currentAction.isInputElement()) ||
                    ((contentView != null) && (ViewUtils2.findDescendantOfType(EditText.class, contentView) != null))) {

                if (style != null &&
                        !TextUtils.isEmpty(style.getCtaUrl()) &&
                        style.getCtaUrl().equals("bottom")) {

                    Rect keyboardRect = ViewUtils.getVisibleDisplayBounds(viewRef.get().getRootView());
                    int keyboardHeight = keyboardRect.bottom - keyboardRect.top - viewRef.get().getHeight() + statusBarHeight;
                    viewRef.get().setY(keyboardHeight);
                }
                t = false;
            }

            Rect toolTipRect = new Rect();
            viewRef.get().getGlobalVisibleRect(toolTipRect);

            if (toolTipRect.top < 0) {
                viewRef.get().setY(statusBarHeight);
            }

            Rect elementRect = new Rect();

            if (contentView != null) {
                if (contentView instanceof WebView) {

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
                    contentView.getGlobalVisibleRect(elementRect);
                }
            }

            Rect screenRect = ViewUtils.getVisibleDisplayBounds(viewRef.get().getRootView());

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

            if ((style != null) && fit && toolTipRect.intersect(elementRect)
                    && ((TextUtils.isEmpty(style.getBorderColor())) ||
                        ((SdkViewHelper.parseDimension("y", style.getBorderColor(), 100)) == 0))) {
                // the tooltip covers the element, flip it to the other side
                String location = !TextUtils.isEmpty(style.getCtaUrl()) && !style.getCtaUrl().equals("top")
                        ? "top" : defaultLocation;
                style.setCtaUrl(location);
                style.setTooltipPosition(location);
                style.setDescription(location);

                View v = createPromotionView(getContext());
                if (v != null)
                    viewRef.get().setLayoutParams(v.getLayoutParams());
                t = false;
            } else if (t || (transitionConfig != null && !TooltipAnimations.isVerticalPlacement(transitionConfig))) {
                if (autoShown) {
                    autoShown = false;
                    applyTransition(transitionConfig);
                }
            }

            if (t)
                viewRef.get().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }
}

/*
 * Shows a tooltip balloon that points at an anchor view or web element once that anchor has
 * stopped moving, and removes it when the step is dismissed. The constructor starts a timer that
 * samples the anchor's window position; when the position has held still long enough, it posts
 * applyComponents and show to the main thread and cancels itself. applyComponents styles the
 * overlay for mask components and sends tooltip components through showTooltipComponent,
 * showTooltipFor and showTooltipInternal, which merge style fallbacks and then build and show the
 * TooltipSpec window. Later bridge, touch and visibility callbacks keep the window's target rect
 * and visibility current or dismiss it, and hide releases the window.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionElement;
import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;
import abbi.io.abbisdk.jsbridge.WebBridge;
import abbi.io.abbisdk.ui.tooltip.TooltipSpec;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import androidx.core.view.ViewCompat;

public class TooltipOverlayView extends BasePromotionView implements TooltipSpec.TooltipListener {

    /**
     * Window built by showTooltipInternal; it is null before that and again after hide, so every
     * use checks for null first.
     */
    public TooltipSpec.TooltipWindow tooltip;
    /**
     * Arrow direction passed to setAnchor; it stays TOP unless the step style's description names
     * an ArrowDirection constant.
     */
    public TooltipSpec.ArrowDirection placement = TooltipSpec.ArrowDirection.TOP;
    /**
     * Number of consecutive timer samples in which the anchor's window location did not change;
     * any movement resets it to 0.
     */
    public int stableFrames = 0;
    /**
     * Previous sampled x and y; it starts at 0,0, so an anchor that really sits at 0,0 already
     * counts as unchanged on the first sample.
     */
    public int[] lastLocation = new int[2];
    /**
     * Read only in handleTouch: when true, a tap inside the target forwards a click to a native
     * anchor instead of dismissing.
     */
    public boolean touchToDismiss;
    /**
     * Value handleTouch returns for touches that land outside the target.
     */
    public boolean consumeTouch;
    /**
     * Set by onEditorAction when an Enter key on an input target triggers the dismissal.
     */
    public boolean pendingKeyboardDismiss;
    /**
     * Set by onEditorAction for every editor action that does not dismiss right away.
     */
    public boolean pendingDismiss;
    /**
     * Polls the anchor position until it is stable; cancelTimer cancels it and sets it to null.
     */
    public Timer timer;

    public TooltipOverlayView(final Context context, RelativeLayout.LayoutParams layoutParams, WMPromotionObject objectProperties, final CtaComponent.PromotionCallback promotionCallback) {
        super(context, layoutParams, objectProperties, promotionCallback);

        setBackgroundColor(Color.TRANSPARENT);
        // The cast requires the promotion to be a StepPromotionObject and throws
        // ClassCastException otherwise.
        final StepPromotionObject walkthrough = (StepPromotionObject) promotion;
        AppDefinition appConfig = ActivityHolder.getInstance().getConfig();

        // With accessibility enabled, a click event populated for the anchor dismisses with the
        // step action, so a click reported by an accessibility service moves the step along.
        if (appConfig != null && appConfig.isAccessibilityEnabled()) {
            if (anchorView != null) {
                anchorView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                        // Keeps the default event population before checking the event type.
                        super.onPopulateAccessibilityEvent(host, event);
                        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                            dismissWithAction();
                        }
                    }
                });
            }
        }

        // Wait until the anchor stops moving before showing the components
        long delay = 100;
        // Trace for an anchor that never moves: the first sample runs at 100 ms with stableFrames
        // 0, then it reaches 1, 2, 3 and finally 4 at 500 ms, which passes the > 3 check and shows
        // the tooltip.
        long period = 100;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Returns without cancelling, so sampling retries every period until an anchor
                    // exists.
                    if (anchorView == null) {
                        return;
                    }

                    int[] location = ViewUtils.getLocationInWindow(anchorView);

                    stableFrames = (location[0] == lastLocation[0] && location[1] == lastLocation[1]) ? stableFrames + 1 : 0;
                    lastLocation[0] = location[0];
                    lastLocation[1] = location[1];

                    if (stableFrames > 3) {
                        // TimerTask runs on a background thread, so the view work is posted to the
                        // main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                applyComponents();
                                // The step's own animation takes priority; the walkthrough-wide
                                // animation is the fallback.
                                animationConfig = promotionStep != null && promotionStep.getAnimation() != null ? promotionStep.getAnimation() : walkthrough.getAnimation();
                                show(animationConfig);
                            }
                        });

                        // Cancelling from inside the task lets this run finish but stops later
                        // samples, so the post above happens once.
                        cancelTimer();
                    }
                } catch (Exception e) {
                    Logger2.error(e.toString());
                }
            }
        }, delay, period);

        // A Z translation of 1 raises the overlay above sibling views whose Z stays at the default
        // 0.
        float z = 1;
        ViewCompat.setTranslationZ(this, z);
    }

    /**
     * Each component's canvas id selects its canvas config. Components with no config, or with a
     * type other than mask or tooltip, are skipped. An exception stops the remaining components
     * and is logged.
     */
    public final void applyComponents() {

        try {
            if (promotionStep == null)
                return;

            for (PromotionElement componentId : promotionStep.getComponents()) {
                int id = componentId.getCanvasId();
                ScreenConfig canvasConfig = promotionStep.getCanvas().get(id);
                if (canvasConfig != null) {
                    ConfigItem promotionStyle = StyleParser.parseStyle(canvasConfig.getStyle());
                    switch (componentId.getType()) {
                        case COMPONENT_TYPE_MASK:
                            applyStyle(promotionStyle);
                            break;
                        case COMPONENT_TYPE_TOOLTIP:
                            showTooltipComponent(promotionStep, id);
                            break;
                    }
                }
            }

        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public void onTooltipDismissed() {
        // hide also dismisses and releases the window and clears the tooltip field.
        hide();
    }

    @Override
    public void onTooltipOffsetChanged(int left, int top) {
        if (tooltip != null) {
            tooltip.setOffset(left, top);
        }
    }

    @Override
    public void onClick(ElementAttributes elementAttributes) {
        // Clicks reported for the web element: a non-input target stops listening for its key and
        // then dismisses; an input target is left to onEditorAction.
        super.onClick(elementAttributes);
        if (targetElement != null && !targetElement.isInput()) {
            WebBridge.getInstance().removeElementListener(elementAttributes.getKey(), this);
            dismissWithAction();
        }
    }

    @Override
    public boolean handleTouch(View v, MotionEvent event) {
        // Inside the target the method returns false whether it forwarded the click or dismissed;
        // a WebView anchor never gets performClick.
        if (isInsideTarget(event)) {
            if (touchToDismiss) {
                if (anchorView != null && !(anchorView instanceof WebView)) {
                    anchorView.performClick();
                }
            } else {
                dismissWithAction();
            }
            return false;
        }

        // Dismiss on tap anywhere
        StepPromotionObject walkthrough = (StepPromotionObject) super.promotion;
        PromotionStep currentStep = walkthrough.getCurrentStep();
        if (currentStep != null) {
            WalkMeStep stepElement = currentStep.getElement();
            if (stepElement != null && stepElement.isDismissOnAnyTap()) {
                hide();
                return consumeTouch;
            }
        }

        return consumeTouch;
    }

    @Override
    public void onFocusOut(ElementAttributes elementAttributes) {
        super.onFocusOut(elementAttributes);
    }

    @Override
    public void onEditorAction(ElementAttributes elementAttributes) {
        super.onEditorAction(elementAttributes);

        // Dismisses only for an input target whose step element treats the keyboard Enter key as
        // the trigger; a null step or any other case only sets pendingDismiss.
        if (targetElement != null && promotionStep != null && targetElement.isInput() && promotionStep.getElement() != null && promotionStep.getElement().isKeyboardEnterClickedTrigger()) {
            pendingKeyboardDismiss = true;
            dismissWithAction();
        } else {
            pendingDismiss = true;
        }
    }

    @Override
    public void onAnchorMoved(int dx, int dy) {
        // The tooltip follows the anchor to its new place.
        if (tooltip != null && anchorView != null) {
            // dx and dy are ignored; the rect is read again from the anchor's current window
            // position.
            tooltip.setTargetRect(ViewUtils2.getWindowRect(anchorView));
        }
    }

    @Override
    public void onBoundsChanged(RectF bounds) {
        if (bounds == null)
            return;

        if (tooltip != null) {
            // The casts truncate toward zero, so bounds of 10.7 to 50.9 become 10 to 50, whereas
            // showTooltipInternal rounds web frames instead.
            tooltip.setTargetRect(new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        }
    }

    @Override
    public void onFrameChanged(ElementAttributes attributes) {
        super.onFrameChanged(attributes);
        // A null frame is ignored by onBoundsChanged.
        onBoundsChanged(attributes.getFrame());
    }

    @Override
    public void hide() {
        // The base hide runs first, and the field is cleared only after dismiss and release both
        // return.
        super.hide();

        try {
            if (tooltip != null) {
                tooltip.dismiss();
                tooltip.release();
                tooltip = null;
            }
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
        }
    }

    @Override
    public void onTooltipShown() {
    }

    @Override
    public void onTooltipClosed() {
    }

    @Override
    public void onSwipe(MotionEvent event) {
        // A swipe is handled like a touch at the event's position, so a swipe inside the target
        // acts like a tap there.
        this.handleTouch(this.anchorView, event);
    }

    @Override
    public void onVisibilityChanged(ElementAttributes attrs) {
        super.onVisibilityChanged(attrs);
        // Null attributes, GONE and INVISIBLE all hide the window; only VISIBLE shows it.
        setTooltipVisible(attrs != null && attrs.getVisibleState() == View.VISIBLE);
    }

    public final void setTooltipVisible(Boolean visible) {
        if (tooltip != null) {
            tooltip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void showTooltipComponent(PromotionStep step, int componentId) {

        if (style != null)
            style.setEnabled("false");

        ScreenConfig canvasConfig = step.getCanvas().get(componentId);
        if (canvasConfig == null) {
            return;
        }

        abbi.io.abbisdk.PromotionElement definition = null;
        PromotionContainer tooltip = null;
        AppDefinition config = ActivityHolder.getInstance().getConfig();
        // In custom-balloon mode an empty container is created and the first widget of type "text"
        // supplies the definition; otherwise the first widget is used whatever its type.
        if (config != null && config.isCustomBalloonEnabled()) {
            tooltip = createContainer(getContext());
            if (canvasConfig.getWidgets() != null) {
                for (abbi.io.abbisdk.PromotionElement widget : canvasConfig.getWidgets()) {
                    if (widget.getType().equals("text")) {
                        definition = widget;
                        break;
                    }
                }
            }

        } else {
            if (canvasConfig.getWidgets() != null)
                definition = canvasConfig.getWidgets().get(0);
        }

        // The container is non-null only in custom-balloon mode; showTooltipFor uses that to
        // decide between a custom view and text.
        showTooltipFor(canvasConfig.getStyle(), definition, tooltip);
    }

    public final void showTooltipFor(JSONObject json, abbi.io.abbisdk.PromotionElement definition, PromotionContainer tooltip) {
        boolean hasTooltip = tooltip != null;
        String title = null;

        // A title is resolved only without a custom container: the translated "text" field comes
        // first, and the widget's raw text is used when the translation is empty.
        if (!hasTooltip && definition != null) {
            title = TranslationManager.getInstance().translateJson(definition.getTranslatableFields(), "text");
            if (TextUtils.isEmpty(title)) {
                title = definition.getText();
            }
        }

        try {
            ConfigItem promotionStyle;
            // Each attribute comes from the widget style, or from the canvas style when there is
            // no widget, and falls back to the canvas style when it is 0 or null.
            if (definition != null) {
                promotionStyle = StyleParser.parseStyle(definition.getStyle());
            } else {
                promotionStyle = StyleParser.parseStyle(json);
            }

            ConfigItem baseStyle2 = StyleParser.parseStyle(json);

            int spacing = promotionStyle.getPaddingBottom();
            if (spacing == 0 && baseStyle2.getPaddingBottom() != 0) {
                // Example: with widget padding 0 and canvas padding 80, spacing is 60; with canvas
                // padding 40 it is 40; a widget's own padding of 90 is not capped.
                spacing = Math.min(baseStyle2.getPaddingBottom(), 60); // Limit padding bottom to 60
            }

            double fontSize = promotionStyle.getFontSize();
            if (fontSize == 0 && baseStyle2.getFontSize() != 0) {
                fontSize = baseStyle2.getFontSize();
            }

            Integer textWidth = promotionStyle.getResolvedWidth();
            if (textWidth == null && baseStyle2.getResolvedWidth() != null) {
                textWidth = baseStyle2.getResolvedWidth();
            }

            String textHint = promotionStyle.getHint();
            if (textHint == null && baseStyle2.getHint() != null) {
                textHint = baseStyle2.getHint();
            }

            // Arrow placement from the step style
            if (style != null) {
                String direction = style.getDescription();
                if (!TextUtils.isEmpty(direction)) {
                    // A description that names no constant makes valueOf throw
                    // IllegalArgumentException; the catch below logs it and no tooltip is shown.
                    placement = TooltipSpec.ArrowDirection.valueOf(direction.toUpperCase());
                }
            }

            ConfigItem.Gradient gradient = promotionStyle.getGradientBackground();
            if (gradient == null && baseStyle2.getGradientBackground() != null) {
                gradient = baseStyle2.getGradientBackground();
            }

            ConfigItem.Shadow shadow = promotionStyle.getShadow();
            if (shadow == null && baseStyle2.getShadow() != null) {
                shadow = baseStyle2.getShadow();
            }

            Typeface typeface = PromoViewFactory.resolveTypeface(getContext(), promotionStyle);
            if (typeface == null)
                typeface = PromoViewFactory.resolveTypeface(getContext(), baseStyle2);

            Point usable = ViewUtils2.getUsableScreenSize();

            // Full width and height are parsed by parseDimension from the canvas values returned
            // by getColorHex and getGradientFallbackColor, relative to the usable screen size.
            int fullWidth = SdkViewHelper.parseDimension("width", baseStyle2.getColorHex(), usable.x);
            int fullHeight = SdkViewHelper.parseDimension("height", baseStyle2.getGradientFallbackColor(), usable.y);

            // Priority comes from the step style and is null when there is no style.
            showTooltipInternal(hasTooltip, title, spacing, textWidth, fontSize, textHint, tooltip, typeface, style != null ? style.getPriority() : null, gradient, shadow, fullWidth, fullHeight);
        } catch (Exception ex) {
            Logger2.error(ex.toString());
        }
    }

    public final void showTooltipInternal(
            boolean hasTooltip,
            String title,
            int spacing,
            Integer textWidth,
            double fontSize,
            String textHint,
            PromotionContainer tooltip,
            Typeface typeface,
            Integer priority,
            ConfigItem.Gradient gradient,
            ConfigItem.Shadow shadow,
            int fullWidth,
            int fullHeight
    ) {

        Activity activity = ActivityHolder.getInstance().getCurrentActivity();

        // Without a current activity nothing is built, and the listener is told the promotion is
        // complete.
        if (activity == null) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        StepPromotionObject walkthrough = (StepPromotionObject) promotion;

        // When there is no anchor view, the walkthrough host's view is used as the host.
        View hostView = anchorView;
        if (hostView == null) {
            if (walkthrough.getHost() != null) {
                hostView = walkthrough.getHost().getView();
            }
        }

        // A WebView is not used as anchor; the target rect positions the tooltip instead
        View anchor = hostView;
        if (anchor instanceof WebView) {
            anchor = null;
        }

        Rect target = null;
        // For a web element the target is the element frame rounded to whole pixels; a missing
        // frame leaves an empty 0,0,0,0 rect. For a native anchor it is the host's window rect.
        if (walkthrough.getCurrentAction() != null && walkthrough.getCurrentAction().hasWebElement()) {
            ElementAttributes attributes = walkthrough.getCurrentAction().getWebElement();
            RectF bounds = attributes != null ? attributes.getFrame() : null;
            target = new Rect();

            if (bounds != null) {
                bounds.round(target);
            }

        } else if (anchor != null && hostView != null) {
            target = ViewUtils2.getWindowRect(hostView);
        }

        if (hostView != null && target != null) {
            // While a popup is showing, the target becomes the host's global visible rect shifted
            // into the root group's (or content view's) coordinates, and the anchor is dropped.
            // Example: a global top of 500 with the parent at y 80 gives a top of 420.
            if (ViewUtils2.isPopupShowing()) {
                hostView.getGlobalVisibleRect(target);
                activity = ActivityHolder.getInstance().getCurrentActivity();

                if (activity != null) {
                    View parent = ViewUtils2.getCurrentRootGroup();
                    if (parent == null) {
                        View decorView = activity.getWindow().peekDecorView();
                        if (decorView != null) {
                            parent = decorView.findViewById(android.R.id.content);
                        }
                    }

                    if (parent != null) {
                        int[] window = ViewUtils.getLocationInWindow(parent);
                        target.left -= window[0];
                        target.right -= window[0];
                        target.top -= window[1];
                        target.bottom -= window[1];
                        anchor = null;
                    }
                }
            }
        }

        // The activity is fetched again; if it is now null, no window is built and nothing is
        // shown.
        activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity != null) {
            boolean isTouchToDismiss = true;
            // Hide-on-tap comes from the last component of the current step and defaults to true
            // when there is no step or component list.
            if (walkthrough.getCurrentStep() != null && walkthrough.getCurrentStep().getComponents() != null) {
                int index = walkthrough.getCurrentStep().getComponents().size() - 1;
                PromotionElement component = walkthrough.getCurrentStep().getComponents().get(index);
                isTouchToDismiss = component.isHideOnTap();
            }

            // Container width is 0 when the walkthrough has no host.
            int width = walkthrough.getHost() != null ? walkthrough.getHost().getContainerWidth() : 0;

            // The custom view is set only in custom-balloon mode. The window is non-modal, shows
            // its arrow, animates for 300, and reports its events to this view.
            this.tooltip = TooltipSpec.create(activity,
                    (new TooltipSpec.TooltipParams(101))
                            .setCustomView(hasTooltip ? tooltip : null)
                            .setAnchor(anchor, placement, priority)
                            .setTargetRect(target)
                            .setModal(false)
                            .setHideOnTap(isTouchToDismiss)
                            .setHasNavigationMenu(walkthrough.hasNavigationMenu())
                            .setText(title)
                            .setTypeface(typeface)
                            .setSpacing(spacing)
                            .setTextSize(fontSize)
                            .setHint(textHint)
                            .setTextWidth(textWidth)
                            .setAnimationDuration(300)
                            .setShowArrow(true)
                            .setContainerWidth(width)
                            .setListener(this)
                            .setGradient(gradient)
                            .setShadow(shadow)
                            .setFullWidth(fullWidth)
                            .setFullHeight(fullHeight)
                            .build()
            );
        }

        animationConfig = promotionStep != null ? promotionStep.getAnimation() : null;
        if (animationConfig == null) {
            animationConfig = walkthrough.getAnimation();
        }

        if (activity != null) {
            // The field is read when the runnable runs, so a hide that happens before then leaves
            // nothing to show.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TooltipOverlayView.this.tooltip != null) {
                        TooltipOverlayView.this.tooltip.show(TooltipOverlayView.this, animationConfig);
                    }
                }
            });
        }
    }

    /**
     * Safe to call more than once; after the first call the timer is null and later calls do
     * nothing.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}

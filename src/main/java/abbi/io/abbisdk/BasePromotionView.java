/*
 * Shows an overlay for one promotion step that highlights an anchor view and watches it until the
 * step's completion trigger fires. The constructor takes the anchor from the promotion's host
 * shape and registers pre-draw, attach-state, touch-registry and soft-keyboard listeners, plus a
 * bridge listener for web targets. It also reads the style, input, swipe and animation settings
 * from the current step. Those events end in dismissWithAction, completeIfNeeded or a direct CTA
 * click, which report the outcome through the promotion callback or the overlay listener. hide
 * undoes the registrations and restores the edit text's own listeners. Subclasses supply anchor
 * movement, bounds changes and touch handling.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.jsbridge.WMJsBridgeInterface;
import abbi.io.abbisdk.jsbridge.WebBridge;
import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Implements every listener interface it registers itself with, so one instance receives anchor
 * redraws, editor and keyboard events, web element events, global touches and swipes.
 */
public abstract class BasePromotionView extends WalkMeOverlayView
        implements View.OnTouchListener, TextView.OnEditorActionListener,
        SoftKeyboardWatcher.SoftKeyboardToggleListener, ViewTreeObserver.OnPreDrawListener, WMJsBridgeInterface.ElementListener, TouchListenerRegistry.TouchListener, SwipeDetector.SwipeListener {
    /**
     * Taken from the promotion's host shape; when the host is absent it stays null and no anchor
     * listeners are registered. hide resets it to null.
     */
    public View anchorView;
    /**
     * Last screen position of the anchor as x and y; onPreDraw compares each frame against it and
     * replaces it after a move.
     */
    public int[] anchorLocation = new int[2];
    /**
     * The listener the edit text had before bindEditText replaced it. It is held weakly, called
     * again from onEditorAction and put back in hide.
     */
    public WeakReference<TextView.OnEditorActionListener> editorListenerRef;
    public WeakReference<View.OnFocusChangeListener> focusListenerRef;
    /**
     * The web element targeted by the current action; its key is what hide, dismissWithAction and
     * onVisibilityChanged use to unregister from the bridge.
     */
    public ElementAttributes targetElement;

    public WeakReference<PromotionContainer> contentRef;

    /**
     * Kept so that hide can remove the same instance it added to the anchor.
     */
    public View.OnAttachStateChangeListener attachStateListener;

    /**
     * Created by applyStyle when the style is enabled; onPreDraw refreshes it whenever the anchor
     * moves.
     */
    public SpotlightDrawable spotlightDrawable;
    public WMPromotionObject promotion;
    public boolean popupShowing;
    /**
     * Height from the layout params at construction, used as the fallback height when no top decor
     * view is found after the keyboard closes.
     */
    public final int initialHeight;
    /**
     * True once a spotlight background was installed over a non-zero overlay color.
     */
    public boolean backgroundSet;
    public CtaComponent.PromotionCallback callback;
    public ConfigItem style;
    public PromotionStep promotionStep;
    public SwipeDetector swipeDetector = null;
    /**
     * Set from the step element; decides whether the edit text inside the anchor is bound in the
     * constructor and restored in hide.
     */
    public boolean inputStep = false;
    /**
     * Set when the enter key fired the step, so the focus-lost and keyboard-closed triggers don't
     * dismiss it a second time.
     */
    public boolean actionTriggered = false;

    /**
     * Starts true and turns false when the keyboard opens. A later close while it is false counts
     * as the keyboard-closed trigger, after which it is set back to true.
     */
    public boolean keyboardOpen = true;

    /**
     * The promotion is cast to StepPromotionObject without a check, so any other promotion type
     * throws here before anything is registered.
     */
    public BasePromotionView(Context context, RelativeLayout.LayoutParams layoutParams, WMPromotionObject promotion, CtaComponent.PromotionCallback callback) {
        super(context, layoutParams);
        initialHeight = layoutParams.height;
        this.callback = callback;
        this.promotion = promotion;

        if (((StepPromotionObject) promotion).getHost() != null)
            anchorView = ((StepPromotionObject) promotion).getHost().getView();
        popupShowing = ViewUtils2.isPopupShowing();
        if (anchorView != null) {
            // Baseline for onPreDraw's movement detection.
            anchorLocation = ViewUtils.getLocationOnScreen(anchorView);
            attachStateListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Losing the anchor ends or skips the step after a short delay; see
                    // onAnchorDetached.
                    onAnchorDetached(v);
                }
            };
            anchorView.addOnAttachStateChangeListener(attachStateListener);
            // Pre-draw callbacks run on every frame the anchor's tree draws, which is how movement
            // is noticed without polling.
            anchorView.getViewTreeObserver().addOnPreDrawListener(this);


            // A failure here is swallowed and leaves targetElement null, so web element events are
            // simply not received.
            try {
                if (((StepPromotionObject) promotion).getCurrentAction() != null && ((StepPromotionObject) promotion).getCurrentAction().hasWebElement()) {
                    targetElement = ((StepPromotionObject) promotion).getCurrentAction().getWebElement();
                    WebBridge.getInstance().addElementListener(targetElement, this);
                }
            } catch (Exception ignored) {

            }
        }

        // Receives touches from outside this view as well; onTouch(MotionEvent) feeds them to the
        // swipe detector.
        TouchListenerRegistry.getInstance().addListener(this);
        this.setOnTouchListener(this);


        style = null;

        promotionStep = ((StepPromotionObject) promotion).getCurrentStep();
        if (promotionStep != null) {
            JSONObject styleObj = promotionStep.getPromotionCanvas();

            if (styleObj != null) {
                style = StyleParser.parseStyle(styleObj);
            }

            if (promotionStep.getElement() != null)
                this.inputStep = promotionStep.getElement().isInputStep();

            // An animation already set by the superclass is kept. Otherwise the step's own
            // animation wins over the promotion-level one.
            if (animationConfig == null) {
                if ((animationConfig = promotionStep.getAnimation()) == null) {
                    animationConfig = ((StepPromotionObject) promotion).getAnimation();
                }
            }

        }
        AppDefinition appDefinition = ActivityHolder.getInstance().getConfig();
        // A value set on the promotion overrides the app-wide request-focus setting. With neither
        // one, focus is not requested.
        boolean accessibilityEnabled = this.promotion.getIsRequestAccessibilityFocus() != null ? this.promotion.getIsRequestAccessibilityFocus() : (appDefinition != null && appDefinition.isRequestAccessibilityFocus());

        try {
            // All four must hold: an app config exists, app accessibility is on, focus is
            // requested, and the stored accessibility state equals "enabled".
            if (appDefinition != null && appDefinition.isAccessibilityEnabled() && accessibilityEnabled && UserData.getInstance().getAccessibilityState().equals("enabled")) {
                StepPromotionObject stepPromotion = this.promotion.isCurrentStepWT() ? (StepPromotionObject) promotion : null;
                // Non-walkthrough promotions always take focus. Walkthrough steps take it only
                // when they are not input steps, which leaves focus to the edit text.
                if (stepPromotion == null || !this.inputStep) {
                    setFocusable(true);
                    setFocusableInTouchMode(true);

                    requestFocus();
                    setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

                    // The live-region API is only called above KitKat.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                        this.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
                    this.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        } catch (Exception e) {
            Logger2.error("can't requestfocus in accessibility" + e.getMessage());
        }

        // walkthrough steps are normalized to "top" or "bottom"
        if (this.promotion.isCurrentStepWT() && this.style != null) {
            // Example: a description of "TOP" gives "top" and "left" gives "bottom". An empty
            // description keeps any existing CTA URL or defaults it to "bottom".
            if (!TextUtils.isEmpty(this.style.getDescription())) {
                this.style.setCtaUrl(this.style.getDescription().equalsIgnoreCase("top") ? "top" : "bottom");
            } else if (TextUtils.isEmpty(this.style.getCtaUrl())) {
                this.style.setCtaUrl("bottom");
            }
        }

        WeakReference<Activity> wr = new WeakReference<>(ActivityHolder.getInstance().getCurrentActivity());
        // The keyboard watcher is tied to whichever activity is current at construction time.
        SoftKeyboardWatcher.addListener(wr, this);


        if (inputStep) {
            bindEditText(anchorView);
        }

        // Swipe detection needs both an anchor and a swipe step, and takes its sensitivity and
        // direction from the step element.
        if (anchorView != null && promotionStep != null && promotionStep.getElement() != null && promotionStep.getElement().isSwipeStep())
            swipeDetector = new SwipeDetector(promotionStep.getElement().getSwipeSensitivity(), promotionStep.getElement().getSwipeDirection(), anchorView, this);

    }


    /**
     * Returns null when the step had no canvas style. Otherwise it returns a container, with a
     * close button added only when the style asks for one.
     */
    public PromotionContainer createContainer(Context context) {
        if (style == null) {
            return null;
        }
        PromotionContainer container = new PromotionContainer(context, promotionStep, style, layoutParams, callback);
        if (style.isCloseVisible()) {
            container.addView(PromoViewFactory.createCloseButton(context, promotion.getPromotionId(), callback));
        }
        return container;
    }


    /**
     * Posts to the main looper, so it can be called from any thread; the style parameter shadows
     * the field.
     */
    public void applyStyle(ConfigItem style) {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The theme color is the default. A color string in the secondary text is parsed
                // and its alpha scaled by the float in the primary text; any parse failure keeps
                // the default.
                int color = SdkTheme.colorOverlay;
                if (style != null && style.getSecondaryText() != null) {
                    try {
                        color = ViewUtils2.scaleColorAlpha(Color.parseColor(style.getSecondaryText()), Float.parseFloat(style.getPrimaryText()));

                    } catch (Exception ignored) {
                    }
                }

                setBackgroundColor(color);

                if (promotion != null) {
                    HighlightShape shape = ((StepPromotionObject) promotion).getHost();
                    if (shape != null) {
                        if (style != null && style.isEnabled()) {
                            // When the current action isn't ready yet, the host shape re-reads its
                            // bounds from the view before the spotlight is built on it.
                            if (!((StepPromotionObject) promotion).isCurrentActionReady()) {
                                shape.refreshFromView();
                            }


                            spotlightDrawable = new SpotlightDrawable(shape, style);
                            // The spotlight replaces the plain color background set just above,
                            // but only for an enabled style with a host shape.
                            ViewUtils2.setViewBackground(BasePromotionView.this, spotlightDrawable);
                            backgroundSet = color != 0;
                        }
                    }
                }
            }
        });
    }


    /**
     * Looks up an EditText under target and optionally focuses it with the keyboard shown. Its
     * current editor and focus listeners are saved before this view installs its own. Any failure
     * is swallowed.
     */
    public final void bindEditText(View target) {
        try {
            View input = ViewUtils2.findViewOfType(EditText.class, target);
            if (input instanceof EditText) {
                final EditText editText = (EditText) input;

                // Auto-focus applies only when the step element asks for it.
                boolean requestFocus = this.promotion instanceof StepPromotionObject && this.promotionStep != null && this.promotionStep.getElement() != null && this.promotionStep.getElement().isInputAutoFocus();

                if (requestFocus) {
                    editText.requestFocus();
                    Activity activity;
                    if (editText.getContext() instanceof Activity) {
                        activity = (Activity) editText.getContext();
                    } else {
                        activity = ActivityHolder.getInstance().getCurrentActivity();
                    }
                    if (activity != null) {
                        // Marks the window's soft input as visible, then asks the input method to
                        // show the keyboard for the edit text.
                        activity.getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
                        Context application = AbbiSdk.resolveApplication();
                        if (application != null) {
                            InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null)
                                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }

                // These must be read before the setters below; otherwise the saved references
                // would point at this view's own listeners.
                editorListenerRef = new WeakReference<>(ViewUtils2.getOnEditorActionListener(editText));
                focusListenerRef = new WeakReference<>(ViewUtils2.getOnFocusChangeListener(editText));
                editText.setOnEditorActionListener(this);

                // The replacement does not call the saved focus listener. Losing focus dismisses
                // the step only for a focus-lost trigger that the enter key hasn't already fired.
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus) {
                            if (inputStep && promotionStep != null && promotionStep.getElement() != null && promotionStep.getElement().isFocusLostTrigger()) {
                                if (!actionTriggered)
                                    dismissWithAction();
                            }
                        }
                    }
                });
            }


        } catch (Exception ignored) {

        }
    }

    /**
     * Focuses the edit text unconditionally, unlike bindEditText's auto-focus path. It forces the
     * keyboard in landscape, makes an implicit request otherwise, and does not save the previous
     * editor listener.
     */
    public void focusEditText(View target) {
        try {
            View input = ViewUtils2.findViewOfType(EditText.class, target);
            if (input instanceof EditText) {
                final EditText editText = (EditText) input;


                editText.requestFocus();
                editText.setOnEditorActionListener(this);

                Activity activity = ViewUtils2.getActivityOf(editText);
                if (activity != null)
                    activity.getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;


                Context application = AbbiSdk.resolveApplication();
                if (application != null) {
                    InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        boolean isLandscape = ViewUtils2.isLandscape(target.getContext());
                        if (isLandscape)
                            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                        else
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);


                        // The overlay is stretched to its parent's height only once an input
                        // method manager was obtained. The params are changed in place and no
                        // layout is requested here.
                        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
            }

        } catch (Exception ignored) {

        }


    }

    /**
     * Called from onPreDraw for non-web anchors that are still displayed, with the anchor's x and
     * y displacement in pixels since the last recorded position.
     */
    public abstract void onAnchorMoved(int dx, int dy);

    /**
     * Receives only ACTION_DOWN events on this overlay for non-swipe steps; its return value
     * becomes onTouch's result.
     */
    public abstract boolean handleTouch(View view, MotionEvent motionEvent);

    /**
     * Web editor actions are ignored in the base.
     */
    @Override
    public void onEditorAction(ElementAttributes element) {

    }

    /**
     * Runs on the executor, off the calling thread, and acts only for skippable steps. It skips
     * when the anchor is missing, its window is GONE, this overlay has no parent, or the finder
     * returns a target without a view. The skip is reported as a CTA click with the skippable flag
     * set.
     */
    @Override
    public void onFocusChanged(boolean hasFocus) {

        ExecutorManager.executeParallel(new Runnable() {
            @Override
            public void run() {
                WalkMeStep step = promotionStep != null ? promotionStep.getElement() : null;
                if (step != null && step.isSkippable()) {
                    boolean hide = false;
                    if (anchorView == null || anchorView.getWindowVisibility() == View.GONE || getParent() == null) {
                        hide = true;
                    } else {
                        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                        if (activity != null) {
                            WeakReference<Activity> wr = new WeakReference<>(activity);
                            ElementTarget target = ElementFinder.findElementInActivity(wr, step, false, false);
                            if (target != null) {
                                View view = target.getView();
                                if (view == null) {
                                    hide = true;
                                }
                            }
                        }
                    }


                    if (hide) {

                        if (promotionStep != null && callback != null) {
                            promotionStep.getPromotionEventsData().setSkippable(true);
                            callback.onCtaClicked(step.getCtaId(), step.getCta(), promotion.getPromotionId());
                        }
                    }
                }
            }
        });


    }


    /**
     * Web counterpart of the edit text focus listener: only input elements with a focus-lost
     * trigger dismiss, and not after an enter-triggered dismissal.
     */
    @Override
    public void onFocusOut(ElementAttributes element) {
        if (targetElement != null && targetElement.isInput()) {
            if (promotionStep != null && promotionStep.getElement() != null && promotionStep.getElement().isFocusLostTrigger() && !actionTriggered) {
                dismissWithAction();
            }
        }
    }


    @Override
    public void onFrameChanged(ElementAttributes element) {

    }

    /**
     * Everything after super.hide sits in one try block, so a throw skips the remaining
     * unregistration and is only logged.
     */
    @Override
    public void hide() {
        super.hide();
        try {
            TouchListenerRegistry.getInstance().removeListener(this);
            swipeDetector = null;
            if (targetElement != null) {
                WebBridge.getInstance().removeElementListener(targetElement.getKey(), this);
                targetElement = null;
            }
            SoftKeyboardWatcher.removeListener(this);
            // Anchor listeners are removed only while the anchor has a tree observer. anchorView
            // is cleared at the end, so a second call skips this block.
            if (anchorView != null && anchorView.getViewTreeObserver() != null) {
                anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
                anchorView.removeOnAttachStateChangeListener(attachStateListener);
                attachStateListener = null;
                if (inputStep) {
                    View input = ViewUtils2.findViewOfType(EditText.class, anchorView);
                    if (input instanceof EditText) {
                        EditText editText = (EditText) input;
                        // Restores what was saved; if the weak references were cleared, the
                        // listeners become null.
                        editText.setOnEditorActionListener(editorListenerRef != null ? editorListenerRef.get() : null);
                        editText.setOnFocusChangeListener(focusListenerRef != null ? focusListenerRef.get() : null);
                    }
                }

                anchorView = null;
            }
        } catch (Throwable t) {
            Logger2.error(t.getMessage());
        }
    }

    /**
     * Handles two jobs: firing the keyboard-closed trigger and resizing this overlay to the
     * visible display area.
     */
    @Override
    public void onKeyboardToggled(boolean open) {
        // Fires only on a close that follows an open seen by this view, for input steps with the
        // trigger and no earlier enter dismissal. It then resets the flag and skips the resize.
        if (!keyboardOpen && !open && !actionTriggered && inputStep && promotionStep != null && promotionStep.getElement() != null && promotionStep.getElement().isKeyboardClosedTrigger()) {
            dismissWithAction();
            keyboardOpen = true;
            return;
        }

        if (open)
            keyboardOpen = false;

        try {

            if (getParent() instanceof ViewGroup) {
                Rect visibleBounds = ViewUtils.getVisibleDisplayBounds((ViewGroup) getParent());
                // Example: with top 0, bottom 1800 and a visible height of 1200, bottom becomes
                // 1200; nothing changes when the two already match.
                if (getBottom() != getTop() + visibleBounds.height()) {
                    setBottom(getTop() + visibleBounds.height());
                    // After a close with no dialog showing, the height is recomputed: from the
                    // parent size without bars when no popup shows, otherwise from the top decor
                    // view, with initialHeight as the fallback.
                    if (!open && !ViewUtils2.isDialogShowing()) {
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        boolean fixed = false;
                        if (!ViewUtils2.isPopupShowing()) {
                            ViewGroup parent = (ViewGroup) getParent();
                            Point size = ViewUtils2.getViewSizeWithoutBars(parent);
                            layoutParams.height = size.y;
                            fixed = true;
                        }

                        if (!fixed) {
                            Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();

                            if (currentActivity != null) {
                                View parent = ViewUtils2.findTopDecorView(currentActivity, true);
                                if (parent != null) {
                                    layoutParams.height = parent.getHeight();
                                } else {
                                    layoutParams.height = initialHeight;
                                }
                            } else {
                                layoutParams.height = initialHeight;
                            }

                        }
                    }
                    invalidate();
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * On an input step with the enter trigger, any editor action completes the step; the action id
     * only decides whether the keyboard is closed in landscape. The saved listener is then called,
     * and returning false leaves default IME handling in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        try {
            if (inputStep && promotionStep != null && promotionStep.getElement() != null && promotionStep.getElement().isKeyboardEnterClickedTrigger()) {

                if (ViewUtils2.isLandscape(v.getContext())) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH)
                        SoftKeyboardWatcher.forceCloseKeyboard(v);
                }
                actionTriggered = true;
                dismissWithAction();
            } else {
                // Other editor actions reset keyboardOpen, so the next keyboard close is not taken
                // as the close trigger.
                keyboardOpen = true;
            }
        } catch (Exception ignored) {

        }
        if (editorListenerRef != null && editorListenerRef.get() != null) {
            try {
                editorListenerRef.get().onEditorAction(v, actionId, event);
            } catch (Exception e) {
                Logger2.error("failed to call onEditorAction " + e.getMessage());
            }
        }
        return false;
    }


    /**
     * For swipe steps every event outside the target is consumed, whatever its action. Other steps
     * pass only ACTION_DOWN on to handleTouch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        try {
            // swipe steps let touches inside the target pass through
            if (promotionStep != null && promotionStep.getElement() != null && promotionStep.getElement().isSwipeStep())
                return !isInsideTarget(motionEvent);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN)
            return false;

        return handleTouch(view, motionEvent);
    }


    /**
     * When a web element turns GONE it is unregistered. A skippable walkthrough step is then
     * skipped through the callback; anything else completes through the overlay listener.
     */
    @Override
    public void onVisibilityChanged(ElementAttributes element) {
        if (element != null && element.getVisibleState() == View.GONE) {
            WebBridge.getInstance().removeElementListener(element.getKey(), this);
            if (promotion != null && promotion.isCurrentStepWT()) {
                if (promotionStep != null && promotionStep.getElement() != null && promotionStep.getElement().isSkippable()) {
                    WalkMeStep step = promotionStep.getElement();
                    callback.onCtaClicked(step.getCtaId(), step.getCta(), promotion.getPromotionId());
                } else {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            } else {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }
    }

    /**
     * The 50 ms delay lets the view tree settle before deciding. A null view does nothing, which
     * includes recheckAnchor after hide cleared the anchor.
     */
    public void onAnchorDetached(View view) {
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeIfNeeded();
                }
            }, 50);
        }
    }

    /**
     * Skippable walkthrough steps are reported as a CTA click so the flow moves past them; every
     * other case completes through the listener. Exceptions are swallowed.
     */
    public final void completeIfNeeded() {
        try {
            if (promotion != null && promotion.isCurrentStepWT() && promotionStep != null && promotionStep.getElement() != null && promotionStep.getElement().isSkippable()) {
                WalkMeStep step = promotionStep.getElement();

                callback.onCtaClicked(step.getCtaId(), step.getCta(), promotion.getPromotionId());
            } else {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Uses view-local coordinates when a popup offset applies and raw screen coordinates
     * otherwise. Web anchors test against the current action's element frame. Other anchors, and
     * web anchors without an element, test the anchor's global visible rect. Any exception counts
     * as outside.
     */
    public boolean isInsideTarget(MotionEvent motionEvent) {
        try {
            if (anchorView == null)
                return false;

            int x;
            int y;
            boolean isPopupAdded = ViewUtils2.isPopupOffset();
            if (isPopupAdded) {
                x = (int) motionEvent.getX();
                y = (int) motionEvent.getY();
            } else {
                x = (int) motionEvent.getRawX();
                y = (int) motionEvent.getRawY();
            }

            if (anchorView instanceof WebView) {

                WMElementDescription currentAction = ((StepPromotionObject) promotion).getCurrentAction();

                if (currentAction != null) {

                    ElementAttributes element = currentAction.getWebElement();

                    if (element != null) {
                        return (element.getFrame()).contains(x, y);
                    }
                }
            }
            Rect r = new Rect();
            anchorView.getGlobalVisibleRect(r);
            return r.contains(x, y);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reports cancellation as a CTA click with id -1 and the cancel URL literal; nothing is sent
     * without a callback.
     */
    public void cancelPromotion() {
        if (callback != null) {
            callback.onCtaClicked(-1, "abbi://cancel", promotion.getPromotionId());
        }
    }

    /**
     * Completes or skips only while the anchor is still set, that is, before hide has cleared it.
     */
    @Override
    public void onHidden() {
        super.onHidden();
        if (anchorView != null) {
            completeIfNeeded();
        }
    }

    public void recheckAnchor() {
        onAnchorDetached(anchorView);
    }

    @Override
    public void onClick(ElementAttributes element) {

    }

    /**
     * Unregisters the web element once the action is ready and disables this overlay's touch
     * handling. Failures in that part are ignored, so the step element's CTA is still reported
     * when a callback exists.
     */
    public void dismissWithAction() {
        WalkMeStep step = null;
        try {
            StepPromotionObject promotion1 = (StepPromotionObject) promotion;
            if (promotion1 != null && promotion1.isCurrentActionReady() && targetElement != null)
                WebBridge.getInstance().removeElementListener(targetElement.getKey(), this);

            setOnTouchListener(null);
        } catch (Exception e) {
        }
        if (callback != null) {
            step = promotionStep != null ? promotionStep.getElement() : null;


            if (step != null) {
                callback.onCtaClicked(step.getCtaId(), step.getCta(), promotion.getPromotionId());
            }
        }
    }

    /**
     * Acts only when the anchor's screen position differs from the stored one. Web anchors shift
     * the element frame by the y delta and pass it to onBoundsChanged. Other anchors report the
     * delta through onAnchorMoved while displayed. Example: stored (0,300) and now (0,250) gives
     * onAnchorMoved(0,-50). Always returns true so drawing proceeds.
     */
    @Override
    public boolean onPreDraw() {


        try {
            if (anchorView != null) {
                int[] offsetLocation = ViewUtils.getLocationOnScreen(anchorView);

                if (!Arrays.equals(anchorLocation, offsetLocation)) {
                    if (anchorView instanceof WebView) {

                        ElementAttributes element = targetElement;
                        RectF frame = element != null ? element.getFrame() : null;
                        if (frame != null) {
                            frame.offset(0, offsetLocation[1] - anchorLocation[1]);
                            onBoundsChanged(frame);
                        }
                    } else {
                        if (ElementFinder.isViewDisplayed(anchorView)) {
                            onAnchorMoved(offsetLocation[0] - anchorLocation[0], offsetLocation[1] - anchorLocation[1]);
                        } else {
                            // With no step at all the anchor is rechecked. With a step whose
                            // element is null, or a swipe step, it is not.
                            if (promotionStep == null || (promotionStep.getElement() != null && !promotionStep.getElement().isSwipeStep())) {
                                recheckAnchor();
                            }
                        }
                    }
                    if (spotlightDrawable != null) {
                        spotlightDrawable.refresh();
                    }

                    // Updated only after a change, so each delta is measured from the last
                    // position that was handled.
                    anchorLocation = Arrays.copyOf(offsetLocation, offsetLocation.length);
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return true;
    }

    /**
     * Global touches from the registry feed the swipe detector only for swipe steps; hide nulls
     * the detector, so later events are ignored.
     */
    @Override
    public void onTouch(MotionEvent ev) {
        try {
            if (promotionStep != null && promotionStep.getElement() != null && promotionStep.getElement().isSwipeStep() && swipeDetector != null)
                swipeDetector.onTouchEvent(ev);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

    }

    /**
     * No-op in the base; swipes take effect only where a subclass overrides this.
     */
    @Override
    public void onSwipe(MotionEvent ev) {
    }

    /**
     * Receives the web element's frame shifted by the anchor's vertical movement since the last
     * recorded position.
     */
    public abstract void onBoundsChanged(RectF frame);
}

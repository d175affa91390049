/*
 * Records walkthrough steps from the user's touches and hands them to the listener. After attach
 * registers with ViewTouchMapper, touches arrive at handleTouch. A native view is added to
 * touchedSteps at once, with a screenshot posted to the main looper. A WebView is only remembered,
 * and WebBridge click capture is switched on so the next web element click returns through onClick
 * and handleHybridStep. onMappedViewTouch adds a step and then draws a spotlight through
 * createOverlay; touching inside the highlight removes it and reports capture idle. finishStep
 * delivers the steps and screenshots, and release tears down the overlay, web capture and touch
 * registration.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.jsbridge.WMJsBridgeInterface;
import abbi.io.abbisdk.jsbridge.WebBridge;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class MappedViewOverlay extends BaseCaptureOverlay implements
        ViewTouchMapper.TouchCallback,
        View.OnTouchListener, WMJsBridgeInterface.ClickListener {

    /**
     * Captured steps in capture order; the list size right after each add becomes that step's
     * screenshot key.
     */
    public final ArrayList<WalkthroughElement> touchedSteps = new ArrayList<>();
    /**
     * Screenshots keyed by the 1-based step number as text, so the first captured step is stored
     * under "1". Entries are added only when the app definition's screenshot mode is not "off".
     */
    public final HashMap<String, byte[]> screenshots = new HashMap<>();

    /**
     * The root group the overlay was added to. createOverlay sets it before calling
     * buildLayoutParams, so the overlay is sized against this group while it is still reachable.
     */
    public WeakReference<ViewGroup> parentRef;
    public RelativeLayout overlayView;

    /**
     * The selection shape, holds the click bounds.
     */
    public HighlightShape highlight;
    /**
     * Holds a reference to last touched webview.
     */
    public WeakReference<WebView> webViewRef = null;

    /**
     * Holds the last accessed activity.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(ActivityHolder.getInstance().getCurrentActivity());

    public MappedViewOverlay(BaseCaptureOverlay.Listener listener) {
        super(listener);
    }

    @Override
    public void finishStep() {
        clear();
        if(listener != null) {
            listener.onStepsCaptured(touchedSteps, screenshots);
        }
    }

    @Override
    public void onTap(int x, int y, View viewTap) {
        handleCaptureElement(viewTap, true);
    }

    @Override
    public void onClick(ElementAttributes element) {
        // Acts only while the WebView recorded by handleTouch is still alive. Capture is switched
        // off afterwards in every case, so each registration yields at most one web click.
        if (element != null && webViewRef != null && webViewRef.get() != null) {
            WMElementDescription description = new WMElementDescription();
            description.setWebElement(element);
            if (activityRef.get() != null) {
                description.setActivityName(activityRef.get().getClass().getCanonicalName());
            }

            description.setScreen(AbbiSdkApi.getInstance().getCurrentView());
            // Clicks reported by the bridge draw no overlay, but the step and screenshot are still
            // recorded.
            handleHybridStep(description, webViewRef.get(), false);
        }
        unregisterTouchListener();
    }

    /**
     * Adds a web element step, with a screenshot and optionally a spotlight. The listener is
     * notified even when no step was added because the web element or activity is null. Any
     * exception, such as one from a null webView, is logged instead of thrown.
     */
    public final void handleHybridStep(WMElementDescription elementDescription, WebView webView, boolean addOverlay) {
        if (elementDescription == null) {
            return;
        }

        try {
            Activity activity;

            // Prefers the WebView's own activity context and falls back to the holder's current
            // activity.
            if ((webView.getContext() instanceof Activity) && webView.getContext() != null) {
                activity = (Activity) webView.getContext();
            } else {
                activity = ActivityHolder.getInstance().getCurrentActivity();
            }

            ElementAttributes webElement = elementDescription.getWebElement();
            if (webElement != null && activity != null) {
                WalkthroughElement walkthroughElement = new WalkthroughElement(webView, activity, webElement, webElement.getType(), webElement.getLabel());
                touchedSteps.add(walkthroughElement);

                AppDefinition config = ActivityHolder.getInstance().getConfig();
                if (config != null && !config.getScreenshotMode().equals("off")) {
                    // The key is read after the add, so it matches the new step's 1-based
                    // position.
                    screenshots.put(Integer.toString(touchedSteps.size()), SdkViewHelper.takeScreenshot(webElement.getFrame()));
                }

                if(addOverlay) {
                    createOverlay(webView, webElement.getFrame());
                }
            }

            if(listener != null) {
                listener.onViewCaptured(elementDescription, webView);
            }
        } catch (Exception e) {
            String errorText = String.format("Can't handle new hybrid step: %s", e.getMessage());
            Logger2.error(errorText);
        }
    }

    @Override
    public void onMappedViewTouch(View touchedView, WMElementDescription elementDescription, int x, int y, boolean value) {
        // WebViews take the hybrid path. Any other view gets a synchronous step and screenshot
        // through handleCaptureElement, then a highlight built from the view itself, because the
        // frame passed is null.
        if (touchedView instanceof WebView) {
            handleHybridStep(elementDescription, (WebView) touchedView, true);
        } else {
            Logger2.warn("onMappedViewTouch() current activity returned null.");
            handleCaptureElement(touchedView, true);
            createOverlay(touchedView, null);
        }
    }

    /**
     * Builds a RelativeLayout over the root whose background is a spotlight around the highlight,
     * and adds it to the current root group. Web click capture is stopped first, even when there
     * is no current activity and nothing is added.
     */
    public final void createOverlay(View touchedView, RectF frame) {
        // stop capturing web element clicks
        unregisterTouchListener();

        Activity activity = ActivityHolder.getInstance().getCurrentActivity();

        if (activity == null)
            return;

        int[] location = {0, 0};
        touchedView.getLocationInWindow(location);

        // create the overlay shape
        highlight = frame == null?
                new HighlightShape(activity, touchedView):
                new HighlightShape(activity, touchedView, frame);

        SpotlightDrawable spotlightDrawable = new SpotlightDrawable(highlight);

        overlayView = new RelativeLayout(activity);
        overlayView.setTag("WALKME_VIEW");

        // Must be set before buildLayoutParams, which sizes the overlay from parentRef when it is
        // reachable.
        parentRef = new WeakReference<>(ViewUtils2.getCurrentRootGroup());

        // Add the overlay to root view
        overlayView.setLayoutParams(buildLayoutParams());
        ViewUtils2.setViewBackground(overlayView, spotlightDrawable);
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                boolean handled = false;

                // Touches inside the highlight remove the overlay and return false; touches
                // elsewhere return true.
                if (highlight != null && highlight.getBounds().contains(motionEvent.getX(), motionEvent.getY())) {
                    // Detach the overlay from root
                    removeOverlay();
                    // Ignore same touch
                    ViewTouchMapper.getInstance().recordIgnoredEvent(motionEvent);
                    handled = true;
                }

                return !handled;
            }
        });

        if (parentRef.get() != null) {
            parentRef.get().addView(overlayView);
        }
    }

    /**
     * With addOverlay true, appends a native step and takes its screenshot synchronously. With
     * false, it only notifies the listener with a null description, which is how handleTouch
     * reports a step it has already recorded. It returns without notifying when no activity is
     * available.
     */
    public final void handleCaptureElement(View view, boolean addOverlay){
        Activity activity;
        // The activity captured at construction is preferred over the current one.
        if (activityRef.get() != null) {
            activity = activityRef.get();
        } else {
            activity = ActivityHolder.getInstance().getCurrentActivity();
        }

        if (activity == null)
            return;

        try {
            if (addOverlay) {
                WalkthroughElement walkthroughElement = new WalkthroughElement(view, activity);
                touchedSteps.add(walkthroughElement);

                AppDefinition config = ActivityHolder.getInstance().getConfig();
                if (config != null && !config.getScreenshotMode().equals("off")) {
                    screenshots.put(Integer.toString(touchedSteps.size()), SdkViewHelper.takeScreenshot(ViewUtils2.getScreenRectF(view)));
                }
            }


            if (listener != null) {
                listener.onViewCaptured(null, view);
            }
        } catch (Exception e) {
            Logger2.error("handleCaptureElement#onMappedViewTouch() json exception while trying to parse ViewToJson. error: %s", e.getMessage());
        }
    }

    @Override
    public boolean handleTouch(View view, int x, int y, boolean clickable) {
        // A view tagged under viewTagKey with a positive Integer goes to handleTap, and the touch
        // counts as handled, when the tag is 2 or its root view is small.
        if (view.getTag(viewTagKey) != null &&
                (((Integer) view.getTag(viewTagKey)) > 0) &&
                (((Integer) view.getTag(viewTagKey)) == 2 ||
                        ViewUtils2.isSmallView(view.getRootView()))) {
            handleTap(x, y, view, true);
            return true;
        }

        boolean eventHandled = false;

        Activity activity = ActivityHolder.getInstance().getCurrentActivity();

        if(activity == null) {
            Logger2.warn("onMappedViewTouch() current activity returned null.");
            return false;
        }

        // A WebView touch records no step yet. It only arms WebBridge click capture, so the
        // element comes back through onClick.
        if (view instanceof WebView) {
            webViewRef = new WeakReference<>((WebView) view);
            registerTouchListener();
        } else {
            webViewRef = null;

            try {
                WalkthroughElement walkthroughElement = new WalkthroughElement(view, activity);
                touchedSteps.add(walkthroughElement);

                // Bounds and key are fixed now, so the posted screenshot is stored under this
                // step's number even if more steps are added before it runs.
                final RectF bounds = ViewUtils2.getScreenRectF(view);
                final String key = Integer.toString(touchedSteps.size());

                AppDefinition config = ActivityHolder.getInstance().getConfig();
                if (config != null && !config.getScreenshotMode().equals("off")) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                screenshots.put(key, SdkViewHelper.takeScreenshot(bounds));
                            } catch (Exception e) {
                                String errorText = String.format("failed to take a screenshot %s", e.getMessage());
                                Logger2.error(errorText);
                            }
                        }
                    });
                }


                // Passing false keeps the same view from being added a second time; the call only
                // notifies the listener.
                handleCaptureElement(view, false);

            } catch (Exception e) {
                String errorText = String.format("message: %s", e.getMessage());
                Logger2.error(errorText);
            }
        }

        // eventHandled is never set, so every path past the tag check returns false.
        return eventHandled;
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void attach() {
        super.attach();
        // Register as a valid overlay for touch callbacks
        ViewTouchMapper.getInstance().addListener(this);
    }

    @Override
    public void release() {
        // Removes the overlay without the idle callback that removeOverlay sends. It then stops
        // web click capture and removes this instance from ViewTouchMapper's listeners.
        super.release();
        // remove overlay
        detachOverlay();

        clear();
        unregisterTouchListener();

        // Stop listening to touch events
        ViewTouchMapper.getInstance().removeListener(this);
    }

    /**
     * Unlike detachOverlay, this also tells the listener that capture is idle, and it does not
     * check overlayView for null.
     */
    public final void removeOverlay() {
        if (parentRef != null && parentRef.get() != null) {
            parentRef.get().removeView(overlayView);
        }
        if(listener != null) {
            listener.onCaptureIdle();
        }
    }

    public final void detachOverlay() {
        if (parentRef != null && parentRef.get() != null && overlayView != null) {
            parentRef.get().removeView(overlayView);
        }
    }

    /**
     * Sizes the overlay to the root group without system bars. When the activity has an action
     * bar, it shifts the overlay by the visible frame top.
     */
    public final ViewGroup.LayoutParams buildLayoutParams() {
        Activity activity;

        if (activityRef.get() != null) {
            activity = activityRef.get();
        } else {
            activity = ActivityHolder.getInstance().getCurrentActivity();
        }
        View rootView = ViewUtils2.getFrontRootView();
        boolean actionBarActivity = SdkViewHelper.isActionBarActivity(activity);
        // Falls back from parentRef to the current root group, then to the front root view.
        ViewGroup currentRoot = parentRef != null && parentRef.get() != null ? parentRef.get() : ViewUtils2.getCurrentRootGroup();
        if (currentRoot == null) {
            currentRoot = (ViewGroup) rootView;
        }
        Point rootViewSize = ViewUtils2.getViewSizeWithoutBars(currentRoot);

        int actionBarHeight = actionBarActivity ? ViewUtils2.getVisibleFrameTop(activity) : 0;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rootViewSize.x, rootViewSize.y);
        // Example: a 1080x1800 root with a 150 pixel offset gives 1080x1950 and no margin when the
        // root is a FrameLayout on API 23 or lower. Otherwise it gives 1080x1800 with topMargin
        // 150.
        if (currentRoot instanceof FrameLayout && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            layoutParams = new RelativeLayout.LayoutParams(rootViewSize.x, rootViewSize.y + actionBarHeight);
        } else {
            layoutParams.topMargin = actionBarHeight;
        }

        return layoutParams;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false for every touch.
        return false;
    }

    /**
     * Adds this as a WebBridge click listener and then turns capture on; unregisterTouchListener
     * undoes both in reverse order.
     */
    public final void registerTouchListener() {
        WebBridge.getInstance().addClickListener(this);
        WebBridge.getInstance().setCaptureClicks(true);
    }

    public final void unregisterTouchListener() {
        WebBridge.getInstance().setCaptureClicks(false);
        WebBridge.getInstance().removeClickListener(this);
    }
}

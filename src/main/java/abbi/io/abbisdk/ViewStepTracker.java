package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.jsbridge.WebBridge;

import android.app.Activity;
import android.graphics.RectF;
import android.view.View;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Maintains traversal state while guiding the user through hierarchical UI elements.
 * Tracks the current view, depth level, and associated element metadata.
 * Coordinates native view navigation and WebView interaction.
 */
public class ViewStepTracker {

    /**
     * Callback interface for receiving navigation events from the tracker.
     * Notifies when a view is selected and when navigation is complete.
     */
    public interface ViewCallback {

        /**
         * Called when navigation is complete or no more elements can be resolved.
         */
        void onComplete();

        /**
         * Called when a view should be highlighted.
         *
         * @param viewRef  weak reference to target view
         * @param bounds   bounding rectangle of the element, if known
         * @param complete flag passed on by the tracker
         */
        void onHighlight(WeakReference<View> viewRef, RectF bounds, boolean complete);
    }

    /**
     * Weak reference to the view picked by resolveAtPoint, so the tracker does not keep it alive.
     */
    public WeakReference<View> viewRef;
    public WMElementDescription nodeInfo;
    public List<ElementAttributes> history;
    public ViewCallback callback;
    /**
     * Number of parent levels above the picked view. For web selections it indexes history
     * instead.
     */
    public int depth = 0;
    /**
     * -1 until a level with no further parent is found. After that, it is the depth where moving
     * stopped.
     */
    public int stopIndex = -1;

    /**
     * Creates a tracker with the provided callback.
     *
     * @param callback navigation event handler
     */
    public ViewStepTracker(ViewCallback callback) {
        this.callback = callback;
        this.history = new ArrayList<>();
    }

    /**
     * Traverses upward from the initially selected view according
     * to the current depth.
     *
     * @param notify whether to notify the callback about the resolved view
     * @return resolved ancestor view or {@code null} if not found
     */
    public final View findViewAtDepth(boolean notify) {
        View currentView = viewRef != null ? viewRef.get() : null;

        // For a WebView, depth indexes web elements in history, not native parents.
        if (currentView != null && !(currentView instanceof WebView)) {
            try {
                // Example: depth 2 returns the grandparent. Running out of parents returns null.
                // Depth 0 or less returns the picked view.
                for (int i = 0; i < depth; i++) {
                    if (currentView != null && currentView.getParent() != null) {
                        currentView = (View) currentView.getParent();
                    } else {
                        return null;
                    }
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }

            // The top of a hierarchy has a ViewParent that is not a View. That level becomes the
            // stop.
            boolean canGoFurther = currentView.getParent() != null && currentView.getParent() instanceof View;
            if (!canGoFurther) {
                stopIndex = depth;
            }
        }

        if (notify) {
            callback.onHighlight(new WeakReference<View>(currentView), null, true);
        }

        return currentView;
    }


    public final void applyCurrentStep() {
        // Only a cleared reference stops here. A null viewRef still proceeds.
        if (viewRef != null && viewRef.get() == null) {
            return;
        }

        // Web steps already visited are replayed from history. A new depth asks WebBridge
        // asynchronously.
        if (depth < history.size()) {
            ElementAttributes element = history.get(depth);
            boolean canGoFurther = stopIndex == -1 || depth < stopIndex;
            prepareStep(element, canGoFurther);

            RectF bounds = element.getFrame();
            callback.onHighlight(new WeakReference<View>(null), bounds, true);
        } else {
            WebBridge.getInstance().requestParentElement(new StepCallback() {
                @Override
                public void onStep(ElementAttributes data, boolean canGoFurther) {
                    if (data != null) {
                        prepareStep(data, canGoFurther);
                        // Appended at the end, so it matches history.get(depth) only when depth
                        // equals the list size.
                        history.add(data);
                        RectF bounds = data.getFrame();
                        callback.onHighlight(new WeakReference<View>(null), bounds, true);
                    }
                }

                @Override
                public void onFinished() {
                    callback.onComplete();
                }
            });
        }
    }

    public void prepareStep(ElementAttributes data, boolean canGoFurther) {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        nodeInfo = new WMElementDescription();
        nodeInfo.setWebElement(data);
        if (activity != null) {
            nodeInfo.setActivityName(activity.getClass().getCanonicalName());
        }

        nodeInfo.setScreen(AbbiSdkApi.getInstance().getCurrentView());

        if (!canGoFurther) {
            stopIndex = depth;
        }
    }

    /**
     * Resolves the selected element at a touch point and restarts tracking.
     * For WebView selections, web element extraction is asynchronous.
     *
     * @param view   target root view
     * @param x      x coordinate in view space
     * @param y      y coordinate in view space
     * @param notify whether to notify callback after selection resolution
     */
    public void resolveAtPoint(WeakReference<View> view, int x, int y, final boolean notify) {
        // Starts a new selection at depth 0. stopIndex is kept until reset().
        this.viewRef = view;
        this.depth = 0;
        try {
            View rawView = view.get();

            if (rawView instanceof WebView) {

                // Converts the touch to WebView-local coordinates. Example: a touch at (300, 500)
                // on a WebView at (0, 200) becomes (300, 300).
                int[] location = ViewUtils.getWindowLocation(view);
                WebBridge.getInstance().findElementForTouch(x - location[0], y - location[1], new WebBridge.ElementCallback() {
                    @Override
                    public void onFound(ViewElement result) {
                        try {
                            if (result == null || result.getData() == null ) {
                                return;
                            }
                            prepareStep(result.getData().getWebElement(), true);

                            // Notifying selections seed history with the first element. Silent
                            // ones clear it.
                            if (notify) {
                                history.add(result.getData().getWebElement());
                            } else {
                                history.clear();
                            }

                            RectF bounds = null;
                            if (result.getData().getWebElement() != null) {
                                bounds = result.getData().getWebElement().getFrame();
                            }
                            callback.onHighlight(new WeakReference<View>(null), bounds, notify);
                        } catch (Exception ignored) {
                        }

                    }

                    @Override
                    public void onNotFound() {
                        callback.onComplete();
                    }
                });
            } else {
                boolean canGoFurther = rawView != null && rawView.getParent() != null && rawView.getParent() instanceof View;
                if (!canGoFurther) {
                    stopIndex = depth;
                }

                callback.onHighlight(viewRef, null, notify);
            }
        } catch (Exception e) {
        }
    }

    /** @return current node metadata prepared for the resolved step */
    public WMElementDescription getNodeInfo() {
        return nodeInfo;
    }

    /** @return current ancestor depth from the initial selection */
    public int getDepth() {
        return depth;
    }

    /**
     * Resolves and returns the view at the current depth level
     * relative to the initially selected view, without notifying the callback.
     *
     * @return View at the specified depth, or null if resolution cannot continue
     */
    public View getCurrentView() {
        return findViewAtDepth(false);
    }

    /** @return true when further ascent/descent is available */
    public boolean canDescend() {
        // Same rule applyCurrentStep uses to decide whether another level can be reached.
        return stopIndex == -1 || depth < stopIndex;
    }

    /**
     * Captures element metadata for the current node.
     *
     * @return true when current node data is ready for action creation
     */
    public boolean bindView() {
        // A WebView selection needs nodeInfo from the asynchronous web lookup first.
        if (viewRef == null || viewRef.get() == null || (viewRef.get() instanceof WebView && nodeInfo == null)) {
            return false;
        }

        View currentView = findViewAtDepth(false);

        if (currentView == null) {
            return false;
        }

        // For a WebView, the nodeInfo prepared from the web element is kept.
        if (!(currentView instanceof WebView)) {
            try {
                nodeInfo = ElementCapture.buildElementInfo(currentView, true);
            } catch (Exception e) {
                Logger2.error(e.toString());
                return false;
            }
        }

        return true;
    }

    /**
     * Moves depth up by one level and updates highlight target.
     */
    public void moveUp() {
        depth--;
        // The branch follows the last prepared node: web elements replay steps, native views walk
        // parents.
        if (nodeInfo != null && nodeInfo.hasWebElement()) {
            applyCurrentStep();
        } else {
            findViewAtDepth(true);
        }
    }

    /**
     * Moves depth down by one level and updates highlight target.
     */
    public void moveDown() {
        depth++;
        if (nodeInfo != null && nodeInfo.hasWebElement()) {
            applyCurrentStep();
        } else {
            findViewAtDepth(true);
        }
    }

    /** Clears tracker state for a new selection session. */
    public void reset() {
        viewRef = null;
        nodeInfo = null;
        depth = 0;
        stopIndex = -1;
        history.clear();
    }

    /**
     * Callback for web element steps resolved through the web bridge.
     */
    public interface StepCallback {

        void onFinished();

        void onStep(ElementAttributes data, boolean canGoFurther);
    }
}

/*
 * Installs itself as the Window.Callback of an activity's window and of other app root views,
 * keeps the callbacks it displaced, and forwards each window event to the saved callback of the
 * window currently in front with focus. startWrapping sets the tracked activity in activityRef,
 * saves its original callback in callbacksByActivity and installs itself. installWrapper does the
 * same for every root view through attachToDecorViews, which keeps a ViewCallbackRef per root view
 * in wrappers. getActiveCallback picks the target anew for each event, falling back to the tracked
 * activity's saved callback, and stopWrapping puts the saved callbacks back.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class WindowCallbackWrapper implements Window.Callback {

    /**
     * Static, so all instances synchronize startWrapping on the same monitor.
     */
    public static final Object lock = new Object();

    /**
     * Root views this wrapper has seen, each paired with the callback it had before this wrapper
     * took its place.
     */
    public List<ViewCallbackRef> wrappers;

    public WeakReference<Activity> activityRef;

    /**
     * Keys are new WeakReference objects, which compare by identity, so saving twice for the same
     * activity adds a second entry instead of replacing the first.
     */
    public Map<WeakReference<Activity>, Window.Callback> callbacksByActivity;
    public WindowCallbackWrapper() {
        wrappers = new ArrayList<>();
        activityRef = new WeakReference<>(null);
        callbacksByActivity = new HashMap<>();
    }

    public void installWrapper() {
        try {
            attachToDecorViews();
            // Root views are handled first, even when no activity is tracked yet.
            if (activityRef.get() == null || activityRef.get().getWindow() == null) return;
            Window.Callback origCallback = activityRef.get().getWindow().getCallback();
            // Skipping a window that already points at this wrapper keeps it from saving itself as
            // the original, which would make forwarding call itself.
            if (origCallback == null || origCallback.equals(this))
                return;
            if(!isCallbackAllowed(origCallback.getClass().getCanonicalName()))
                return;
            putCallback(activityRef.get(), origCallback);
            activityRef.get().getWindow().setCallback(this);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public void detachActivity(Activity activity) {
        removeActivityCallback(activity);
    }

    public final void putCallback(Activity activity, Window.Callback callback) {
        try {
            WeakReference<Activity> weakActivity = new WeakReference<>(activity);
            callbacksByActivity.put(weakActivity, callback);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public final boolean isCallbackAllowed(String callbackName){
        // Rejects one specific callback class by canonical name; such a callback is never saved or
        // chosen as a forwarding target.
        return !callbackName.equals("com.workday.talklibrary.services.TalkAnywhereService.WindowCallbackWithTwoFingerSwipeDetectionDecorator");
    }

    public final Window.Callback getActiveCallback() {
        try {
            View rootView = ViewUtils2.getFrontRootView();

            // When the tracked activity's decor view has focus and is the front root view, its
            // saved callback is used directly.
            if(activityRef.get() != null && activityRef.get().getWindow() != null
                    && activityRef.get().getWindow().peekDecorView() != null
                    && activityRef.get().getWindow().peekDecorView().hasWindowFocus()
                    && activityRef.get().getWindow().peekDecorView().equals(rootView))
                return getCurrentCallback();
            else if(activityRef.get() != null && ( rootView == null || !rootView.hasWindowFocus()))
            {
                // Otherwise, if the front root view is missing or unfocused, the tracked
                // activity's top decor view becomes the view to match.
                rootView = ViewUtils2.findTopDecorView(activityRef.get(), true);
            }

            // Looks for the wrapper bound to the chosen root view; view groups with no children
            // are skipped.
            for (ViewCallbackRef wrapper : wrappers) {
                View view = wrapper.getView();
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    if(viewGroup.getChildCount() == 0)
                        continue;
                    if (viewGroup.getChildCount() > 0) {
                        // Skip views whose activity has no focus or an inactive window
                        if (viewGroup.getChildAt(0).getContext() instanceof Activity) {
                            Activity wrapperActivity = (Activity) viewGroup.getChildAt(0).getContext();
                            if (!wrapperActivity.hasWindowFocus() ||
                                    (wrapperActivity.getWindow() != null && !wrapperActivity.getWindow().isActive())) {
                                continue;
                            }
                        }
                    }
                }
                // A match needs the very same view object, a saved callback that is still
                // reachable and an allowed class; the first such wrapper wins.
                if (view != null && wrapper.getCallback() != null && view.equals(rootView) && isCallbackAllowed(wrapper.getCallback().getClass().getCanonicalName())){
                    return wrapper.getCallback();
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        // Reached when nothing matched or something threw: the tracked activity's saved callback,
        // or null if none was saved.
        return getCurrentCallback();
    }

    public final Window.Callback getCallbackFor(Activity activity) {
        if (activity == null) return null;
        Window.Callback callback = null;
        try {
            // Entries whose activity was collected are ignored; if several entries match, the last
            // one visited wins, and HashMap iteration order is unspecified.
            for (Map.Entry<WeakReference<Activity>, Window.Callback> entry : callbacksByActivity.entrySet()) {
                if (entry.getKey().get() != null && entry.getKey().get().equals(activity)) {
                    callback = entry.getValue();
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return callback;
    }

    public final Window.Callback getCurrentCallback() {
        return getCallbackFor(activityRef.get());
    }

    public final void removeActivityCallback(Activity activity) {
        try {
            Iterator<Map.Entry<WeakReference<Activity>, Window.Callback>> iterator = callbacksByActivity.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<WeakReference<Activity>, Window.Callback> entry = iterator.next();
                // An entry is kept only while its activity is alive and differs from the given
                // one, so entries for that activity and entries whose activity was collected are
                // both removed; passing null removes only collected ones.
                if (entry.getKey().get() != null && !entry.getKey().get().equals(activity)) {
                    continue;
                }
                iterator.remove();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }


    public final void attachToDecorViews() {
        List<View> rootViews = ViewUtils2.getRootViews();
        if (rootViews.isEmpty()) return;
        for (View rootView : rootViews) {
            // Root views carrying this tag are left alone.
            if (rootView.getTag() != null && rootView.getTag().equals("WALKME_VIEW"))
                continue;
            boolean match = false;

            // Only the first wrapper bound to this root view is refreshed
            for (ViewCallbackRef wrapper : wrappers) {
                View view = wrapper.getView();
                if (view != null && view.equals(rootView)) {
                    // rebind refreshes the view reference and, unless the view already reports
                    // this wrapper, the saved callback too.
                    wrapper.rebind(rootView);
                    match = true;
                    break;
                }
            }
            if (!match) {
                ViewCallbackRef neWrapper = new ViewCallbackRef(rootView);
                // A view with no callback, or one already pointing at this wrapper, is not
                // tracked.
                if (neWrapper.getCallback() == null || neWrapper.getCallback() == this)
                    continue;
                // The entry is recorded before the allow check, so a disallowed callback is still
                // remembered in wrappers while its view keeps that callback.
                wrappers.add(neWrapper);
                if(!isCallbackAllowed(neWrapper.getCallback().getClass().getCanonicalName()))
                    continue;
                // From here, events for this root view reach this wrapper, which forwards them to
                // the callback saved in neWrapper.
                ViewUtils2.setWindowCallback(rootView, this);
            }
        }
    }

    public void startWrapping(Activity activity) {
        try {
            // For an ActivityGroup the embedded current activity is tracked when there is one,
            // otherwise the group itself.
            if (activity instanceof ActivityGroup) {
                activity = ((ActivityGroup) activity).getCurrentActivity() == null ? activity : ((ActivityGroup) activity).getCurrentActivity();
            }
            // activityRef changes before any check, so even an early return changes which activity
            // the fallback path uses.
            activityRef = new WeakReference<>(activity);
            if (activity.getWindow() == null ||
                    activity.getWindow().getCallback() != null &&
                            activity.getWindow().getCallback().equals(this))
                return;
            // The already-installed check is repeated under the lock so two threads cannot both
            // save and replace the callback.
            synchronized (lock) {
                if (activity.getWindow().getCallback() != null &&
                        activity.getWindow().getCallback().equals(this)) return;
                if(isCallbackAllowed(activity.getWindow().getCallback().getClass().getCanonicalName()))
                putCallback(activity, activity.getWindow().getCallback());
                // With no decor view yet, the window is not switched to this wrapper, although its
                // callback may already be saved.
                View decor = activity.getWindow().peekDecorView();
                if (decor == null) return;
                // The decor view is recorded while it still reports the original callback, so its
                // ViewCallbackRef saves that callback and not this wrapper.
                wrappers.add(new ViewCallbackRef(decor));
                activity.getWindow().setCallback(this);
            }
        } catch (Exception e) {
            Logger2.error("failed to start " + e.getMessage());
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        Window.Callback callback = getActiveCallback();
        return callback != null && callback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Window.Callback callback = getActiveCallback();
        return callback != null && callback.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        Window.Callback callback = getActiveCallback();
        return callback != null && callback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        Window.Callback callback = getActiveCallback();
        return callback != null && callback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each forwarding method resolves its target at dispatch time; with no target, boolean
        // methods report false (not handled) and methods returning a view or ActionMode return
        // null.
        Window.Callback callback = getActiveCallback();
        return callback != null && callback.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        Window.Callback callback = getActiveCallback();
        return callback != null && callback.dispatchTrackballEvent(event);
    }

    public void stopWrapping(Activity activity) {
        try {
            // Each tracked root view gets back the callback it had before; entries whose view or
            // callback was collected are skipped.
            for (ViewCallbackRef wrapper : wrappers) {
                if (wrapper.getView() != null && wrapper.getCallback() != null) {
                    ViewUtils2.setWindowCallback(wrapper.getView(), wrapper.getCallback());
                }
            }

            // Clearing wrappers lets a later attachToDecorViews rebuild the list from scratch.
            wrappers.clear();
            if (activity == null || activity.getWindow().getCallback() == null ||
                    !activity.getWindow().getCallback().equals(this))
                return;

            // The window is restored only while it still points at this wrapper, and the callback
            // put back is the one saved for activityRef, not necessarily the one for the activity
            // passed in.
            activity.getWindow().setCallback(getCurrentCallback());
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        Window.Callback callback = getActiveCallback();
        if (callback != null)
            callback.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        Window.Callback callback = getActiveCallback();
        if (callback != null)
            callback.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        Window.Callback callback = getActiveCallback();
        if (callback != null)
            callback.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        Window.Callback callback = getActiveCallback();
        if (callback != null)
            callback.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        Window.Callback callback = getActiveCallback();
        return callback != null && callback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        Window.Callback callback = getActiveCallback();
        return callback != null ? callback.onCreatePanelView(featureId) : null;
    }

    @Override
    public void onDetachedFromWindow() {
        Window.Callback callback = getActiveCallback();
        if (callback != null)
            callback.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        Window.Callback callback = getActiveCallback();
        return callback != null && callback.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        Window.Callback callback = getActiveCallback();
        return callback != null && callback.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        Window.Callback callback = getActiveCallback();
        if (callback != null)
            callback.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View v, Menu menu) {
        Window.Callback callback = getActiveCallback();
        return callback != null && callback.onPreparePanel(featureId, v, menu);
    }

    @Override
    public boolean onSearchRequested() {
        Window.Callback callback = getActiveCallback();
        return callback != null && callback.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        Window.Callback callback = getActiveCallback();
        return callback != null && callback.onSearchRequested(searchEvent);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        Window.Callback callback = getActiveCallback();
        if (callback != null)
            callback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Unlike the other forwarding methods, a failure here is caught and logged instead of
        // reaching the framework.
        try {
            Window.Callback callback = getActiveCallback();
            if (callback != null) {
                callback.onWindowFocusChanged(hasFocus);
            }
        } catch (Exception e) {
            Logger2.error("failed to handle with onWindowFocusChanged " + e.getMessage());
        }
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        Window.Callback _callback = getActiveCallback();
        return _callback != null ? _callback.onWindowStartingActionMode(callback) : null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        Window.Callback _callback = getActiveCallback();
        return _callback != null ? _callback.onWindowStartingActionMode(callback, type) : null;
    }

    /**
     * Pairs a root view with the callback it had before this wrapper, both held weakly so this
     * wrapper keeps neither alive.
     */
    public class ViewCallbackRef {

        public WeakReference<View> view;
        public WeakReference<Window.Callback> callback;

        public ViewCallbackRef(View view) {
            this.view = new WeakReference<>(view);
            Window.Callback call = ViewUtils2.getWindowCallback(view);
            // A view that already reports this wrapper is stored with a null callback, which
            // getActiveCallback never matches, so events are not forwarded back into this wrapper.
            if (call != null && call.equals(WindowCallbackWrapper.this))
                call = null;
            this.callback = new WeakReference<>(call);
        }

        public Window.Callback getCallback() {
            Reference<Window.Callback> callback = this.callback;
            return callback != null ? callback.get() : null;
        }

        public void rebind(View view) {
            this.view = new WeakReference<>(view);
            Window.Callback call = ViewUtils2.getWindowCallback(view);
            // When the view already reports this wrapper, the earlier saved callback is kept and
            // only the view reference changes.
            if (call == WindowCallbackWrapper.this)
                return;
            this.callback = new WeakReference<>(call);
        }

        public View getView() {
            return view.get();
        }
    }
}

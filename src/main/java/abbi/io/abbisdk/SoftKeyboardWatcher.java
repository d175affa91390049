/*
 * Detects the soft keyboard opening and closing. On each global layout of the activity content it
 * measures how much of the root view's height lies outside the visible display frame. It then
 * reports visibility to a SoftKeyboardToggleListener on the main thread. addListener and
 * removeListener keep one watcher per listener in a static map, detaching any earlier watcher for
 * the same listener. Measurement runs on ExecutorManager's serial executor. keyboardHeight,
 * minHeight and lastChangeTimeMillis are static, so all watchers share them.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Pixels per dp, read in the constructor. It stays 1.0 when no content view was found.
     */
    public float density = 1.0F;
    /**
     * Height from the previous pass, or -1 before the first measurement.
     */
    public int lastHeight = -1;
    public WeakReference<View> contentViewRef;
    /**
     * Smallest height ever measured by any watcher. It serves as the closed-keyboard baseline in
     * the refresh test.
     */
    public static int minHeight = -1;
    public static int keyboardHeight ;
    public static long lastChangeTimeMillis = System.currentTimeMillis();
    public SoftKeyboardToggleListener toggleListener;
    public static HashMap<SoftKeyboardToggleListener,SoftKeyboardWatcher> listeners = new HashMap<>();
    /**
     * Set after a settled-height report so the same settle is not reported again until the next
     * refresh.
     */
    public boolean keyboardOpenFlag = false;
    /**
     * Null until the first report; afterwards it holds the last visibility that was queued for the
     * listener.
     */
    public java.util.concurrent.atomic.AtomicBoolean stateFlag = null;

    public interface SoftKeyboardToggleListener
    {
        void onKeyboardToggled(boolean isVisible);
    }

    public SoftKeyboardWatcher(Activity activity , SoftKeyboardToggleListener toggleListener) {
        this.toggleListener = toggleListener;
        View rootView = ViewUtils2.getFrontRootView();
        // When a popup is showing and there are at least two root views, the second-to-last root
        // is used instead of the front one.
        if (ViewUtils2.isPopupShowing() == true){
            List<View> allRootViews = ViewUtils2.getRootViews();
            if (allRootViews.size() > 1){
                rootView = allRootViews.get(allRootViews.size() - 2);
            }
        }
        ViewGroup contentView = ViewUtils2.getContentGroup(rootView);
        if (contentView == null){
            View decorView = activity.getWindow().peekDecorView();
            if (decorView != null) {
                contentView = decorView.findViewById(android.R.id.content);//content root for activity
            }
        }
        // Without a content view that has children, no listener is added. The view is then never
        // measured, and density stays 1.0.
        if (contentView != null && contentView.getChildCount() > 0){
            this.contentViewRef = new WeakReference(contentView.getChildAt(0));
            if (contentView.getViewTreeObserver() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
            Resources resources = activity.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            density = metrics.density;
        }
    }

    public static int getKeyboardHeight(){
        return keyboardHeight;
    }

    @Override
    public void onGlobalLayout() {
        ExecutorManager.executeSerial(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    try {
                        if (contentViewRef != null && contentViewRef.get() != null) {
                            Rect visibleDisplayFrame = ViewUtils.getVisibleDisplayBounds(contentViewRef.get());
                            // For example, a root 2400 px tall with a visible frame 1500 px tall
                            // gives a keyboard height of 900.
                            keyboardHeight = contentViewRef.get().getRootView().getHeight() - (visibleDisplayFrame.bottom - visibleDisplayFrame.top);
                            if (lastHeight == -1){
                                lastHeight = keyboardHeight;
                            }
                            if (minHeight == -1 || keyboardHeight < minHeight){
                                minHeight = keyboardHeight;
                            }
                        }

                        // Visible means above 200 dp. For example, 900 px at density 3 is 300 dp,
                        // so it counts as visible.
                        boolean isVisible = keyboardHeight / density > 200;
                        // A refresh is a height that differs both from the last pass and from the
                        // baseline, such as the keyboard changing size while open.
                        boolean isRefresh = (keyboardHeight != lastHeight && keyboardHeight != minHeight);
                        if (isRefresh){
                            keyboardOpenFlag = false;
                        }
                        // Fires when the height repeats within 1000 ms of the previous pass and
                        // has not already been reported, so the settled state is sent once more.
                        boolean isAnimationCompleted =
                                (keyboardHeight == lastHeight) && (System.currentTimeMillis() - lastChangeTimeMillis < 1000) && !keyboardOpenFlag;
                        // Reports on the first measurement, on a visibility change, on a refresh,
                        // or when the height settles.
                        if (stateFlag == null || stateFlag.get() != isVisible || isRefresh || isAnimationCompleted) {
                            if (stateFlag == null) {
                                stateFlag = new java.util.concurrent.atomic.AtomicBoolean(isVisible);
                            } else {
                                stateFlag.set(isVisible);
                            }
                            // The listener runs on the main looper and reads stateFlag when the
                            // post runs, so it gets the latest value rather than necessarily this
                            // one.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                              public void run() {
                                        try {
                                            if (toggleListener != null && stateFlag != null){
                                                toggleListener.onKeyboardToggled(stateFlag.get());
                                            }
                                        } catch (Exception e) {
                                            Logger2.error("failed to call to onToggleSoftKeyboard " + e.getMessage());
                                        }
                                    }
                            });
                        }
                        if (isAnimationCompleted){
                            keyboardOpenFlag = true;
                        }
                        lastHeight = keyboardHeight;
                        // Updated on every pass, so the 1000 ms window counts from the previous
                        // layout pass, not from the last real change.
                        lastChangeTimeMillis = System.currentTimeMillis();
                    }catch (Exception e){
                        Logger2.error("failed to getWindowVisibleDisplayFrame " + e.getMessage());
                    }
                }
            }
        });
    }

    public final void detach(){
        Logger2.debug("KeyboardUtils() remove - removeListener");
        // Cleared first so that callbacks already posted find no listener and do nothing.
        toggleListener = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (contentViewRef != null && contentViewRef.get() != null && contentViewRef.get().getViewTreeObserver() !=null) {
                contentViewRef.get().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    public static void forceCloseKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null){
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
           Logger2.error("forceCloseKeyboard " + e.getMessage());
        }
    }

    public static void hideKeyboard() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
                    if (currentActivity != null) {
                        InputMethodManager manager = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        View view = currentActivity.getCurrentFocus();
                        // With no focused view, a new View of the activity supplies the window
                        // token.
                        if (view == null) {
                            view = new View(currentActivity);
                        }
                        if (manager != null) {
                            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error("forceCloseKeyboard " + e.getMessage());
                }
            }
        });

    }

    public static void addListener(WeakReference<Activity> wrActivity, SoftKeyboardToggleListener listener){
        Logger2.debug("KeyboardUtils() add - KeyboardToggleListener");
        // Any watcher already registered for this listener is detached first. If the activity is
        // gone, the listener ends up with no watcher at all.
        removeListener(listener);
        if (wrActivity.get() != null) {
            listeners.put(listener, new SoftKeyboardWatcher(wrActivity.get(), listener));
        }
    }

    public static void removeListener(SoftKeyboardToggleListener listener){
        Logger2.debug("KeyboardUtils() remove - KeyboardToggleListener");
        if (listeners.containsKey(listener)) {
            listeners.get(listener).detach();
            listeners.remove(listener);
        }
    }

}

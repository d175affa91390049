/*
 * Hooks touch tracking into an app's view hierarchy through one shared instance. A scan runs on a
 * background worker and walks the tree recursively. On the main thread it installs this object as
 * the touch listener of every view that is not a group, keeping any previous listener and a dialog
 * marker in view tags. On ACTION_DOWN the registered callbacks are offered the touch, and if they
 * do not consume it the kept listener still receives it. WebViews found during a scan set a flag
 * that switches tracking, and ViewPagers report settled page scrolls as view transitions.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.jsbridge.WebBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import com.cat.corelink.R;

public class ViewTouchMapper implements View.OnTouchListener, ViewPager.OnPageChangeListener {
    //region TouchCallback, members, and singleton logic.

    public interface TouchCallback {
        /**
         * Called with the touched view and the event coordinates truncated to int; returning true
         * keeps the event from the view's earlier listener.
         */
        boolean handleTouch(View view, int x, int y, boolean touch);
    }

    /**
     * Tag key under which a view's previous touch listener is kept so onTouch can forward to it.
     */
    public final int touchTagKey = R.id.abbi_CaptureViewsMapperAndTouchListener_onTouch;
    /**
     * Tag key holding where the view was found: 0 under a full-size root, 1 under a small root, 2
     * under the target root.
     */
    public final int dialogTagKey = R.id.abbi_CaptureViewsMapperAndTouchListener_onTouch_isOnDialog;
    /**
     * Callbacks are held weakly; cleared references stay in the list and are skipped during
     * dispatch.
     */
    public ArrayList<WeakReference<TouchCallback>> listeners = new ArrayList<>();
    /**
     * Holds at most 20 recent event keys; when it is full the oldest is dropped to make room.
     */
    public Queue<String> recentEvents = new ArrayBlockingQueue<>(10 * 2);
    public final BackgroundWorker taskQueue = new BackgroundWorker("ViewsMapper");

    /**
     * Reset at the start of each scan and set by any WebView found in it, so it describes only the
     * latest scan.
     */
    public volatile boolean webViewFound = false; //Marked as volatile var.


    public static final Object lock = new Object();

    public static volatile ViewTouchMapper instance;

    /**
     * Double-checked locking: instance is volatile, so a thread that skips the lock never sees a
     * partly built object.
     */
    public static ViewTouchMapper getInstance() {
        ViewTouchMapper i = instance;
        if (i == null) {
            synchronized (lock) { // While we were waiting for the lock, another
                i = instance;            // thread may have instantiated the object.
                if (i == null) {
                    instance = i = new ViewTouchMapper();
                }
            }
        }
        return i;
    }


    public void addListener(TouchCallback listener) {
        if (listener != null) {
            try {
                //We check if listener already exists in order to avoid duplicates.
                for (WeakReference<TouchCallback> oldListener : listeners) {
                    // Duplicates are detected with equals on live references only.
                    if (oldListener.get() != null && oldListener.get().equals(listener)) {
                        return;
                    }
                }
                listeners.add(new WeakReference<>(listener));
            } catch (Exception ignored) {
            }
        }
    }
    //endregion


    //region Public Api

    public void scanActivity(Activity activity) {
        scanActivityAsync(activity, true);
    }


    public final void scanActivityAsync(final Activity activity, final boolean recurseDecorOnly) {
        taskQueue.post(new Runnable() {
            @Override
            public void run() {
                try {

                    webViewFound = false;

                    if (!ViewUtils2.isActivityReady(activity)) {
                        return;
                    }
                    // The top decor view is the default root; with recurseDecorOnly the activity's
                    // own decor view replaces it when available.
                    ViewGroup root = (ViewGroup) ViewUtils2.findTopDecorView(activity, true);
                    if (recurseDecorOnly) {
                        ViewGroup decorView = ViewUtils2.getDecorView(activity);
                        if (decorView != null) {
                            root = decorView;
                        }
                    }

                    if (root == null) {
                        return;
                    }

                    // A root judged small marks its views with 1, any other root with 0.
                    if (ViewUtils2.isSmallView(root)) {
                        scanViewOn(ViewTouchMapper.this, new WeakReference<>(root), 1);
                    } else {
                        scanViewOn(ViewTouchMapper.this, new WeakReference<>(root), 0);
                    }

                    // The target root, when it is a group, is scanned as well, with marker 2.
                    View targetRoot = ViewUtils2.findTargetRootView();
                    if (targetRoot instanceof ViewGroup) {
                        scanViewOn(ViewTouchMapper.this, new WeakReference<>((ViewGroup) targetRoot), 2);
                    }

                    // Tracking is enabled only when this scan saw at least one WebView.
                    AbbiSdkApi.getInstance().setTrackingEnabled(isWebViewFound(ViewTouchMapper.this));
                } catch (Exception e) {
                    Logger2.error("error: %s", e.getMessage());
                }
            }
        });
    }

    public static void scanActivityOn(ViewTouchMapper mapper, Activity activity, boolean recurseDecorOnly) {
        mapper.scanActivityAsync(activity, recurseDecorOnly);
    }

    public static void scanViewOn(ViewTouchMapper mapper, WeakReference<ViewGroup> target, int isOnDialogTagValue) {
        mapper.scanViewTree(target, isOnDialogTagValue);
    }

    public static boolean isWebViewFound(ViewTouchMapper mapper) {
        return mapper.webViewFound;
    }

    public static boolean setWebViewFound(ViewTouchMapper mapper, boolean w) {
        return mapper.webViewFound = w;
    }

    public static int getDialogTagKey(ViewTouchMapper mapper) {
        return mapper.dialogTagKey;
    }

    public static int getTouchTagKey(ViewTouchMapper mapper) {
        return mapper.touchTagKey;
    }

    //endregion

    //region implemented interfaces,

    //region OnTouchListener

    // Builds a key identifying the view and the touch event, used to skip duplicates.
    public final String buildEventKey(View view, MotionEvent event) {
        // For example, a view with id 42 receiving ACTION_DOWN at event time 1000 gives
        // "42_1000_0"; views without an id fall back to toString.
        return (view.getId() != View.NO_ID ? String.valueOf(view.getId()) : view.toString())
                + "_" + event.getEventTime() + "_" + event.getAction();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean res = false;

        try {
            Object originalListener = v.getTag(touchTagKey);

            String key = buildEventKey(v, event);
            String ignoreKey = "IGNORE_" + event.getEventTime();
            // An event already seen for this view, or any event whose time was recorded by
            // recordIgnoredEvent, returns false, and neither the callbacks nor the kept listener
            // see it.
            if (recentEvents.contains(key) || recentEvents.contains(ignoreKey)) {
                return false;
            }

            if (!recentEvents.offer(key)) {
                recentEvents.poll();
                recentEvents.offer(key);
            }


            int action = event.getAction();

            // Only ACTION_DOWN reaches the callbacks; res ends up as the return value of the last
            // live callback, and a callback's exception is swallowed so the others still run.
            if (action == MotionEvent.ACTION_DOWN) {
                Iterator<WeakReference<TouchCallback>> iterator = listeners.iterator();

                while (iterator.hasNext()) {
                    WeakReference<TouchCallback> listener = iterator.next();
                    try {
                        if (listener.get() != null) {
                            res = listener.get().handleTouch(v, (int) event.getX(), (int) event.getY(), true);
                        }
                    } catch (Exception ignored) {
                    }
                }

            }

            // The kept listener is skipped when it is this object, which would otherwise call back
            // into itself.
            if (!res && originalListener instanceof View.OnTouchListener && originalListener != this) {
                return ((View.OnTouchListener) originalListener).onTouch(v, event);
            }

        } catch (Exception e) {

            Logger2.error(e.getMessage());


        }

        return res;

    }

    //endregion

    //region ViewPager.OnPageChangeListener

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Waits 100 ms after the pager settles before reporting the transition.
        if (i == ViewPager.SCROLL_STATE_IDLE) {
            ExecutorManager.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    AbbiSdkApi.getInstance().onViewTransition();
                }
            }, 100L);

        }
    }

    //endregion

    //endregion

    public void recordIgnoredEvent(MotionEvent event) {
        // Keyed only by event time, so the same event is ignored on every view that receives it.
        String ignoreKey = "IGNORE_" + event.getEventTime();
        if (!recentEvents.contains(ignoreKey) && !recentEvents.offer(ignoreKey)) {
            recentEvents.poll();
            recentEvents.offer(ignoreKey);
        }
    }

    //region private methods

    public final void tagAndListen(View v, final int isOnDialogTagValue) {

        final WeakReference<View> ref = new WeakReference<>(v);
        // Views whose plain tag equals the marker string checked here are left untouched, as are
        // views already listening through this object.
        if (ref.get() != null && ref.get().getTag() != null && ref.get().getTag() instanceof String && ref.get().getTag().equals("WALKME_VIEW")) {
            return;
        }
        View.OnTouchListener candidate = ViewUtils2.getOnTouchListener(ref.get());
        if (candidate != null && candidate.equals(this)) {
            //we already tagged :-)

            return;
        }

        final View.OnTouchListener listener = candidate;

        // The scan runs on the background worker, but tags and listeners are set on the main
        // thread; the weak reference lets the view be collected before the post runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ref.get() != null) {
                        ref.get().setTag(getDialogTagKey(ViewTouchMapper.this), isOnDialogTagValue);

                        if (listener != null) {
                            // Only an existing earlier listener is kept; a view without one gets
                            // just the dialog marker.
                            ref.get().setTag(getTouchTagKey(ViewTouchMapper.this), listener);
                        }

                        ViewUtils2.setTouchListenerSafely(ref.get(), ViewTouchMapper.this);

                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());

                }
            }
        });

    }

    public final void scanViewTree(WeakReference<ViewGroup> target, int isOnDialogTagValue) {
        try {
            if (target.get() == null) {
                return;
            }

            // Same marker check as in tagAndListen, here skipping the whole subtree.
            if (target.get().getTag() != null && target.get().getTag() instanceof String && target.get().getTag().equals("WALKME_VIEW")) {
                return;
            }

            for (int i = 0; target.get() != null && i < target.get().getChildCount(); i++) {
                View child = target.get().getChildAt(i);

                if (child instanceof ViewGroup) {
                    // WebViews are treated as leaves: they are neither descended into nor given
                    // this touch listener, and in hybrid mode they are attached to the web bridge.
                    if (child instanceof WebView) {
                        if (SdkSettings.isHybrid()) {
                            WebBridge.getInstance().attachWebView((WebView) child);
                        }
                        //This is a WebView we would like to listen to.

                        webViewFound = true;
                    } else {
                        //region ViewPager handling
                        WeakReference<ViewGroup> childRef;

                        // ViewPagers are descended into like other groups, after this object is
                        // added as their page change listener.
                        if (child instanceof ViewPager) {
                            //Listen to page scrolls.
                            ((ViewPager) child).addOnPageChangeListener(this);
                            childRef = new WeakReference<>((ViewGroup) child);
                        } else {
                            childRef = new WeakReference<>((ViewGroup) child);
                        }
                        //endregion

                        scanViewTree(childRef, isOnDialogTagValue);
                        continue;
                    }
                }

                // Only views that are not groups reach here, so containers never get the touch
                // listener.
                tagAndListen(child, isOnDialogTagValue);

            }
        } catch (Exception e) {
            // An exception ends the walk of this level; deeper levels catch their own.
            Logger2.error(e.getMessage());
        }
    }

    //endregion

    public void removeListener(TouchCallback touchCallback) {
        if (touchCallback != null) {
            try {
                for (WeakReference<TouchCallback> listener : listeners) {
                    if (listener.get() != null && listener.get().equals(touchCallback)) {
                        // Returning right after remove stops the iteration over a list that has
                        // just changed, which would otherwise throw
                        // ConcurrentModificationException.
                        listeners.remove(listener);
                        return;
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void rescan() {
        final Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();

        if (currentActivity != null) {
            // Rescans use the top decor view rather than the activity's decor view.
            scanActivityAsync(currentActivity, false);
        }

        if (SdkSettings.isHybrid()) {
            // In hybrid mode the scan is repeated after 2 seconds on the worker queue.
            taskQueue.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentActivity != null) {
                        scanActivityOn(ViewTouchMapper.this, currentActivity, false);
                    }
                }
            }, 2000);

        }
    }


}

/*
 * Watches layout changes on an activity's decor view, asks the ViewTouchMapper singleton to
 * rescan, then tells a weakly held callback. The constructor registers the touch callback with the
 * mapper. attach must run before any change is seen: it records the usable screen size once, scans
 * the activity and adds the listener. detach removes the listener from the decor view.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import java.lang.ref.WeakReference;

public class LayoutChangeWatcher implements View.OnLayoutChangeListener {
    public interface LayoutCallback {
        void onLayoutChanged();
    }

    public Point lastSize;
    /**
     * Held weakly so the watcher does not keep the callback alive; notifyLayoutChanged skips the
     * call once the reference is cleared.
     */
    public WeakReference<LayoutCallback> listenerRef;

    public LayoutChangeWatcher(ViewTouchMapper.TouchCallback touchListener, LayoutCallback listener) {
        this.listenerRef = new WeakReference<>(listener);
        ViewTouchMapper.getInstance().addListener(touchListener);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int widthChange = (right - left) - (oldRight - oldLeft);
        int heightChange = (bottom - top) - (oldBottom - oldTop);
        try {
            // Nothing is reported until attach has set lastSize. After that, a change is reported
            // when either size delta is zero, or when the deltas differ from lastSize. For
            // example, a height change of 300 with width unchanged gives widthChange 0, so it
            // reports.
            if (lastSize != null && (widthChange == 0 || heightChange == 0 || widthChange != lastSize.x || heightChange != lastSize.y)) {
                notifyLayoutChanged();
            }
        } catch (Exception e) {
            Logger2.error("error: %s", e.getMessage());
        }
    }

    public void notifyLayoutChanged() {
        ViewTouchMapper.getInstance().rescan();
        if (listenerRef.get() != null) {
            listenerRef.get().onLayoutChanged();
        }
    }

    public void attach(Activity activity) {
        if (this.lastSize == null) {
            this.lastSize = ViewUtils2.getUsableScreenSize();
        }
        View decorView = ViewUtils2.getDecorView(activity);
        if (decorView != null) {
            ViewTouchMapper.getInstance().scanActivity(activity);
            decorView.addOnLayoutChangeListener(this);
        }
    }

    public void detach(Activity activity) {
        View decorView = ViewUtils2.getDecorView(activity);
        if (decorView != null) {
            decorView.removeOnLayoutChangeListener(this);
        }
    }
}

/*
 * Wraps an activity's window callbacks so that window input feeds the SDK. Every touch goes to
 * TouchListenerRegistry and the slop detector before normal dispatch. Back-key releases may be
 * consumed, while panel preparation and focus gain report view transitions. The
 * LayoutChangeWatcher it owns is attached and detached together with wrapping. As a
 * ViewTouchMapper touch callback it reports pager and list positions and the touched view's state.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

import abbi.io.abbisdk.api.AbbiSdkApi;

public class SdkWindowCallbacks extends WindowCallbackWrapper implements ViewTouchMapper.TouchCallback {
    public final TouchSlopDetector touchTracker = new TouchSlopDetector();

    public LayoutChangeWatcher layoutWatcher ;

    public SdkWindowCallbacks(LayoutChangeWatcher.LayoutCallback activityListener){
        // The watcher is given this wrapper and the layout listener passed in.
        layoutWatcher = new LayoutChangeWatcher(this,activityListener);
    }

    @Override
    public void detachActivity(Activity activity) {
        super.detachActivity(activity);
    }

    /**
     * A detector exception is logged here, so dispatchTouchEvent still passes the event on to the
     * window.
     */
    public final void recordTouchEvent(MotionEvent event) {
        try {
            touchTracker.onTouchEvent(event);
        } catch (Exception e) {
            Logger2.error("dispatchTouchEvent() exception at: %s", e.getMessage());
        }
    }

    @Override
    public boolean handleTouch(View view, int x, int y, boolean hasScrolled) {
        Logger2.debug("on mapped view touch");
        WeakReference<View> viewWeakReference = new WeakReference<>(view);
        try{
            if(viewWeakReference.get() instanceof ViewPager)
                AbbiSdkApi.getInstance().sendTabbedViewTransition(((ViewPager) viewWeakReference.get()).getCurrentItem());
            else if (viewWeakReference.get() instanceof AdapterView)
                AbbiSdkApi.getInstance().sendListViewTransition(((AdapterView) viewWeakReference.get()).getSelectedItemPosition());

            // The view is passed as a WeakReference, the form updateStateForInteractedView takes.
            ElementStateManager.getInstance().updateStateForInteractedView(viewWeakReference,x,y);
        }catch (Exception e){
            Logger2.error("onMappedViewTouch() exception at: %s", e.getMessage());
        }
        return false;
    }

    @Override
    public void startWrapping(Activity activity) {
        super.startWrapping(activity);
        // Attaching comes after super.startWrapping; detaching in stopWrapping likewise follows
        // super.stopWrapping.
        layoutWatcher.attach(activity);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a back-key release is intercepted, and back presses pass through to the window.
        // When StateManager is ready the release is consumed with no transition. Otherwise a
        // transition is reported, and the release is consumed only if the campaign player is
        // active, after broadcasting the back-press event.
        if (ActivityHolder.getInstance().isInitialized()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (StateManager.getInstance().isReady()) {
                        return true;
                    }
                    AbbiSdkApi.getInstance().onViewTransition();
                    if (CampaignManager.getInstance().isPlayerActive()) {
                        ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.BACK_BUTTON_PRESSED",null);
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The registry sees every touch before the window does, even when the window goes on to
        // consume it.
        TouchListenerRegistry.getInstance().dispatchTouch(event);
        recordTouchEvent(event);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void stopWrapping(Activity activity) {
        super.stopWrapping(activity);
        layoutWatcher.detach(activity);
    }

    @Override
    public boolean onPreparePanel(int featureId,View v,Menu menu) {
        if(ActivityHolder.getInstance().isInitialized()) {
            AbbiSdkApi.getInstance().onViewTransition();
        }
        return super.onPreparePanel(featureId,v,menu);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.debug("on window focus");
        // Losing focus refreshes layout tracking; gaining focus reports a view transition once the
        // SDK is initialized.
        if(!hasFocus){
            layoutWatcher.notifyLayoutChanged();
        } else {
            if(ActivityHolder.getInstance().isInitialized()) {
                AbbiSdkApi.getInstance().onViewTransition();
            }
        }
        // Listeners hear of focus changes only while a current activity is set.
        if(ActivityHolder.getInstance().getCurrentActivity() != null) {
            TouchListenerRegistry.getInstance().dispatchFocusChanged(hasFocus);
        }
    }



}

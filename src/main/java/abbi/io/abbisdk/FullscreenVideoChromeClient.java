/*
 * Shows web video full screen. onShowCustomView adds the view the web engine hands over to the
 * current activity's decor view, saves the previous system UI flags and requested orientation, and
 * hides the system bars with UI_FLAGS. A visibility listener on that view calls
 * applyFullscreenLayout whenever the system bars change, stretching the view and reapplying the
 * flags. onHideCustomView removes the view, restores the saved state and tells the web engine
 * through the stored callback. customView doubles as the marker that a view is showing.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public class FullscreenVideoChromeClient extends WebChromeClient {

    public CustomViewCallback customViewCallback;
    public View customView;
    public int originalOrientation;
    public int originalUiVisibility;

    /**
     * Stable, hide-navigation and fullscreen layout flags, plus immersive on KitKat and later;
     * computed once when the class loads.
     */
    public static final int UI_FLAGS;

    static {

        int result = View.SYSTEM_UI_FLAG_LAYOUT_STABLE           |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                result |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
        } catch (Exception ex){
            Logger2.info("Failed applying view flag");
        }

        UI_FLAGS = result;
    }

    @SuppressWarnings("deprecation")
    public final void applyFullscreenLayout(){
        try {

            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            if (customView != null && activity != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) customView.getLayoutParams();
                params.bottomMargin = 0;
                params.topMargin = 0;
                params.leftMargin = 0;
                params.rightMargin = 0;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                customView.setLayoutParams(params);
                ViewGroup decoreView = ViewUtils2.getDecorView(activity);
                if (decoreView != null) {
                    decoreView.setSystemUiVisibility(UI_FLAGS);
                }
            }

        } catch (Exception ex){
            Logger2.info("Failed updating video controls");
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster()
    {
        // Returns a blank 10 by 10 bitmap in place of the default poster, or null if creating it
        // throws.
        Bitmap result = null;

        try {
            result = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        } catch (Exception ex) {
            Logger2.info("Failed generating video poster");
        }

        return result;
    }

    /**
     * The steps run in order: remove the view, clear customView so a later show starts fresh,
     * restore the saved UI flags and orientation, then notify the callback. The last call leaves
     * the requested orientation as SCREEN_ORIENTATION_USER. Nothing happens without a current
     * activity and decor view.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onHideCustomView() {
        try {


            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            if (activity != null) {
                ViewGroup decorView = ViewUtils2.getDecorView(activity);

                if (decorView != null) {
                    decorView.removeView(customView);
                    customView = null;
                    decorView.setSystemUiVisibility(originalUiVisibility);
                    activity.setRequestedOrientation(originalOrientation);

                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                    }

                    customViewCallback = null;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }

            }
        } catch (Exception ex){
            Logger2.info("Failed hide webview custom view");
        }
    }

    /**
     * Grants every resource the page asks for on Android 6.0 and later; on older versions the
     * method does nothing with the request.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                request.grant(request.getResources());
            }
        } catch (Exception ex){
            Logger2.info("Failed permission request");
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onShowCustomView(View view, CustomViewCallback callback) {

        try {

            // A second show request while a view is displayed hides the current view and returns,
            // so the new view is not shown.
            if (customView != null) {
                onHideCustomView();
                return;
            }

            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            if (activity != null) {
                customView = view;
                ViewGroup decorView = ViewUtils2.getDecorView(activity);

                if (decorView != null && customView != null) {

                    // Saved before the flags and orientation change, so onHideCustomView can put
                    // them back.
                    originalUiVisibility = decorView.getSystemUiVisibility();
                    originalOrientation = activity.getRequestedOrientation();
                    customViewCallback = callback;

                    decorView.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    decorView.setSystemUiVisibility(UI_FLAGS);

                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

                    // Whenever system UI visibility changes on this view, the listener reapplies
                    // the full-screen layout and flags.
                    customView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            FullscreenVideoChromeClient.this.applyFullscreenLayout();
                        }
                    });

                }
            }
        } catch (Exception ex){
            Logger2.info("Failed show webview custom view");
        }
    }
}

/*
 * Abstract base for SDK session states, switched through dispatch, which hands a new state to the
 * StateManager. On construction each instance subscribes to a fixed set of bus keys; registerBus
 * adds it as a touch listener, and unregisterBus detaches it from both registries. Broadcasts
 * about configuration changes, fetched data and expired tokens re-show the tracked dialog, or tear
 * down campaigns and reset the session. The class also holds shared UI helpers that post work to
 * the main looper: a loader fragment found by tag, one outline overlay view, and styled alert
 * dialogs tracked in the dialog field so later calls can dismiss or re-show them.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class SessionState implements
        TouchListenerRegistry.TouchListener,
        ListenerRegistry.BroadcastListener,
        BubbleClickListener
{

    /**
     * addLoaderFragment and removeLoaderFragment both read this tag through getFragmentTag.
     * Because the field is a mutable static, changing it between the two calls leaves the added
     * fragment unfound.
     */
    public static String fragmentTag = "WALKME_FRAGMENT_LOADER";

    public static String getFragmentTag() {
        return fragmentTag;
    }

    /**
     * Session holder through which the helpers here reach the overlay manager, the user session
     * and the state manager.
     */
    public SessionHolder2 sdk;

    public SessionState(SessionHolder2 sdk) {
        this.sdk = sdk;
        ListenerRegistry bus = ListenerRegistry.getInstance();
        // Registers for fourteen keys. This class's onBroadcast acts on only four of them, so the
        // rest have no effect unless a subclass overrides onBroadcast.
        bus.register(this,
                "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED",
                "walkme.sdk.BUS_KEY_PROMOTION_CHOSEN",
                "walkme.sdk.BUS_KEY_PROMOTION_ACTIVITY_GONE",
                "walkme.sdk.BUS_KEY_SIMULATE_ERROR_MESSAGE",
                "walkme.sdk.KEY_SHOUTOUT_STARTED",
                "walkme.sdk.BUS_KEY_RECAPTURE_SCREEN_CHOSEN",
                "walkme.sdk.BUS_KEY_SHOW_ELEMENT_CHOSEN",
                "BUS_KEY_TOKEN_EXPIRED",
                "walkme.sdk.BUS_KEY_SIMULATE_GOAL_REACHED_MESSAGE",
                "walkme.sdk.KEY_SEND_LOGS",
                "walkme.sdk.DATA_FETCHED",
                "walkme.sdk.KEY_SYNC_APP",
                "walkme.sdk.IS_APP_FOREGROUND",
                "BUS_KEY_TOKEN_EXPIRED_WITH_RE_LOGIN"
        );
    }

    /**
     * The lifecycle hooks are empty defaults for subclasses to fill in.
     */
    @Override
    public void onResume() {

    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * When an overlay manager exists, this calls dismissOverlayMask as a side effect and returns
     * that call's boolean as the readiness answer.
     */
    public boolean isSdkReady() {
        // hasOverlayManager is checked first, so getOrCreateOverlayManager is never reached when none exists.
        return isSdkActive() && sdk.getOrCreateOverlayManager().dismissOverlayMask();
    }

    /**
     * Clears promotion objectives and the map, then the pending walkthrough, then destroys
     * campaigns. An exception in an earlier step skips the later ones and is only logged.
     */
    public void dismissAllCampaigns() {
        try {
            PromotionStore2.getInstance().clearObjectives();
            PromotionStore2.getInstance().clearMap();
            CampaignManager.getInstance().clearPendingWalkthrough();
            CampaignManager.getInstance().destroyAllCampaigns();
        } catch (Exception e) {
            Logger2.error("dismissAllActiveCampaigns " + e.getMessage());
        }
    }

    /**
     * Only the touch listener is added here; broadcast keys are registered once, in the
     * constructor, so calling this after unregisterBus does not restore broadcast delivery.
     */
    public void registerBus() {
        TouchListenerRegistry.getInstance().addListener(this);
    }

    /**
     * Both registrations are removed unconditionally; the overlay manager's bubble and
     * precise-capture listeners are then cleared only when a manager exists.
     */
    public void unregisterBus() {
        TouchListenerRegistry.getInstance().removeListener(this);
        ListenerRegistry.getInstance().unregister(this);

        // The guard keeps getOrCreateOverlayManager from running just to clear listeners when there is no
        // handle.
        if (isSdkActive()) {

            //Unregister from listeners
            sdk.getOrCreateOverlayManager().setBubbleClickListener(null);
            sdk.getOrCreateOverlayManager().setPreciseCaptureListener(null);
        }
    }

    /**
     * Releases the holder and clears the stored token before switching to a new
     * PowerModePresenter2 state, so the next state starts without a token.
     */
    public void resetSession() {
        sdk.release();
        sdk.getUserSession().clearStoredToken();
        dispatch(new PowerModePresenter2(sdk));
    }

    /**
     * Unlike addCampaign and onFocusChanged, this calls getOrCreateOverlayManager without the
     * isSdkActive guard.
     */
    public OverlayManager getCampaignManager() {
        return sdk.getOrCreateOverlayManager();
    }

    public boolean isSdkActive() {
        return sdk.hasOverlayManager();
    }

    /**
     * Runs on the main thread. It does nothing when there is no current activity or no fragment
     * carries the tag.
     */
    public void removeLoaderFragment()
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                    if (activity == null) {
                        return;
                    }
                    FragmentManager fm = activity.getFragmentManager();
                    Fragment loaderFragment = fm.findFragmentByTag(getFragmentTag());
                    if (loaderFragment != null)
                    {
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();

                        fragmentTransaction.setCustomAnimations(android.R.animator.fade_in,
                                android.R.animator.fade_out);
                        Logger2.debug("remove fragment with tag  = ");

                        fragmentTransaction.remove(loaderFragment).commit();
                    }
                }
                catch (Exception e)
                {
                    Logger2.error(" removeLoaderFragment failed :  " + e.getMessage());
                }
            }
        });
    }

    /**
     * The dialog currently tracked by this state. It is set when a dialog shows or is styled, and
     * cleared on cancel, or on dismiss unless suppressDismiss is set.
     */
    public AlertDialog dialog;
    /**
     * A one-shot flag: the next dismiss callback resets it and leaves dialog untouched. The
     * configuration-change handler relies on this to re-show the same dialog.
     */
    public boolean suppressDismiss = false;

    /**
     * Returns false whenever ViewUtils2 reports any dialog as showing.
     */
    public boolean canShow() {
        return !ViewUtils2.isDialogShowing();
    }

    /**
     * The single highlight overlay shared by showHighlight and removeOverlayDelayed; both change
     * it only inside runnables on the main thread.
     */
    public View overlayView;

    @Override
    public void onSecondaryBubbleClick() {}

    /**
     * The delay is in milliseconds, so 500 removes the overlay half a second later. If the overlay
     * is null or already detached by then, nothing happens.
     */
    public void removeOverlayDelayed(int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (overlayView != null && overlayView.getParent() != null) {
                        ((ViewGroup)overlayView.getParent()).removeView(overlayView);
                        overlayView = null;
                    }
                } catch (Exception e) {
                    Logger2.error(e.toString());
                }
            }
        }, delay);
    }

    /**
     * Does nothing when no overlay manager exists.
     */
    public void addCampaign(PromotionListener dataSource) {
        if (isSdkActive()) {
            sdk.getOrCreateOverlayManager().attachDataSource(dataSource);
        }
    }

    /**
     * Draws an outline around bounds on top of the current activity's decor view. It returns
     * silently when there is no activity or the window has no decor view yet.
     */
    public void showHighlight(final RectF bounds) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try
                {
                    Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                    if (activity == null) {
                        return;
                    }
                    View decorView = activity.getWindow().peekDecorView();
                    if (decorView == null) {
                        return;
                    }
                    ViewGroup group = (ViewGroup)decorView;
                    // The previous overlay is detached first, so repeated calls leave one outline
                    // on screen rather than stacking them.
                    if (overlayView != null && overlayView.getParent() != null) {
                        ((ViewGroup)overlayView.getParent()).removeView(overlayView);
                        overlayView = null;
                    }
                    overlayView = ViewUtils2.addOutlineOverlay(bounds, Color.parseColor(SdkTheme.colorRed), 10);

                    group.addView(overlayView);
                }
                catch (Exception e)
                {
                    Logger2.error(e.toString());
                }

            }
        });
    }

    /**
     * Despite the name, this forces left-to-right text and layout direction. It recurses through
     * ViewGroups down to every TextView, which includes Buttons.
     */
    public final void applyRtlToView(View view) {
        if (view instanceof TextView){
            try {
                TextView tv = (TextView) view;
                // Only exact opaque white is replaced, so a color such as 0xFFFEFEFE stays as it
                // is.
                if (tv.getCurrentTextColor() == Color.WHITE) {
                    tv.setTextColor(Color.BLACK);
                }
                // setTextDirection and setLayoutDirection exist from API 17, so older devices get
                // only the color change.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    tv.setTextDirection(View.TEXT_DIRECTION_LTR);
                    tv.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            }catch (Throwable e){
                Logger2.error(e.getMessage() + "");
            }
        }
        else if (view instanceof ViewGroup){
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                applyRtlToView(((ViewGroup)view).getChildAt(i));
            }
        }
    }

    /**
     * Passes null titles, so no custom title is built and any title set on the builder, as in
     * showLoginAlert, stays visible.
     */
    public void showDialog(final AlertDialog.Builder builder) {
        showDialog(builder, null, null);
    }

    public void showDialog(final AlertDialog.Builder builder, String dialogTitle, String title) {
        showStyledDialog(builder, dialogTitle, title, Color.BLACK);
    }

    /**
     * Builds the dialog, applies list and button styling, optionally replaces the title with a
     * custom bold title block, then shows it and hands it to styleDialog. Any exception is logged
     * and the dialog may not appear.
     */
    public void showStyledDialog(final AlertDialog.Builder builder, String dialogTitle, String title, int titleColor) {
        try {
            // Dismissing the tracked dialog first keeps at most one dialog from this state on
            // screen. Its dismiss listener clears the field unless suppressDismiss is set.
            Dialog dialog = this.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            final AlertDialog alertDialog = builder.create();
            // getListView is non-null only for list dialogs, so the other dialogs skip the
            // direction and divider styling.
            ListView lv = alertDialog.getListView();
            if (lv != null) {
                try{
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        lv.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        lv.setTextDirection(View.TEXT_DIRECTION_LTR);
                    }}catch (Throwable e){
                    Logger2.error(e.getMessage() + "");
                }
                lv.setDivider(new ColorDrawable(Color.parseColor(SdkTheme.colorLight)));
                lv.setDividerHeight(2);
            }
            // With both disabled, neither a touch outside nor the back key closes the dialog; only
            // its buttons or code can.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            // Button colors are applied in onShow because getButton returns the buttons only once
            // the dialog has been created.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    SessionState.this.dialog = alertDialog;
                    Button btn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if (btn != null) {
                        btn.setTextColor(Color.parseColor(SdkTheme.colorMuted));
                    }
                    btn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (btn != null) {
                        btn.setTextColor(Color.parseColor(SdkTheme.colorPrimary));
                    }
                }});
            // A custom title is built only when dialogTitle is non-empty, and a subtitle only when
            // title is non-empty as well. For example, ("Sync", null) gives a single bold 20sp
            // line reading Sync.
            if (!TextUtils.isEmpty(dialogTitle)) {
                LinearLayout parent = new LinearLayout(ActivityHolder.getInstance().getCurrentActivity());
                try{
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
                    parent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    parent.setTextDirection(View.TEXT_DIRECTION_LTR);}
                }catch (Throwable e){
                    Logger2.error(e.getMessage()+"");
                }

                // Gives 5dp padding on the outer layout and a 10dp left margin on the inner one,
                // so the text sits 15dp from the edge.
                int p = ViewUtils2.dpToPx(5);
                parent.setPadding(p, p, p, p);
                parent.setOrientation(LinearLayout.VERTICAL);

                LinearLayout layout = new LinearLayout(ActivityHolder.getInstance().getCurrentActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(ViewUtils2.dpToPx(10), p, p, p);
                layout.setLayoutParams(lp);
                layout.setOrientation(LinearLayout.VERTICAL);

                TextView dialogTitleTextView = new TextView(ActivityHolder.getInstance().getCurrentActivity());
                dialogTitleTextView.setTextSize(20);
                dialogTitleTextView.setLineSpacing(1f, 1f);
                dialogTitleTextView.setText(dialogTitle);
                dialogTitleTextView.setTypeface(null, Typeface.BOLD);
                dialogTitleTextView.setTextColor(titleColor);
                layout.addView(dialogTitleTextView);

                if (!TextUtils.isEmpty(title)) {
                    TextView dialogSubtitle = new TextView(ActivityHolder.getInstance().getCurrentActivity());
                    dialogSubtitle.setTextSize(18);
                    dialogSubtitle.setLineSpacing(1f, 1f);
                    dialogSubtitle.setText(title);
                    layout.addView(dialogSubtitle);
                }

                parent.addView(layout);
                alertDialog.setCustomTitle(parent);
            }
            // styleDialog runs after show because it reads the dialog window's decor view.
            alertDialog.show();
            styleDialog(alertDialog);
        } catch (Exception e) {
            Logger2.error("setDialogStyle " + e.getMessage());
        }
    }

    /**
     * Marks the dialog's decor view with a tag and schedules the direction pass. It then records
     * the dialog and installs the dismiss and cancel listeners that keep the dialog field in step;
     * any exception here is swallowed.
     */
    public void styleDialog(final AlertDialog alertDialog) {
        try {
            View decorView = alertDialog.getWindow() !=  null ?  alertDialog.getWindow().peekDecorView() : null;
            if (decorView  != null) {
                decorView.setTag("WALKME_VIEW");
            }
            // The direction pass runs 50 ms later on the main thread, so it works on the shown
            // dialog's views located by ViewUtils2.findDialogLayout.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        View dialogBackground = null;
                        View decorView = alertDialog.getWindow().peekDecorView();
                        WeakReference<View> decorViewWeakReference = decorView != null ? new WeakReference<>(decorView) : null;
                        if (decorViewWeakReference != null) {
                             dialogBackground =  ViewUtils2.findDialogLayout(decorViewWeakReference);
                        }
                        if (dialogBackground != null) {
                            applyRtlToView(dialogBackground);
                        }
                    } catch (Exception e) {
                        Logger2.error(e.getMessage() + "");
                    }
                }
            }, 50);

            this.dialog = alertDialog;
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A dismiss made by the configuration-change handler consumes the flag and
                    // keeps the field set, so the following show() re-displays the same dialog.
                    if (suppressDismiss) {
                        suppressDismiss = false;
                        return;
                    }

                    SessionState.this.dialog = null;
                }
            });
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    SessionState.this.dialog = null;
                }
            });
        } catch (Exception e) {}
    }

    /**
     * The four checks are independent, but a key can equal only one of them. Apart from the
     * configuration case, each acts only while the StateManager is not idle.
     */
    @Override
    public void onBroadcast(String key, Bundle data) {

       // On a configuration change, the tracked dialog is dismissed with suppression and shown
       // again on the main thread.
       if("walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED".equals(key)) {
           try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (dialog != null) {
                                try {
                                    suppressDismiss = true;
                                    dialog.dismiss();
                                } catch (Exception ignore) {
                                        Logger2.error("focus change on presented alert:  " + ignore);
                                } finally {
                                    // Because this is in finally, the dialog is shown again even
                                    // when the dismiss throws.
                                    dialog.show();
                                }
                            }
                        } catch (Exception e){
                            Logger2.error(e.getMessage());
                        }
                    }
                });
            } catch (Exception e) {
                Logger2.error("something went wrong with configuration change " + e.getMessage());
            }
        }

        // Fetched data clears promotions and active campaigns, except in the idle or error state.
        if("walkme.sdk.DATA_FETCHED".equals(key) && StateManager.getInstance().isNotIdle() && !StateManager.getInstance().isErrorState()){
            PromotionStore2.getInstance().clear();
            dismissAllCampaigns();
        }
        // Token expiry tears down campaigns before resetSession releases the holder and dispatches
        // the next state.
        if("BUS_KEY_TOKEN_EXPIRED".equals(key) && StateManager.getInstance().isNotIdle()) {
            dismissAllCampaigns();
            resetSession();
        }
        if("BUS_KEY_TOKEN_EXPIRED_WITH_RE_LOGIN".equals(key) && StateManager.getInstance().isNotIdle()) {
            dismissAllCampaigns();
            resetSession();
            // The login alert is posted to the main looper, so it runs after this broadcast
            // handler and the state switch have returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showLoginAlert("Token Expired", "Your login has expired. Please re-login in order to continue using Power Mode");
                }
            });
        }
    }

    /**
     * Builds a two-button alert on the current activity. Cancel only closes it, while Login
     * dispatches an MfaLoginController state.
     */
    public final void showLoginAlert(String title, String message) {
        try {
            Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity, SdkTheme.dialogTheme);

            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);

            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            alertDialogBuilder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dispatch(new MfaLoginController(sdk));
                }
            });

            showDialog(alertDialogBuilder);
        }catch (Exception e){
            Logger2.error(e.getMessage());
        }

    }

    /**
     * Re-lays out the overlay only when a manager exists and the StateManager is not idle.
     */
    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (isSdkActive() && StateManager.getInstance().isNotIdle()) {
            sdk.getOrCreateOverlayManager().updateLayout();
        }
    }

    @Override
    public void onNavigateBubbleClick(boolean active) {}

    @Override
    public void onTouch(MotionEvent event) {}

    /**
     * Applies the login response when one is given, then clears promotion data and the stored
     * simulation keys, removes the loader, dismisses campaigns and switches to PowerModePresenter.
     * An exception at any step skips the remaining steps, including the state switch.
     */
    public void handleLinkedPromotions(JSONObject loginResponse) {
        try {

            if(loginResponse != null) {
                sdk.getUserSession().applyLoginResponse(loginResponse);
            }

            ABBI.setFlag(1739);
            PromotionStore2.getInstance().clear();

            PromoManager store = PromoManager.getInstance();
            store.removeValue("POWER_MODE_SIMULATE_DEVICE_ID");
            store.removeValue("POWER_MODE_SIMULATE_PROMOTIONS");
            store.removeValue("POWER_MODE_SIMULATE_GOALS_IDS");
            store.clearPowerModeGoalNames();

            removeLoaderFragment();
            dismissAllCampaigns();
            dispatch(new PowerModePresenter(sdk));
        } catch (Exception e) {
            Logger2.debug("===ERR handleLinkedPromotions add linked promotion " + e.getLocalizedMessage(), PromotionStore2.class.getName(), 6);
        }

    }

    /**
     * The state change goes through the holder's StateManager. Exceptions are logged and
     * swallowed, so callers keep running.
     */
    public void dispatch(SessionState state) {
        try {
            sdk.getStateManager().setState(state);
        } catch (Exception e) {
            Logger2.error(e.getMessage() + "");
        }
    }

    /**
     * On the main thread, adds a LoaderFragment to android.R.id.content under the shared tag, so
     * removeLoaderFragment can find it later. It does nothing without a current activity.
     */
    public void addLoaderFragment()
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                    if (activity == null) {
                        return;
                    }

                    Fragment newFragment = new LoaderFragment();
                    FragmentManager fm = activity.getFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();

                    fragmentTransaction.setCustomAnimations(android.R.animator.fade_in,
                            android.R.animator.fade_out);

                    // The add is committed through its own transaction. The transaction given the
                    // fade animations is committed separately, with state loss allowed.
                    fm.beginTransaction().add(android.R.id.content, newFragment, getFragmentTag()).commit();
                    fragmentTransaction.commitAllowingStateLoss();
                }
                catch (Exception e)
                {
                    Logger2.error(" addLoaderFragment failed :  " + e.getMessage());
                }
            }
        });
    }
}

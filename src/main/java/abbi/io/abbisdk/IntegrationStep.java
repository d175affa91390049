/*
 * Runs the app-integration flow as a session state. On registerBus it clears the loader and
 * campaigns on the main thread, then starts integrateApp. integrateApp shows a progress dialog and
 * calls integrateSdk on a new thread. Back on the main thread the result leads either to a success
 * message followed by handleLinkedPromotions with the stored config, or to an error dialog. In the
 * error dialog, Try Again restarts the flow and Cancel dispatches a power-mode presenter chosen by
 * whether config is null. The static helpers let the anonymous callbacks reach instance members
 * through an explicit step reference.
 */
package abbi.io.abbisdk;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

import abbi.io.abbisdk.api.AbbiSdkApi;

public class IntegrationStep extends SessionState {

    /**
     * Created once, at construction, from whichever activity is current then. Each dialog that
     * integrateApp builds reuses these same two views.
     */
    public ProgressBar progressBar =  new ProgressBar(ActivityHolder.getInstance().getCurrentActivity(),null, android.R.attr.progressBarStyleSmall);
    public TextView statusText = new TextView(ActivityHolder.getInstance().getCurrentActivity());
    public String appKey;
    /**
     * Decides which presenter Cancel dispatches, and is the data handed to handleLinkedPromotions
     * after a successful integration.
     */
    public JSONObject config = null;

    public IntegrationStep(SessionHolder2 sdk, String appKey,JSONObject config) {
        super(sdk);
        this.config = config;
        this.appKey= appKey;
    }

    @Override
    public void registerBus() {
        super.registerBus();
        // Posting to the main looper keeps the view and dialog work on the UI thread. An exception
        // is logged and not rethrown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try{
                    removeLoaderFragment();
                    dismissAllCampaigns();
                    showProgress(IntegrationStep.this);
                }catch (Exception e){
                    Logger2.error(e.getMessage());
                }
            }
        });

    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
    }


    public final void showErrorOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHolder.getInstance().getCurrentActivity(), SdkTheme.dialogTheme);
        builder.setPositiveButton("Try Again",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showProgress(IntegrationStep.this);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    // A null config selects PowerModePresenter and any other value selects
                    // PowerModePresenter2; both get the same sdk.
                    dispatch(config == null ? new PowerModePresenter(sdk): new PowerModePresenter2(sdk));
                }catch (Exception e){
                    Logger2.error(e.getMessage());
                }
            }
        });

        showStyledDialog(builder,"Oops! something went wrong.","Guidely couldn't connect your app to the console. \nPlease check your app settings and internet connection.", Color.parseColor("#f0a7c0"));
    }

    /**
     * In this file it is reached only through continueWithConfig, after integrateSdk has reported
     * success.
     */
    public final void retryIntegration(){
        handleLinkedPromotions(this.config);
    }

    public final void integrateApp() {
        try{
            if(statusText == null) return;
            statusText.setText("Integrating App...");
            final AlertDialog dialog = DialogHelper.buildProgressDialog(statusText,progressBar).create();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            // setCornerRadius takes pixels, so the white background gets 50-pixel corners.
            drawable.setCornerRadius(50);
            drawable.setColor(Color.WHITE);
            if(dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(drawable);
            // This blocks taps outside the dialog while the worker runs; it does not change how
            // the back key treats the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            styleDialog(dialog);
            // integrateSdk runs on a worker thread, and its result is applied on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // If the app key is null or empty, nothing is posted back, so neither the
                    // success path nor the error path runs.
                    if (!TextUtils.isEmpty(getAppKey(IntegrationStep.this))) {
                        // integrateSdk blocks this worker thread. Its result is final so that the
                        // delayed main-thread runnable can capture it.
                        final boolean isIntegrated = AbbiSdkApi.getInstance().eventManager.integrateSdk(getAppKey(IntegrationStep.this), sdk.getUserSession().getSessionId(), sdk.getUserSession().getToken());
                        // The result is shown after a fixed 4 s. On success the message stays 3 s
                        // more, so continuing takes at least 7 s after integrateSdk returns.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isIntegrated) {
                                    if (getProgressBar(IntegrationStep.this) != null)
                                        getProgressBar(IntegrationStep.this).setVisibility(View.GONE);
                                    if (getStatusText(IntegrationStep.this) != null)
                                        getStatusText(IntegrationStep.this).setText("App successfully integrated");
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The dialog is dismissed before
                                            // handleLinkedPromotions runs.
                                            dialog.dismiss();
                                            continueWithConfig(IntegrationStep.this);
                                        }
                                    }, 3000);

                                } else {
                                    dialog.dismiss();
                                    showErrorDialog(IntegrationStep.this);
                                }

                            }
                        },4000);
                    }
                }
            }).start();
        }catch (Exception e){
            // Only exceptions from building and showing the dialog land here; anything thrown
            // inside the worker thread is not caught by this block.
            Logger2.error(e.getMessage());
        }
    }

    public static void showProgress(IntegrationStep step){
        step.integrateApp();
    }

    public static String getAppKey(IntegrationStep step) {
        return step.appKey;
    }

    public static ProgressBar getProgressBar(IntegrationStep step) {
        return step.progressBar;
    }

    public static TextView getStatusText(IntegrationStep step) {
        return step.statusText;
    }

    public static void continueWithConfig(IntegrationStep step) {
        step.retryIntegration();
    }

    public static void showErrorDialog(IntegrationStep step) {
        step.showErrorOptions();
    }

    public static JSONObject getConfig(IntegrationStep step) {
        return step.config;
    }
}

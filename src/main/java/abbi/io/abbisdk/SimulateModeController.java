/*
 * Session state that is active while power mode simulates campaigns. Registering on the bus makes
 * this controller the bubble click listener and shows the simulating overlay. Each resume opens a
 * dialog to stop simulating or leave power mode. Bus events show goal toasts or segmentation error
 * dialogs, and resetSimulation clears the simulate values kept by PromoManager, reloading it when
 * a simulation was active.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

public class SimulateModeController extends SessionState implements TouchHandler.TouchCallback {
    public TouchHandler touchHandler = new TouchHandler(this);
    /**
     * Tracked goal names keyed by goal id, loaded once in the constructor; if loading failed the
     * field stays null, and no goal toast is ever shown.
     */
    public HashMap<Long, String> goalNames;

    public SimulateModeController(SessionHolder2 sessionHolder) {
        super(sessionHolder);
        try {
            goalNames = PromoManager.getInstance().getPowerModeGoalNames();
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    @Override
    public void registerBus() {
        super.registerBus();
        // Without a manager nothing is registered and no overlay is added.
        OverlayManager manager = getCampaignManager();
        if (manager != null) {
            manager.setBubbleClickListener(this);
            addCampaign(OverlayMessage.simulating());
        }

    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();

    }

    public final void showSimulateDialog() {
        final String stopSimulate = "Stop simulate";
        final String closePM = "Exit Power Mode";
        final String[] items = {stopSimulate, closePM};


        // Built on the current activity, so the dialog belongs to whatever screen is in front.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHolder.getInstance().getCurrentActivity(), SdkTheme.dialogTheme);
        builder.setTitle("Simulate");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                try {
                    // Both choices clear simulation state and dismiss campaigns before acting.
                    // Item 0 moves to PowerModePresenter2, and item 1 resets the session.
                    resetSimulation();
                    dismissAllCampaigns();
                    switch (item) {
                        case 0:
                            Logger2.debug("showSelectAdminActionDialog - Stop Simulate");
                            dispatch(new PowerModePresenter2(sdk));
                            break;
                        case 1:
                            Logger2.debug("showSelectAdminActionDialog - Exit Power Mode");
                            resetSession();
                            break;
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger2.error(e.toString());
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        showDialog(builder);
    }

    public final void resetSimulation() {
        PromotionStore2.getInstance().clear();

        // The simulate device id marks a running simulation. It is read before the removals below,
        // because reload is needed only when a simulation was active; reload runs after them, so
        // the user id it resolves is no longer the simulate one.
        boolean isSimulating = PromoManager.getInstance().getStorageValue("POWER_MODE_SIMULATE_DEVICE_ID") != null;
        PromoManager manager = PromoManager.getInstance();
        manager.removeValue("POWER_MODE_SIMULATE_DEVICE_ID");
        manager.removeValue("POWER_MODE_SIMULATE_PROMOTIONS");
        manager.removeValue("POWER_MODE_SIMULATE_GOALS_IDS");
        manager.clearPowerModeGoalNames();
        if (isSimulating) {
            PromoManager.getInstance().reload();
        }
    }

    public final void showGoalToast(String goalName) {
        // Only non-empty names found among the loaded goal names produce a toast.
        if (!TextUtils.isEmpty(goalName) && goalNames != null && goalNames.containsValue(goalName)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                        if (activity != null) {
                            Toast toast = Toast.makeText(activity, "Reached Tracked Event " + goalName, Toast.LENGTH_SHORT);
                            // Shifts the toast up from the center by a sixth of the usable screen
                            // height, e.g. a screen 1920 pixels tall gives a y offset of -320.
                            toast.setGravity(Gravity.CENTER, 0, -(ViewUtils2.getUsableScreenSize().y / 6));
                            toast.show();
                        }
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onBroadcast(String event, Bundle params) {
        super.onBroadcast(event, params);
        // An error message shows its dialog and returns, so one event never triggers both
        // handlers.
        if ("walkme.sdk.BUS_KEY_SIMULATE_ERROR_MESSAGE".equals(event)) {
            showErrorDialog(params.getString("message"));
            return;
        }
        if ("walkme.sdk.BUS_KEY_SIMULATE_GOAL_REACHED_MESSAGE".equals(event)) {
            showGoalToast(params.getString("goalName"));
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Touches go to the TouchHandler that was created with this controller as its callback.
        touchHandler.handle(event);
    }

    public void showErrorDialog(String message) {
        // The builder is made on the calling thread, but showing is posted to the main looper,
        // where dialogs must be shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHolder.getInstance().getCurrentActivity(), SdkTheme.dialogTheme);
        builder.setTitle("Campaign Segmentation Failed");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Logger2.debug("### simulate dialog show");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showDialog(builder);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The simulate dialog is offered again on every resume of this state.
        showSimulateDialog();
    }

    @Override
    public void onExit() {
        // Leaving this state hands control to MfaLoginController.
        dispatch(new MfaLoginController(sdk));
    }
}

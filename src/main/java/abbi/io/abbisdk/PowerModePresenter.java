/*
 * Drives the power mode admin menu: a floating PowerModeView, or an AlertDialog main menu when
 * canShow() is false. The menu's choices start capture flows, load campaigns for preview or
 * simulate, list captured elements and screens, show app info, or reset the session. Campaign
 * loading runs through CampaignsCallback: mode 1 opens the promotions activity in state 1, while
 * mode 2 calls startSimulate, which fetches goals and opens it in state 2. Network failures post
 * dialogs to the main looper, except 403, which is ignored. Bus broadcasts for configuration
 * change, app sync and log upload get extra handling.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.powermode.ui.testcampaigns.WMPromotionsActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class PowerModePresenter extends SessionState implements PowerModeView.PowerModeListener {
    /**
     * Null when no activity was current at construction. onResume creates it when missing, and a
     * configuration change rebuilds it for the current activity.
     */
    public BaseWalkMeView menuView;

    /**
     * Builds the menu view only if an activity is current, then asks the overlay manager to update
     * its layout.
     */
    public PowerModePresenter(SessionHolder2 sessionHolder) {
        super(sessionHolder);
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity != null) {
            menuView = new PowerModeView(activity, this, this.sdk.getUserSession().canEditContent());
            this.sdk.getOrCreateOverlayManager().updateLayout();
        }
    }

    /**
     * If the menu view is showing, it is hidden and true is returned without asking the parent;
     * otherwise the parent decides.
     */
    @Override
    public boolean isSdkReady() {
        if (menuView != null && menuView.isShown()) {
            menuView.hide(true);
            return true;
        }
        return super.isSdkReady();
    }

    @Override
    public void registerBus() {
        super.registerBus();
        try {
            // Setup runs only when a campaign manager exists. Bubble clicks are routed here, the
            // bubble is reset to idle, cached promotions are cleared, element polling stops, and
            // the menu icons are preloaded. Any exception is logged, so registration never throws.
            if (getCampaignManager() != null) {
                this.sdk.getOrCreateOverlayManager().setBubbleClickListener(this);
                addCampaign(OverlayMessage.idle());
                PromotionStore.getInstance().setPromotions(null);
                ElementStateManager.getInstance().stopPoll();
                ImageCache.getInstance().loadImage(ImageResources.airplaneBlueIcon, null);
                ImageCache.getInstance().loadImage(ImageResources.airplaneWhiteIcon, null);
                ImageCache.getInstance().loadImage(ImageResources.searchIcon, null);
                ImageCache.getInstance().loadImage(ImageResources.arrowBackIcon, null);
            }
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
        }
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
    }

    /**
     * Requests captured elements and screens; on success it dispatches ElementsScreenPresenter. It
     * does nothing when sdk is null.
     */
    public final void fetchElementsAndScreens() {
        if (sdk == null) {
            return;
        }
        PromotionService promotionService = new PromotionService();
        promotionService.fetchElementsAndViews(sdk.getUserSession().getAppId(), sdk.getUserSession().getToken(), new PromotionService.ElementsCallback() {
            @Override
            public void onSuccess(List<ViewElement> viewElements, List<TripleString> screenList) {
                onElementsAndScreensLoaded(viewElements, screenList);
            }

            @Override
            public void onError(Error error) {
                try {
                    // A numeric 403 message is ignored. A non-numeric message throws inside the
                    // try and is only logged.
                    if (error != null && error.getMessage() != null && Integer.parseInt(error.getMessage()) == 403) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            showMessage("Failed to get elements and screens list");
                        }
                    });
                } catch (Exception e) {
                    Logger2.error("failed to handle with onElementsAndScreensErrorResponse " + e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches goals for the app, stores them as pending screen events, then opens the promotions
     * activity in state 2. When the app id is null no request is made, so nothing is shown at all.
     */
    public final void startSimulate() {
        if (sdk == null) {
            return;
        }
        PromotionService promotionService = new PromotionService();
        if (sdk.getUserSession().getAppId() != null) {
            promotionService.fetchGoals(sdk.getUserSession().getAppId(), sdk.getUserSession().getToken(), new PromotionService.GoalsCallback() {
                @Override
                public void onSuccess(List<Goal> events) {
                    List<ScreenEvent> screenEvents = ScreenEvent.fromRuleEvents(events);
                    PromotionStore.getInstance().setPendingItems(screenEvents);
                    openPromotionsActivity(2);
                }

                @Override
                public void onError(Error error) {
                    try {
                        if (error != null && error.getMessage() != null && Integer.parseInt(error.getMessage()) == 403) {
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                showMessage("Failed to start Simulate");
                            }
                        });
                    } catch (Exception e) {
                        Logger2.error("failed to handle with onPowerModeApiGoalsErrorResponse " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Choices are matched by label text, so the strings added to items must match the switch cases
     * exactly. Nothing is dispatched when sdk is null.
     */
    public final void showCaptureMenu(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, SdkTheme.dialogTheme);
        builder.setTitle("Capture");

        final List<String> items = new ArrayList<>();
        items.add("Capture Screen");
        items.add("Capture Element");
        items.add("Capture Smart Walk-Thru");
        String[] strings = new String[items.size()];
        items.toArray(strings);
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    if (sdk != null) {
                        String item = items.get(which);
                        switch (item) {
                            case "Capture Screen":
                                dispatch(new SaveEditController(sdk, null, null, 2, null, null));
                                break;
                            case "Capture Element":
                                dispatch(new CaptureAction(sdk));
                                break;
                            case "Capture Smart Walk-Thru":
                                dispatch(new SmartWalkThruCapture(sdk));
                                break;
                        }
                    }
                } catch (Exception ex) {
                    Logger2.error(ex.getMessage());
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        showDialog(builder);
    }

    /**
     * Shows a dialog titled with the message and an OK button on the current activity. Any
     * exception while building or showing it is logged rather than thrown.
     */
    public final void showMessage(String message) {
        try {
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, SdkTheme.dialogTheme);
            builder.setTitle(message);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            showDialog(builder);
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
        }
    }

    /**
     * The parent handles every broadcast first; only the three keys below get extra handling here.
     */
    @Override
    public void onBroadcast(String key, Bundle data) {
        super.onBroadcast(key, data);

        switch (key) {
            case "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED":
                // Only an existing menu view is rebuilt, against the current activity and the
                // current edit permission. The previous view is not hidden here.
                if (menuView != null) {
                    try {
                        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                        if (activity != null) {
                            boolean isEditable = sdk.getUserSession().canEditContent();
                            menuView = new PowerModeView(activity, this, isEditable);
                        }
                    } catch (Exception ex) {
                        Logger2.error(ex.getMessage());
                    }
                }
                break;
            case "walkme.sdk.KEY_SYNC_APP":

                try {
                    // The integration step is dispatched one second later on the main looper. sdk
                    // and the integration URL are read when it runs, not when it is posted.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            dispatch(new IntegrationStep(sdk, sdk.getUserSession().getIntegrationUrl(), null));
                        }
                    }, 1000);
                } catch (Exception ex) {
                    Logger2.error(ex.getMessage());
                }
                break;

            case "walkme.sdk.KEY_SEND_LOGS":
                try {
                    // Builds the app URL with ${ROUTE} replaced by logs, adds ?auth= and the
                    // token, then appends each user-data field as &key=value. Only the values are
                    // URL-encoded in UTF-8, so a value "a b" becomes "a+b". The log file is then
                    // uploaded to that URL.
                    String url = sdk.getUserSession().getAppUrl();
                    if (url == null) {
                        Logger2.error("No appUrl!");
                        return;
                    }
                    StringBuilder logsUrl = new StringBuilder(String.format("%s?auth=%s",
                            url.replace("${ROUTE}", "logs"),
                            sdk.getUserSession().getToken()));

                    JSONObject userData = UserData.getInstance().toJson();
                    Iterator<String> keys = userData.keys();
                    while (keys.hasNext()) {
                        String key1 = keys.next();
                        String value = URLEncoder.encode(userData.get(key1).toString(), "utf-8");

                        logsUrl.append(String.format("&%s=%s", key1, value));
                    }

                    PromotionService promotionService = new PromotionService();
                    promotionService.uploadFile(logsUrl.toString(),
                            Logger2.getLogFile(),
                            sdk.getUserSession().getSessionId(),
                            sdk.getUserSession().getToken());
                } catch (Exception e) {
                    Logger2.error("Error on sending logs " + e.getMessage());
                }
                break;
        }
    }

    public final void onElementsAndScreensLoaded(List<ViewElement> viewElements, List<TripleString> screenList) {
        dispatch(new ElementsScreenPresenter(sdk, viewElements, screenList));
    }

    /**
     * Starts two requests. The promotions request hands control to CampaignsCallback, which acts
     * on the mode. The labels request only fills PromotionStore items, and its errors are ignored.
     */
    public final void loadCampaigns(final int mode) {
        if (sdk == null) {
            return;
        }
        PromotionService promotionService = new PromotionService();
        promotionService.fetchPromotions(null, sdk.getUserSession().getSessionId(), sdk.getUserSession().getToken(), new CampaignsCallback(this, mode));
        promotionService.fetchLabels(sdk.getUserSession().getSessionId(), sdk.getUserSession().getToken(), new PromotionService.LabelsCallback() {
            @Override
            public void onSuccess(ArrayList<Campaign> labels) {
                PromotionStore.getInstance().setItems(labels);
            }

            @Override
            public void onError() {

            }
        });
    }

    public final void showMainMenu(final Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, SdkTheme.dialogTheme);
            builder.setTitle("What would you like to do?");
            // The array indexes are the case numbers in the switch below, so reordering items
            // means renumbering the cases.
            final String[] items = new String[]{"Capture", "Preview", "Simulate", "Captured Items", "App Info", "Exit Power Mode"};
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    int mode = 0;

                    switch (which) {
                        case 0:
                            Logger2.debug("showSelectAdminActionDialog - Capture");
                            showCaptureMenu(context);
                            return;
                        // Preview falls through into the Simulate case with mode already 1, so
                        // mode stays 1. Choosing Simulate directly arrives with mode 0 and sets 2.
                        // Both paths then call loadCampaigns.
                        case 1:
                            Logger2.debug("showSelectAdminActionDialog - preview");
                            mode = 1;
                        case 2:
                            if (mode == 0) {
                                Logger2.debug("showSelectAdminActionDialog - Simulate");
                                mode = 2;
                            }
                            loadCampaigns(mode);
                            return;
                        case 3:
                            Logger2.debug("showSelectAdminActionDialog - Captured Items");
                            fetchElementsAndScreens();
                            return;
                        // Opens the promotions activity in state 3 with the dialog's context
                        // instead of the current activity.
                        case 4:
                            try {
                                Logger2.debug("showSelectAdminActionDialog - App Info");
                                boolean isEditable = sdk.getUserSession().canEditContent();
                                Intent adminIntent = new Intent(context, WMPromotionsActivity.class);
                                adminIntent.putExtra("activity_state", 3);
                                adminIntent.putExtra("is_allow_to_edit", isEditable);
                                context.startActivity(adminIntent);
                            } catch (Exception ex) {
                                Logger2.error(ex.getMessage());
                            }
                            return;
                        case 5:
                            Logger2.debug("showSelectAdminActionDialog - Exit Power Mode");
                            resetSession();
                            return;
                        default:
                            return;
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            showDialog(builder);
        } catch (Exception ex) {
            Logger2.error(ex.toString());
        }
    }

    /**
     * Opens WMPromotionsActivity with the given state (1 from preview, 2 from simulate) and the
     * edit permission, then moves the session to ReadyState. With no current activity, neither
     * step happens.
     */
    public final void openPromotionsActivity(int activityState) {
        Context context = ActivityHolder.getInstance().getCurrentActivity();
        if (context != null) {
            boolean isEditable = sdk.getUserSession().canEditContent();
            Intent adminIntent = new Intent(context, WMPromotionsActivity.class);
            adminIntent.putExtra("activity_state", activityState);
            adminIntent.putExtra("is_allow_to_edit", isEditable);
            context.startActivity(adminIntent);
            dispatch(new ReadyState(sdk));
        }
    }

    @Override
    public void onCapturedItems() {
        fetchElementsAndScreens();
    }

    @Override
    public void onAppInfo() {
        Context context = ActivityHolder.getInstance().getCurrentActivity();
        if (context != null) {
            boolean isEditable = sdk.getUserSession().canEditContent();
            Intent adminIntent = new Intent(context, WMPromotionsActivity.class);
            adminIntent.putExtra("activity_state", 3);
            adminIntent.putExtra("is_allow_to_edit", isEditable);
            context.startActivity(adminIntent);
        }
    }

    /**
     * Does nothing while WMPromotionsActivity is in front, so the menu never covers that screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity != null && !(activity instanceof WMPromotionsActivity)) {
            // When canShow() is false, the main menu dialog replaces the bubble reset and the
            // floating view.
            if (!canShow()) {
                showMainMenu(activity);
                return;
            }

            // The bubbles are reset on every resume, before the view.
            addCampaign(OverlayMessage.idle());

            if (menuView == null) {
                menuView = new PowerModeView(activity, this, sdk.getUserSession().canEditContent());
            }
            menuView.show();
        }
    }

    @Override
    public void onNewCapture() {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity != null) {
            showCaptureMenu(activity);
        }
    }

    /**
     * Dismissing the menu view returns the overlay bubble to idle.
     */
    @Override
    public void onDismiss() {
        addCampaign(OverlayMessage.idle());
    }

    @Override
    public void onExitPowerMode() {
        resetSession();
    }

    /**
     * Preview and simulate map to campaign modes 1 and 2, which CampaignsCallback and its
     * runnables read.
     */
    @Override
    public void onPreview() {
        loadCampaigns(1);
    }

    @Override
    public void onSimulate() {
        loadCampaigns(2);
    }
}

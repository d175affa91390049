/*
 * Drives the power-mode preview session for one campaign: it holds the previewed promotion, the
 * chosen step and language and the on-screen preview panel, and turns bus events and player
 * callbacks into dialogs and overlay messages. Most actions funnel into refreshCampaign, which
 * re-fetches the promotion and returns through CampaignRefreshCallback to showPromotion or the
 * auto-steps dialog. When multi-language is on, fetchLanguageCampaign loads translations before
 * refreshing. Editing passes through openEditor and its warning dialogs to showStepActions, which
 * dispatches a CaptureStepHandler state. Simulation stores the chosen promotion and goal ids, then
 * restarts the app.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.model.PromotionClass;
import abbi.io.abbisdk.model.PromotionEventsData;
import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;
import abbi.io.abbisdk.powermode.ui.testcampaigns.WMPromotionsActivity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Session state for previewing, editing and simulating campaigns in power mode.
 */
public class ReadyState extends SessionState implements WalkthroughPlayer.WalkthroughListener, PreviewPromotionView.PreviewCallback {

    /**
     * Pending state id read from UserData in registerBus; fetchLanguageCampaign uses it to fetch
     * translations when previewUrl is empty.
     */
    public String previewId;
    /**
     * App configuration captured in registerBus; while null, the language actions are hidden and
     * canEditWalkthrough and shouldShowCapture return false.
     */
    public AppDefinition appConfig;

    /**
     * Language name to translation URL, filled by ShowLanguagesRunnable and reset to null in
     * registerBus; while null, picking a language does nothing.
     */
    public HashMap<String, String> languageMap;

    /**
     * URL of the chosen language's translations; when set, it takes precedence over previewId in
     * fetchLanguageCampaign.
     */
    public String previewUrl;

    /**
     * Name of the selected language; the picker highlights the entry equal to it.
     */
    public String language;
    /**
     * The promotion being previewed; the refresh callback, a chosen campaign and the constructors
     * replace it, and the dialogs and player callbacks read it.
     */
    public WMPromotionObject promotion = null;

    /**
     * Labels of the preview menu as last built; the click handler switches on the label text, not
     * the position, because the list varies with edit rights and language support.
     */
    public String[] actionLabels;
    /**
     * Spotlight placed over a paused automated step's target; clearOverlay detaches it and resets
     * this field to null.
     */
    public SpotlightView overlay = null;
    /**
     * Preview panel for SWT promotions; while it is shown, isSdkReady hides it, and it decides
     * between the active and the promotion overlay message.
     */
    public BaseWalkMeView activeView;

    /**
     * Zero-based step to start from, or null for the default; set by onItemActivated and the Go to
     * Step picker, and cleared when the player's current promotion has another id.
     */
    public Integer stepIndex = null;

    /**
     * Set by the auto-steps dialog; showPromotion copies it onto every automated step of the
     * current walkthrough.
     */
    public boolean autoPause = false;

    public ReadyState(SessionHolder2 dataHolder) {
        super(dataHolder);
    }

    /**
     * Starts previewing promo with an idle overlay and re-fetches it immediately; promotion is
     * assigned first because refreshCampaign sends its id, and true lets the refresh callback ask
     * for the auto-steps mode.
     */
    public ReadyState(SessionHolder2 dataHolder, StepPromotionObject promo) {
        super(dataHolder);
        this.promotion = promo;
        addCampaign(OverlayMessage.idle());
        refreshCampaign(true);
    }

    /**
     * Starts at a given step without any refresh: the SWT panel is built only when an activity
     * exists, then the promotion is stored as current and CampaignManager starts at step.
     */
    public ReadyState(SessionHolder2 dataHolder, StepPromotionObject promo, int step) {
        this(dataHolder);
        this.promotion = promo;
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();

        if (promo.isSWT() && promotion != null && activity != null) {
            activeView = new PreviewPromotionView(activity, promotion, this, shouldShowCapture());
        }
        persistPromotion(promo);
        selectStep(promo, step);
    }

    @Override
    public boolean isSdkReady() {
        // A visible preview panel is hidden and the call reports ready without asking the parent;
        // otherwise the parent decides.
        if (activeView != null && activeView.isShown()) {
            activeView.hide(true);
            return true;
        }
        return super.isSdkReady();
    }

    @Override
    public void registerBus() {
        super.registerBus();

        if (getCampaignManager() != null) {
            sdk.getOrCreateOverlayManager().setBubbleClickListener(this);
            final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            // While the campaign list activity is on top, no promotion overlay is added.
            if (promotion != null && !(activity instanceof WMPromotionsActivity))
                addCampaign(OverlayMessage.forPromotion(null));
        }


        // Language state is reloaded only when a config exists; without one, language, languageMap
        // and previewId keep their earlier values.
        appConfig = ActivityHolder.getInstance().getConfig();
        if (appConfig != null) {
            language = UserData.getInstance().getLanguage();
            // Clearing the map means the language list must be fetched again before a selection
            // can take effect.
            languageMap = null;
            previewId = UserData.getInstance().getPendingState();

        }
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();

        // Removes any spotlight and drops loaded translations, so a later session starts without
        // them.
        clearOverlay();

        TranslationManager.getInstance().clearContexts();
    }

    @Override
    public void onRefreshCampaign() {
        WMPromotionObject currentPromo = CampaignManager.getInstance().getCurrentPromotion();
        // stepIndex survives only while the player's current promotion is the previewed one.
        // Example: previewing id A with stepIndex 3 while the player holds B resets stepIndex to
        // null, so the refresh starts from the default step.
        if (promotion != null && currentPromo != null && !promotion.getPromotionId().equals(currentPromo.getPromotionId())) {
            stepIndex = null;
        }
        fetchLanguageCampaign();
    }

    @Override
    public void onItemActivated(Integer step) {
        // Remembers the tapped step so the refresh that follows starts there.
        stepIndex = step;
        fetchLanguageCampaign();
    }

    public void refreshState() {
        WMPromotionObject current = CampaignManager.getInstance().getCurrentPromotion();
        // Only a walkthrough currently in the player gets a snapshot overlay; anything else leaves
        // the overlay unchanged.
        if (current != null && current.isWalkthrough()) {
            StepPromotionObject walkthrough = (StepPromotionObject) current;
            addCampaign(OverlayMessage.forPromotion(new PromotionSnapshot(walkthrough, true, isNotSwtStep(walkthrough), false)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();

        // No preview UI is shown over the campaign list or when no activity is known.
        if (activity instanceof WMPromotionsActivity || activity == null)
            return;

        // An SWT promotion that is already playing gets the active overlay and its panel, reusing
        // an existing panel; every other resume reopens the preview menu.
        if (promotion != null && promotion.getCls() == PromotionClass.SWT && CampaignManager.getInstance().isPlayerActive()) {
            addCampaign(OverlayMessage.active());
            if (activeView == null) {
                boolean showCapture = sdk.getUserSession().canEditContent();
                activeView = new PreviewPromotionView(activity, promotion, this, showCapture);
            }
            activeView.show();
        } else {
            showPreviewMenu();
        }
    }

    public final void selectStep(StepPromotionObject promo, int step) {
        CampaignManager.getInstance().startWalkthrough(promo, step);
    }

    public final boolean shouldShowCapture() {
        try {
            boolean capture = sdk.getUserSession().canEditContent();
            // Capture needs edit rights and a walkthrough whose kind is not connect-to-campaign.
            // It then also needs a config, plus either publish rights with account approval off or
            // a walkthrough that is not active. Example: an editor, approval on, inactive
            // walkthrough gives true; the same with an active walkthrough gives false.
            if (capture && promotion != null && promotion.isWalkthrough() && promotion.getPromotionEventsData().getKind() != PromotionEventsData.PromotionKind.CONNECT_TO_CAMPAIGN) {
                capture = appConfig != null
                        && (!appConfig.isAccountApprovalEnabled() && sdk.getUserSession().canPublish() || !isEditableWalkthrough());
            } else {
                capture = false;
            }

            return capture;
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }

        return false;
    }

    public final boolean isEditableWalkthrough() {
        try {
            // True only for an active walkthrough; an exception from the promotion is logged and
            // yields false.
            return promotion != null && promotion.isWalkthrough() && promotion.isActive();
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }
        return false;
    }

    public final boolean isWalkthroughPlaying() {
        try {
            // An active walkthrough counts as playing; openEditor and the step-not-found dialog
            // use this to put the published warning before editing.
            return promotion != null && promotion.isWalkthrough() && promotion.isActive();
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }
        return false;
    }

    public final boolean canEditWalkthrough() {
        try {
            // Follows the same rule as shouldShowCapture; a non-walkthrough stops at isWalkthrough
            // before the cast. With account approval enabled, only a walkthrough that is not
            // playing qualifies.
            return sdk.getUserSession().canEditContent() && promotion != null && promotion.isWalkthrough() && ((StepPromotionObject) promotion).getPromotionEventsData().getKind() != PromotionEventsData.PromotionKind.CONNECT_TO_CAMPAIGN
                    && appConfig != null && (!appConfig.isAccountApprovalEnabled() && sdk.getUserSession().canPublish() || !isWalkthroughPlaying());
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }
        return false;
    }

    public final void showMessageDialog(final String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivityHolder.getInstance().getCurrentActivity(), SdkTheme.dialogTheme);
        dialogBuilder.setTitle(message);
        dialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        showDialog(dialogBuilder);
    }

    public final void refreshCampaign(boolean autoSteps) {
        // Clears shown campaigns and the spotlight before the fetch, so nothing stale stays on
        // screen.
        dismissAllCampaigns();
        clearOverlay();
        PromotionService promotionService = new PromotionService();
        // Cancels any scheduled decide before the fetch; the result comes back through
        // CampaignRefreshCallback, which replays the promotion.
        CampaignManager.getInstance().cancelScheduledDecide();
        // With no promotion the id is null; the callback then matches nothing, and its runnables
        // do nothing because promotion stays null.
        promotionService.fetchPromotions(promotion != null ? promotion.getPromotionId() : null, sdk.getUserSession().getSessionId(), sdk.getUserSession().getToken(), new CampaignRefreshCallback(this, autoSteps));
    }

    public final void showStepActions(final Context context) {
        if (promotion == null) {
            return;
        }
        // Requires a StepPromotionObject; any other promotion type throws ClassCastException here.
        final int currentIndex = ((StepPromotionObject) promotion).getCurrentStepIndex();
        // SWT promotions skip the menu and recapture the current step at once.
        if (promotion.isSWT()) {
            recaptureStep(currentIndex);
        } else {
            AlertDialog.Builder stepActionsDialog = new AlertDialog.Builder(context, SdkTheme.dialogTheme);
            String[] items = {"Recapture step", "Add step before", "Add step after"};
            // When the current step isn't WT, the recapture item is dropped, leaving the two add
            // items at positions 0 and 1.
            if (!promotion.isCurrentStepWT()) {
                items = Arrays.copyOfRange(items, 1, 3);
            }
            stepActionsDialog.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        int position = currentIndex;
                        int captureType = 1;
                        if (promotion != null) {
                            // skip "recapture" item if page isn't WT
                            if (!promotion.isCurrentStepWT()) which++;

                            switch (which) {
                                case 0:
                                    Logger2.debug("Recapture step");
                                    captureType = 1;
                                    break;
                                case 1:
                                    Logger2.debug("Add step before");
                                    captureType = 2;
                                    break;
                                case 2:
                                    Logger2.debug("Add step after");
                                    captureType = 3;
                                    // Adding after means inserting at the next position.
                                    position++;
                                    break;
                                default:
                                    captureType = 0;
                                    break;
                            }
                        }
                        dialog.dismiss();
                        if (promotion != null) {
                            // An SWT promotion always recaptures in place, whatever item was
                            // chosen.
                            if (promotion.isSWT()) {
                                dispatch(new CaptureStepHandler(sdk, (StepPromotionObject) promotion, currentIndex, currentIndex, 1, null));
                            } else {
                                dispatch(new CaptureStepHandler(sdk, (StepPromotionObject) promotion, currentIndex, position, captureType, null));
                            }
                            // Shown campaigns are dismissed after the capture state is dispatched.
                            dismissAllCampaigns();
                        }
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                }
            });
            stepActionsDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The dialog is shown from the main thread, with the promotion's name and step
            // position as its subtitle.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDialog(stepActionsDialog, "Edit", promotion != null ? describePromotion(promotion) : "");
                }
            });
        }
    }

    public final void recaptureStep(int index) {
        if (promotion != null) {
            dismissAllCampaigns();
            // Capture type 1 with the same source and target index replaces the step in place.
            dispatch(new CaptureStepHandler(sdk, (StepPromotionObject) promotion, index, index, 1, null));
        }
    }

    /**
     * Builds a label such as "Onboarding" (2/5) followed by a space: the name in quotes and, for
     * walkthroughs, the one-based current step over the step count. If a getter throws, the text
     * built so far is returned, for example just the opening quote.
     */
    public final String describePromotion(WMPromotionObject promo) {
        StringBuilder builder = new StringBuilder();
        builder.append("\"");
        try {
            builder.append(promo.getName());
            builder.append("\"");
            if (promo.isWalkthrough()) {
                StepPromotionObject wt = (StepPromotionObject) promo;
                int index = wt.getCurrentStepIndex();
                builder.append(" (");
                builder.append(index + 1);
                builder.append("/");
                builder.append(wt.getStepCount());
                builder.append(") ");
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return builder.toString();
    }

    @Override
    public void onBroadcast(String key, Bundle args) {
        // The parent handles every key first; the switch adds preview-specific behaviour on top.
        super.onBroadcast(key, args);
        try {
            switch (key) {

                case "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED":
                    // Layout updates touch views, so they run on the main thread, and only for an
                    // SWT panel.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (activeView != null && promotion != null && promotion.getCls() == PromotionClass.SWT) {
                                    activeView.updateLayout();
                                }
                            } catch (Exception e) {
                                Logger2.error(e.getMessage());
                            }
                        }
                    });
                    break;
                case "walkme.sdk.BUS_KEY_PROMOTION_ACTIVITY_GONE":
                    // When the campaign list activity goes away, control passes to
                    // PowerModePresenter.
                    dispatch(new PowerModePresenter(sdk));
                    break;
                case "walkme.sdk.BUS_KEY_PROMOTION_CHOSEN":
                    final String[] promotions = args.getStringArray("promotions");
                    final long[] goals = args.getLongArray("goals");
                    int state = args.getInt("state");
                    // State 1 previews exactly one chosen promotion, and state 2 stores the
                    // choices for simulation; any other state is ignored.
                    if (state == 1) {
                        if (promotions != null && promotions.length == 1 && PromotionStore.getInstance().getPromotions() != null) {
                            addCampaign(OverlayMessage.idle());

                            // After 500 ms on the main thread, the promotion is resolved from the
                            // store as it is then; an id that is not found leaves promotion null
                            // and shows nothing.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    promotion = PromotionStore.getInstance().getPromotion(promotions[0]);
                                    if (promotion != null) {
                                        if (promotion.isCampaignHasAutoSteps()) {
                                            showAutoStepsDialog(false);
                                        } else {
                                            showPromotion(promotion, false);
                                        }

                                    }
                                }
                            }, 500);
                        }
                    } else if (state == 2) {
                        // Builds comma-terminated lists, for example ids a and b give "a,b," and
                        // goals 3 and 7 give "3,7,", and a null array adds nothing. After saving
                        // both, the simulate dialog is shown.
                        ExecutorManager.executeDelayed(new Runnable() {
                            @Override
                            public void run() {
                                StringBuilder result = new StringBuilder();
                                if (promotions != null)
                                    for (String s : promotions) {
                                        result.append(s).append(",");
                                    }
                                saveSimulatePromotions(result.toString());

                                StringBuilder resultGoals = new StringBuilder();
                                if (goals != null)
                                    for (long l : goals) {
                                        resultGoals.append(l).append(",");
                                    }
                                saveSimulateGoalIds(resultGoals.toString());
                                showSimulateDialog();
                            }
                        }, 500);
                    }
                    break;
                case "walkme.sdk.KEY_SHOUTOUT_STARTED":
                    final String promoId = args.getString("walkme.sdk.PROMOTION_ID");
                    // Without a promotion id nothing changes; the return leaves onBroadcast
                    // directly.
                    if (TextUtils.isEmpty(promoId))
                        return;
                    final WMPromotionObject found = PromotionStore.getInstance().getPromotion(promoId);
                    OverlayMessage msg;
                    // A walkthrough gets the player listener and, when the panel isn't visible, a
                    // snapshot overlay; a present panel is synced to the current step's id and
                    // text.
                    if (found != null && found.isWalkthrough()) {
                        if (activeView != null && activeView instanceof PreviewPromotionView && found instanceof StepPromotionObject) {
                            PromotionStep step = ((StepPromotionObject) found).getCurrentStep();
                            if (step != null)
                                ((PreviewPromotionView) activeView).setStepValues(step.getStepUuid(), step.getDisplayText());
                        }
                        CampaignManager.getInstance().setPlayerListener(this);
                        PromotionSnapshot snapshot = new PromotionSnapshot((StepPromotionObject) found, false, isNotSwtStep((StepPromotionObject) found), true);
                        // A visible panel takes precedence over the promotion overlay.
                        msg = (activeView == null || !activeView.isShown())
                                ? OverlayMessage.forPromotion(snapshot)
                                : OverlayMessage.active();
                    } else {
                        msg = (activeView == null || !activeView.isShown())
                                ? OverlayMessage.forPromotion(null)
                                : OverlayMessage.active();
                    }
                    addCampaign(msg);
                    // For a connect-to-campaign promotion, the panel is told on the main thread
                    // which promotion is connected.
                    if (found != null && found.getPromotionEventsData().getKind() == PromotionEventsData.PromotionKind.CONNECT_TO_CAMPAIGN && activeView != null && activeView instanceof PreviewPromotionView)
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((PreviewPromotionView) activeView).setConnectedPromotion(found);
                                } catch (Exception ex) {
                                    Logger2.error("failed to setConnectedPromotion " + ex.getMessage());
                                }
                            }
                        });
                    break;
                case "walkme.sdk.IS_APP_FOREGROUND":
                    // Defaults to foreground when the flag is missing, so only an explicit false
                    // dismisses the panel.
                    final boolean foreground = args.getBoolean("walkme.sdk.IS_APP_FOREGROUND", true);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!foreground && activeView != null && activeView.isShown())
                                activeView.dismiss();
                        }
                    });
                default:
                    break;
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    @Override
    public void onStart(StepPromotionObject promotion) {
    }

    /**
     * Schedules a relaunch of the app's launch activity and then exits the process, so the app
     * starts again with the stored simulate values. It returns without exiting when there is no
     * activity, package manager or launch intent.
     */
    public final void restartAppInSimulateMode(Activity activity) {
        if (activity != null)
            try {
                PackageManager manager = activity.getPackageManager();
                if (manager == null) return;
                Intent intent = manager.getLaunchIntentForPackage(activity.getPackageName());
                if (intent == null) return;
                // Request code of the PendingIntent; with FLAG_CANCEL_CURRENT, an earlier intent
                // with the same code is replaced.
                int pid = 223344;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent mPendingIntent;
                int flags = PendingIntent.FLAG_CANCEL_CURRENT;
                // Android 12 and later require an explicit mutability flag on a PendingIntent.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
                    flags |= PendingIntent.FLAG_IMMUTABLE;

                mPendingIntent = PendingIntent.getActivity(activity, pid, intent,
                        flags);

                // From Android 10, the relaunch is offered as a notification the user taps;
                // earlier versions use an alarm that fires the intent 100 ms later.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    createSimulateNotificationChannel(activity);

                    Context context = AbbiSdk.resolveApplication();
                    int iconId = 0;
                    // Falls back to icon 0 when no application context is found.
                    if (context != null) iconId = context.getApplicationInfo().icon;
                    NotificationCompat.Builder builderCompat = new NotificationCompat
                            .Builder(activity, "WalkMeSDK")
                            .setSmallIcon(iconId)
                            .setContentTitle("Start Simulate")
                            .setContentText("Tap to open the app in Simulate mode")
                            .setContentIntent(mPendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_HIGH);

                    NotificationManagerCompat managerCompat = NotificationManagerCompat.from(activity);

                    Notification notification = builderCompat.build();
                    // Auto-cancel is assigned rather than added, so the notification goes away
                    // when tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // A random id in 0..999 lets repeated restarts usually post separate
                    // notifications.
                    managerCompat.notify((int) (Math.random() * 1000), notification);
                } else {

                    AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    if (mgr != null)
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                }
                // The process exits right after scheduling; only an exception thrown before this
                // line skips the exit.
                Runtime.getRuntime().exit(0);


            } catch (Exception e) {
                Logger2.error("Error reset app for simulate: " + e.getMessage());

            }
    }

    public final void createSimulateNotificationChannel(Activity activity) {
        // Channels exist from Android 8 on; the id matches the one the notification builder uses,
        // and creating an existing channel again only updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "WMSimulate";
            String description = "acme start simulate mode";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("WalkMeSDK", name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }
    }

    public final void persistPromotion(WMPromotionObject promotion) {

        // Registers the promotion as both active and current in PromotionStore2; showPromotion and
        // the step constructor call this each time.
        PromotionStore2.getInstance().addActivePromotion(promotion);
        PromotionStore2.getInstance().setCurrentPromotion(promotion);
    }

    /**
     * Plays promotion and updates the overlay. this.promotion is used for the SWT panel check and
     * the auto-pause copy, and the parameter for everything else.
     */
    public final void showPromotion(final WMPromotionObject promotion, boolean loadSteps) {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        // The preview panel is rebuilt only when the stored promotion is SWT and an activity
        // exists, and it jumps to stepIndex when one is set.
        if (activity != null && this.promotion != null && this.promotion.getCls() == PromotionClass.SWT)   {
            try {
                PreviewPromotionView view = new PreviewPromotionView(activity, promotion, this, shouldShowCapture());
                activeView = view;
                if (stepIndex != null) {
                    view.selectItem(stepIndex);
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }

        persistPromotion(promotion);

        // Copies the auto-steps choice onto each automated step of this.promotion.
        if (promotion instanceof StepPromotionObject) {
            StepPromotionObject current = (StepPromotionObject) this.promotion;

            if (current != null) {
                for (PromotionStep step : current.getSteps()) {
                    if (step.isAutomated())
                        step.setAutomationPaused(autoPause);
                }
            }
        }

        StepPromotionObject walkthrough;
        PromotionSnapshot snapshot = null;
        PromotionStep step = null;
        int startingStepIndex;
        if (promotion instanceof StepPromotionObject) {
            walkthrough = (StepPromotionObject) promotion;

            // The start position is stepIndex when set, else the SWT initial step id, else 0.
            // Example: stepIndex 2 starts at 2 even for an SWT walkthrough.
            if (stepIndex == null) {
                if (walkthrough.isSWT()) {
                    startingStepIndex = walkthrough.getInitialStepId();
                } else
                    startingStepIndex = 0;
            } else {
                startingStepIndex = stepIndex;
            }
            // Only SWT steps are looked up by id; for others step stays null and the walkthrough
            // starts immediately.
            if (walkthrough.isSWT())
                step = walkthrough.getStepById(startingStepIndex);

            // A step that uses a next-step map starts after a one-second delay on the calling
            // thread's looper, which must exist.
            if (step != null && step.usesNextStepMap()) {
                final int finalStartingStepIndex = startingStepIndex;
                final WalkthroughPlayer.WalkthroughListener self = this;
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CampaignManager.getInstance().startWalkthrough(walkthrough, finalStartingStepIndex);
                        CampaignManager.getInstance().setPlayerListener(self);
                    }
                }, 1000);
            } else {
                CampaignManager.getInstance().startWalkthrough(walkthrough, startingStepIndex);

                CampaignManager.getInstance().setPlayerListener(this);
            }

            snapshot = new PromotionSnapshot(walkthrough, false, isNotSwtStep(walkthrough), loadSteps);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorManager.executeParallel(new Runnable() {
                @Override
                public void run() {
                    CampaignManager.getInstance().presentCampaign(promotion, promotion.getPromotionEventsData().getKind());
                }
            });
        } else
            CampaignManager.getInstance().presentCampaign(promotion, promotion.getPromotionEventsData().getKind());

        // snapshot stays null for non-walkthroughs, so they get a promotion message without one.
        addCampaign((activeView != null && activeView.isShown())
                ? OverlayMessage.active()
                : OverlayMessage.forPromotion(snapshot));

    }

    @Override
    public void onPause(StepPromotionObject promotion) {
    }

    /**
     * Previewing another campaign returns the user to the campaign list.
     */
    @Override
    public void onPreviewAnother() {
        backToCampaigns();
    }

    @Override
    public void onStop(StepPromotionObject item) {
    }

    @Override
    public void onStep(StepPromotionObject item, final PromotionStep step) {
        // Widgets and spotlights are never reported as missing steps.
        if (step.isWidget() || step.isSpotlight()) {
            return;
        }

        // Step type 6 opens the pending-capture dialog after 500 ms; any other reported step gets
        // the step-not-found dialog.
        if (step.getStepType() == 6) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPendingCaptureDialog();
                }
            }, 500);
            return;
        }
        showStepNotFoundDialog();
    }

    public final void showStepNotFoundDialog() {
        final Context context = ActivityHolder.getInstance().getCurrentActivity();
        // Needs a current activity and a walkthrough promotion.
        if (context == null || !(promotion instanceof StepPromotionObject)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, SdkTheme.dialogTheme);
        final int currentStepIndex = ((StepPromotionObject) promotion).getCurrentStepIndex();
        // The title shows the one-based step, for example index 0 gives Can't Find Step - 1.
        builder.setTitle("Can't Find Step - " + (currentStepIndex + 1));
        PromotionStep stepData = ((StepPromotionObject) promotion).getCurrentStep();
        if (stepData != null) {
            if (stepData.getElement() != null) {
                builder.setMessage("Screen: " + stepData.getFilterView() + "\nText: " + stepData.getElement().getData().getText());
            }
        }
        // The edit button appears only when editing is allowed. Its click follows the same order
        // as openEditor: published warning first, then the caution dialog, then the step actions.
        if (canEditWalkthrough()) {
            builder.setPositiveButton("Edit Walk-thru", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isWalkthroughPlaying()) {
                        showPublishedWarning(context);
                    } else if (!sdk.getUserSession().canPublish()) {
                        showEditCautionDialog(context);
                    } else {
                        showStepActions(context);
                    }

                }
            });

        }
        builder.setNegativeButton("ok, got it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Shown from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showDialog(builder);
            }
        });
    }

    /**
     * Chooses which dialog comes before the step actions: a playing walkthrough gets the published
     * warning, and a user who can't publish gets the caution dialog; both lead to showStepActions
     * on confirm.
     */
    public final void openEditor() {
        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null) return;
        if (isWalkthroughPlaying()) {
            showPublishedWarning(activity);
        } else if (!sdk.getUserSession().canPublish()) {
            showEditCautionDialog(activity);
        } else {
            showStepActions(activity);
        }
    }

    @Override
    public void onItemDeactivated(Integer item) {
        openEditor();
    }

    @Override
    public void onStopPreview() {
        stopPreview();
    }

    @Override
    public void onChangeLanguage() {
        // Resets the overlay before the language list is fetched.
        onDismiss();
        showLanguageDialog();
    }

    @Override
    public void onDismiss() {
        // Shows the active message while the panel is visible, otherwise a promotion overlay
        // without a snapshot.
        addCampaign((activeView != null && activeView.isShown()) ?
                OverlayMessage.active() : OverlayMessage.forPromotion(null));
    }

    public final void showLanguageDialog() {
        try {
            final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            // The builder is created now and filled later by ShowLanguagesRunnable, once
            // LanguageListCallback receives the list.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, SdkTheme.dialogTheme);
            PromotionService promotionService = new PromotionService();
            promotionService.fetchLanguages(sdk.getUserSession().getSessionId(), sdk.getUserSession().getToken(), new LanguageListCallback(this, dialogBuilder));
        } catch (Exception e) {
            Logger2.error("");
        }
    }

    public final void showPendingCaptureDialog() {
        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();

        if (activity == null || !(promotion instanceof StepPromotionObject)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, SdkTheme.dialogTheme);
        builder.setTitle("This Step is Pending Capture");
        StepPromotionObject walkthrough = (StepPromotionObject) promotion;
        PromotionStep stepData = walkthrough.getCurrentStep();
        if (stepData != null) {
            builder.setMessage("Capture an element for the step with text <<" + stepData.getDisplayText() + ">>");
        }

        // Capture is offered only when editing is allowed and the user can edit content; otherwise
        // only Cancel is shown.
        if (canEditWalkthrough()) {

            final int currentStepIndex = ((StepPromotionObject) promotion).getCurrentStepIndex();

            if (sdk.getUserSession().canEditContent()) {
                builder.setPositiveButton("Capture", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (promotion != null) {
                            // Recaptures, in place, the step that was current when the dialog was
                            // built.
                            dispatch(new CaptureStepHandler(sdk, (StepPromotionObject) promotion, currentStepIndex, currentStepIndex, 1, null));
                            dismissAllCampaigns();
                        }
                    }
                });
            }
        }

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        showDialog(builder);
    }

    @Override
    public void onStepChanged(StepPromotionObject item, PromotionStep oldStep, PromotionStep step, ElementTarget target) {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        // Nothing happens without a target or an activity.
        if (target == null || activity == null) return;

        try {
            // Only an automated step paused through the auto-pause choice gets a spotlight; a tap
            // inside the target resumes the walkthrough.
            if (step.isAutomated() && step.isAutomationPaused()) {
                Rect rect = new Rect();
                // The target rectangle comes from the web element's frame when isStepVisible is
                // true, or from the view's on-screen bounds otherwise; when neither is available,
                // rect stays empty.
                if (target.isStepVisible()) {
                    ViewElement anchorObj = target.getStep();
                    if (anchorObj != null) {
                        WMElementDescription data = anchorObj.getData();
                        if (data != null) {
                            ElementAttributes webElement = data.getWebElement();
                            if (webElement != null) {
                                webElement.getFrame().round(rect);
                            }
                        }
                    }
                } else {
                    View v = target.getView();
                    if (v != null) {
                        v.getGlobalVisibleRect(rect);
                    }
                }
                ViewGroup rootView;
                boolean popupShowing = ViewUtils2.isPopupShowing();
                // Inside a popup, the rectangle is shifted into the popup's window coordinates.
                // Example: an element at left 300 in a window whose origin x is 100 gives left
                // 200.
                if (popupShowing && target.getView() != null) {
                    rootView = (ViewGroup) ViewUtils2.findTargetRootView();
                    View v = ViewUtils2.getTopViewBelowDecor(target.getView());
                    int[] loc = new int[2];
                    v.getLocationInWindow(loc);
                    rect.left -= loc[0];
                    rect.right -= loc[0];
                    rect.top -= loc[1];
                    rect.bottom -= loc[1];
                    overlay = new SpotlightView(activity, rect, v.getWidth(), v.getHeight(), null, true);
                    overlay.setLayoutParams(new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight()));
                } else {
                    rootView = (ViewGroup) ViewUtils2.getRootViewOf(activity);
                    if (rootView != null) {
                        overlay = new SpotlightView(activity, rect, rootView.getWidth(), rootView.getHeight(), null, true);
                    }
                }
                // The view is attached on the main thread; the posted runnable reads the overlay
                // field when it runs.
                ViewGroup finalRootView = rootView;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (finalRootView != null) {
                                finalRootView.addView(overlay);
                            }
                        } catch (Exception e) {
                            Logger2.error("failed to add view " + e.getMessage());
                        }
                    }
                });

                if (overlay != null) {
                    overlay.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Raw coordinates are screen-based; in a popup, the view-local
                            // coordinates are also checked against the shifted rectangle. A tap
                            // inside removes the spotlight, resumes the walkthrough and lets the
                            // touch pass through; any other touch is consumed.
                            if (rect.contains((int) event.getRawX(), (int) event.getRawY())
                                    || popupShowing && rect.contains((int) event.getX(), (int) event.getY())) {
                                clearOverlay();
                                CampaignManager.getInstance().resumeWalkthrough();
                                return false;
                            }
                            return true;
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    @Override
    public void onStepIdChanged(StepPromotionObject promotion, String stepUUId) {
        try {

            // Post actions run only when no step was edited: a non-empty step id triggers its
            // connect action, and an empty one runs the walkthrough's post actions.
            if (promotion.countEditedSteps() == 0) {
                if (!TextUtils.isEmpty(stepUUId))
                    CampaignManager.getInstance().handleConnectAction(stepUUId, promotion);
                else
                    CampaignManager.getInstance().runPostActions(promotion);
            }
        } catch (Exception e) {
            Logger2.error("Failed to handle post actions: " + e.getLocalizedMessage());
        }
    }

    public final void showPreviewMenu() {
        try {
            final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            AlertDialog.Builder optionsDialog = new AlertDialog.Builder(activity, SdkTheme.dialogTheme);
            if (appConfig != null && appConfig.isMultiLanguageEnabled()) {
                // The menu depends on language support and edit rights, and the refresh label
                // carries the one-based chosen step, for example stepIndex 1 gives Refresh
                // Campaign (step 2).
                actionLabels = new String[]{"Edit Walk-Thru", "Refresh Campaign" + (stepIndex != null ? " (step " + (stepIndex + 1) + ")" : ""), "Go to Step", "Change Language", "Preview Another Campaign", "Stop Preview"};
            } else actionLabels = new String[]{"Edit Walk-Thru", "Refresh Campaign" + (stepIndex != null ? " (step " + (stepIndex + 1) + ")" : ""), "Go to Step", "Preview Another Campaign", "Stop Preview"};


            // Without edit rights, the edit and Go to Step items are left out.
            if (!canEditWalkthrough()) {
                if (appConfig != null && appConfig.isMultiLanguageEnabled()) {
                    actionLabels = new String[]{"Refresh Campaign" + (stepIndex != null ? " (step " + (stepIndex + 1) + ")" : ""), "Change Language", "Preview Another Campaign", "Stop Preview"};
                } else actionLabels = new String[]{"Refresh Campaign" + (stepIndex != null ? " (step " + (stepIndex + 1) + ")" : ""), "Preview Another Campaign", "Stop Preview"};
            }
            optionsDialog.setItems(actionLabels, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (actionLabels != null) {
                            // Matching on label text keeps each action right whichever variant was
                            // built; the refresh label varies, so the default branch matches it by
                            // prefix.
                            switch (actionLabels[which]) {
                                case "Edit Walk-Thru":
                                    openEditor();
                                    break;
                                case "Preview Another Campaign":
                                    Logger2.debug("showSelectAdminActionDialog - Back to Campaigns");
                                    backToCampaigns();
                                    break;
                                case "Stop Preview":
                                    stopPreview();
                                    break;
                                case "Go to Step":
                                    showStartingStepDialog();
                                    break;
                                case "Change Language":
                                    Logger2.debug("Change Language");
                                    showLanguageDialog();
                                    break;
                                default:
                                    if (actionLabels[which].startsWith("Refresh Campaign")) {
                                        Logger2.debug("showSelectAdminActionDialog - Refresh campaign");
                                        // Refresh goes through the translation fetch when
                                        // multi-language is on.
                                        fetchLanguageCampaign();
                                    }
                                    break;
                            }
                        }
                        dialog.dismiss();
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                }
            });
            optionsDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            showDialog(optionsDialog, "Preview", promotion != null ? describePromotion(promotion) : "");
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public final void backToCampaigns() {
        // Shows the campaigns overlay and fetches the list; on success that opens the campaign
        // list activity.
        dismissAllCampaigns();
        addCampaign(OverlayMessage.campaigns());
        loadCampaigns();
    }

    public final void stopPreview() {
        Logger2.debug("Stop preview");
        dismissAllCampaigns();
        dispatch(new PowerModePresenter(sdk));
    }

    public final void loadCampaigns() {
        if (sdk == null) {
            return;
        }

        PromotionService promotionService = new PromotionService();
        promotionService.fetchPromotions(null, sdk.getUserSession().getSessionId(), sdk.getUserSession().getToken(), new PromotionService.PromotionsCallback() {
            @Override
            public void onSuccess(ArrayList<WMPromotionObject> promotions) {

                // The full list is stored before the campaign list activity is started on the main
                // thread.
                PromotionStore.getInstance().setPromotions(promotions);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        final Context context = ActivityHolder.getInstance().getCurrentActivity();
                        boolean canEdit = sdk.getUserSession().canEditContent();
                        Intent intent = new Intent(context, WMPromotionsActivity.class);
                        intent.putExtra("activity_state", 1);
                        intent.putExtra("is_allow_to_edit", canEdit);
                        if (context != null) {
                            context.startActivity(intent);
                        }
                        // Replaces this state with a new ReadyState that has no promotion.
                        dispatch(new ReadyState(sdk));
                    }
                });
            }

            @Override
            public void onError(Error error) {
                try {
                    // Same 403 rule as the other fetch callbacks, here written as a literal.
                    if (error == null || error.getMessage() == null || Integer.parseInt(error.getMessage()) != 403) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showMessageDialog("Failed to get campaigns");
                            }
                        });
                    }
                } catch (Exception ex) {
                    Logger2.error("failed to handle with onCampaignsErrorResponse " + ex.getMessage());
                }
            }
        });
        // Labels are fetched alongside the campaigns, and a failure is ignored.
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

    public final void showStartingStepDialog() {
        try {
            if (!(promotion instanceof StepPromotionObject)) return;
            final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            if (activity == null) return;
            final NumberPicker picker = new NumberPicker(activity);
            // The picker shows one-based positions 1..stepCount. Ok stores the value minus one,
            // for example 3 gives stepIndex 2, then refreshes without the auto-steps prompt.
            picker.setMaxValue(((StepPromotionObject) promotion).getStepCount());
            picker.setMinValue(1);
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            applyPickerDividerColor(picker);
            ViewGroup root = new FrameLayout(activity);

            int width = SdkViewHelper.parseDimension("width", "200px", 1);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            root.addView(picker, layoutParams);
            AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(activity, SdkTheme.dialogTheme);
            pickerBuilder.setView(root);
            pickerBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        int index = picker.getValue();
                        stepIndex = index - 1;
                        refreshCampaign(false);
                        dialog.dismiss();
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                }
            });
            pickerBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            showDialog(pickerBuilder, "Go to Step", null);
        } catch (Exception e) {
            Logger2.error("failed to createStartingStepDialog " + e.getMessage());
        }
    }

    /**
     * Colors the picker's selection divider via reflection.
     */
    public final void applyPickerDividerColor(NumberPicker picker) {
        // Each pass sets the same private divider field to a new drawable of the theme's primary
        // color and redraws; with no children nothing is set, and a failed lookup is logged once
        // per pass.
        final int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                Field dividerField = picker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(SdkTheme.colorPrimary));
                dividerField.set(picker, colorDrawable);
                picker.invalidate();
            } catch (Exception e) {
                Logger2.error("Error while trying to access mSelectionDivider via Reflection. error: %s", e.getMessage());
            }
        }
    }

    public final void showSimulateDialog() {
        try {
            final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            AlertDialog.Builder optionsDialog = new AlertDialog.Builder(activity, SdkTheme.dialogTheme);

            optionsDialog.setItems(new String[]{"Simulate as new user", "Simulate my past activity"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {

                        case 0:
                            Logger2.debug("Simulate as new user");
                            // A new random device id prefixed simulate_ is stored, and the restart
                            // runs 150 ms later on the main thread.
                            String uuid = "simulate_" + UUID.randomUUID().toString();
                            PromoManager.getInstance().saveStorageValue("POWER_MODE_SIMULATE_DEVICE_ID", uuid);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    restartAppInSimulateMode(ActivityHolder.getInstance().getCurrentActivity());
                                }
                            }, 150);
                            break;
                        case 1:
                            Logger2.debug("Simulate my past activity");
                            // Past activity keeps the stored device id and restarts at once.
                            restartAppInSimulateMode(ActivityHolder.getInstance().getCurrentActivity());
                            break;
                    }
                    dialog.dismiss();
                }
            });

            optionsDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel discards the stored simulation promotions, goals and goal names, then
                    // returns to power mode.
                    PromoManager pm = PromoManager.getInstance();
                    pm.removeValue("POWER_MODE_SIMULATE_PROMOTIONS");
                    pm.removeValue("POWER_MODE_SIMULATE_GOALS_IDS");
                    pm.clearPowerModeGoalNames();
                    dialog.dismiss();
                    dispatch(new PowerModePresenter(sdk));

                }
            });

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDialog(optionsDialog, "Simulate", "Notice: The mode will be on until you select \"Stop Simulate\" from the menu.");
                }
            });
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public final void saveSimulatePromotions(String result) {
        PromoManager.getInstance().saveStorageValue("POWER_MODE_SIMULATE_PROMOTIONS", result);
    }

    public final void saveSimulateGoalIds(String result) {
        PromoManager.getInstance().saveStorageValue("POWER_MODE_SIMULATE_GOALS_IDS", result);
    }

    public final void clearOverlay() {
        // Does nothing when no overlay exists; otherwise detaches it and drops the reference.
        if (overlay != null) {
            ViewUtils2.removeFromParent(overlay);
            overlay = null;
        }
    }

    public final void showEditCautionDialog(final Context context) {
        AlertDialog.Builder cautionDialog = new AlertDialog.Builder(context, SdkTheme.dialogTheme);
        cautionDialog.setTitle("Edit with Caution!");
        cautionDialog.setMessage("To avoid conflicts, review this Walk-Thru in the console as you edit.");
        cautionDialog.setPositiveButton("Got it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Acknowledging sets the session's ready flag before moving on to the step
                    // actions; this dialog has no cancel button.
                    sdk.getUserSession().setReady(true);
                    dialog.dismiss();
                    showStepActions(context);
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showDialog(cautionDialog);
            }
        });
    }

    public final void showPublishedWarning(final Context context) {
        AlertDialog.Builder warningDialog = new AlertDialog.Builder(context, SdkTheme.dialogTheme);
        warningDialog.setTitle("This Walk-Thru is published.");
        warningDialog.setMessage("Any edits you make to it will be available to end users as soon as you save them here.");
        warningDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    // OK continues to the step actions, while Cancel only dismisses.
                    showStepActions(context);
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }


            }
        });
        warningDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showDialog(warningDialog);
            }
        });
    }

    /**
     * @return true if neither the given walkthrough nor the current promotion is SWT
     */
    public final boolean isNotSwtStep(StepPromotionObject walkthroughPromotion) {
        // Example: a non-SWT walkthrough with no current promotion gives true, either one being
        // SWT gives false, and a null argument gives false.
        return walkthroughPromotion != null && walkthroughPromotion.getCls() != PromotionClass.SWT
                && (promotion == null || promotion.getCls() != PromotionClass.SWT);
    }

    public final void showAutoStepsDialog(final boolean isReloadCampaign) {
        try {
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, SdkTheme.dialogTheme);
            // Item 0 plays automated steps and item 1 pauses them; the choice is kept in autoPause
            // and applied when showPromotion runs.
            dialogBuilder.setItems(new String[]{"AutoSteps mode: Play automatically", "AutoSteps mode: Auto pause"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            autoPause = false;
                            break;
                        case 1:
                            autoPause = true;
                            break;
                    }
                    dialog.dismiss();
                    if (promotion != null) {
                        showPromotion(promotion, isReloadCampaign);
                    }
                }
            });
            // Cancel is offered only on reload; when a campaign is first chosen, a mode must be
            // picked.
            if (isReloadCampaign) {
                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            showDialog(dialogBuilder, "Choose AutoSteps preview mode", "");
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    @Override
    public void onEnd(StepPromotionObject item) {
        final PromotionSnapshot snapshot = new PromotionSnapshot(item, false, isNotSwtStep(item), false);
        if (activeView != null && activeView instanceof PreviewPromotionView) {
            PromotionStep step = item.getCurrentStep();
            if (step != null)
                ((PreviewPromotionView) activeView).setStepValues(step.getStepUuid(), step.getDisplayText());
        }
        if (activeView == null || !activeView.isShown()) {
            // With no visible panel, the overlay is hidden at once, then replaced on the main
            // thread by the end snapshot or by the active message.
            addCampaign(OverlayMessage.forVisibility(false));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                addCampaign((activeView != null && activeView.isShown())
                        ? OverlayMessage.active()
                        : OverlayMessage.forPromotion(snapshot));
            }
        });
    }

    public final void fetchLanguageCampaign() {
        try {
            // Falls back to a plain refresh when multi-language is off or when there is neither a
            // URL nor an id to fetch translations from.
            if (appConfig == null ||
                    !appConfig.isMultiLanguageEnabled()
                    || (TextUtils.isEmpty(previewUrl) && TextUtils.isEmpty(previewId))) {
                refreshCampaign(true);
                return;
            }

            ResponseListener languageListener = new ResponseListener() {
                @Override
                public void onResponse(JSONObject networkCall, Map<String, List<String>> headers) {
                    Logger2.debug("Fetching multi language map - httpCallCompletedWithOk");

                    if (networkCall != null) {
                        TranslationManager.getInstance().loadContexts(networkCall);
                    }

                    // The refresh runs after both success and error, so the campaign reloads even
                    // without translations.
                    refreshCampaign(true);
                }

                @Override
                public void onError(JSONObject networkCall, Error error) {
                    Logger2.error("Fetching multi language map - httpCallCompletedWithError");
                    refreshCampaign(true);
                }
            };
            if (!TextUtils.isEmpty(previewUrl))
                AbbiSdkApi.getInstance().getEventManager().postFlagged(null, previewUrl, true, languageListener);
            else if (!TextUtils.isEmpty(previewId))
                AbbiSdkApi.getInstance().fetchTranslations(previewId, languageListener);
        } catch (Exception e) {
            Logger2.error("failed to get language anf refresh campaign");
            // Any exception also ends in a refresh.
            refreshCampaign(true);
        }
    }
}

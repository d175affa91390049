/*
 * Chooses and plays in-app campaigns. A repeating decide() tick first tries a one-shot triggered
 * id. Once data has been fetched, it handles stored campaigns, retries a parked walkthrough,
 * reconciles the launcher after a configuration change, or starts a pending or static campaign.
 * Non-walkthrough campaigns go through presentCampaign() into showPromotion(), which builds a
 * PromotionController. Walkthroughs go to a WalkthroughPlayer, whose callbacks (onStart,
 * onStepChanged, onStepIdChanged, onPause, onStop) place each step and send analytics. Click
 * callbacks route through PromotionClickHandler to stop players, move steps, archive campaigns and
 * notify the host app's campaign listener. Main-looper step posts and setTriggeredCampaign()
 * change the same fields as decide() without going through taskQueue.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.info.WMCampaignInfo;
import abbi.io.abbisdk.model.PromotionClass;
import abbi.io.abbisdk.model.PromotionEventsData;
import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Singleton that decides which campaign to show and owns the players that show them. It keeps at
 * most one non-launcher controller (activePlayer), one launcher controller (launcherPlayer) and
 * one walkthrough (walkthroughPlayer). Broadcasts and the decide() loop both run on taskQueue, so
 * they never interleave with each other.
 */
public class CampaignManager implements
        ListenerRegistry.BroadcastListener,
        WalkthroughPlayer.WalkthroughListener,
        PromotionController.PromotionListener {

    /**
     * Volatile so that the unlocked first read in getInstance() sees a fully built instance; the
     * second read inside the lock stops two threads from both creating one.
     */
    private static volatile CampaignManager instance;
    private static final Object instanceLock = new Object();

    /**
     * Every post from setPendingCampaign(), onBroadcast() and the decide loop goes through this
     * queue; cancelScheduledDecide() quits it.
     */
    private final BackgroundWorker taskQueue;

    /**
     * Consumed by the next decide() run, which clears it after one attempt whether or not the
     * campaign started.
     */
    private String triggeredCampaignId;
    /**
     * The pending* fields are written together by setPendingCampaign(). decide() clears the id
     * and step index only after a successful start. They are also cleared when starting throws.
     */
    private String pendingCampaignId;
    /**
     * Kind handed to presentCampaign() for the pending campaign. While it is null,
     * tryStartPendingCampaign() returns false and the pending id stays set, so the attempt repeats
     * on every tick.
     */
    private PromotionEventsData.PromotionKind pendingTrigger;
    private String pendingLabel = "";
    private String pendingExtra;
    /**
     * Read by startWalkthroughStep() for every walkthrough it starts, not only the pending one.
     * Null or negative leaves the start step to the player; 0 or more starts at that index.
     */
    private Integer pendingStepIndex = null;
    /**
     * Last non-launcher campaign passed to presentCampaign() or walkthrough started by
     * startWalkthrough(). Cleared by stopActivePlayer() and by a click on a non-draggable
     * campaign. setTriggeredCampaign() and API-triggered pending campaigns use it to report a
     * cancel, and the foreground broadcast re-shows it.
     */
    private WMPromotionObject currentPromotion;
    /**
     * Parked by startWalkthrough() when another controller was active. decide() retries it once
     * activePlayer is null.
     */
    private StepPromotionObject pendingWalkthrough;

    /**
     * Package-private because StepPresenter and DelayedStepRunnable advance it directly. While
     * non-null, decide() ends its tick before the reconcile, pending and static steps, unless a
     * parked walkthrough is being retried.
     */
    WalkthroughPlayer walkthroughPlayer;
    /**
     * Non-null blocks the pending-campaign and static-campaign steps of decide(), and makes
     * startWalkthrough() park its walkthrough instead of starting it.
     */
    private PromotionController activePlayer;
    /**
     * Kept apart from activePlayer, so stopPlayerInternal() and stopActivePlayer() leave a
     * launcher on screen; only stopLauncher() removes it.
     */
    private PromotionController launcherPlayer;

    // Stays true until the data-fetched broadcast arrives.
    private final AtomicBoolean dataNotFetched = new AtomicBoolean(true);
    /**
     * Set by a configuration change with no walkthrough running. While true, showPromotion() sends
     * no impression, display count or seen record. The next decide() run reconciles the launcher
     * and resets it.
     */
    private boolean decidePending = false;
    /**
     * Set when dismissStaleCampaigns() presents a key. While a launcher shows and no promo is
     * ready, a failing filter for this id stops the launcher.
     */
    private String lastStaticCampaignId = "";
    /**
     * Set just before a static non-walkthrough is presented; while true,
     * tryPresentStaticCampaigns() starts nothing. Cleared by a click on a non-draggable campaign,
     * a screen change with an active controller, stopActivePlayer() and a failed pending start.
     */
    private boolean drawingInProgress = false;
    /**
     * The loop's own runnable. Each tick compares itself with this field, so nulling or replacing
     * it ends the old loop after its current tick.
     */
    private Runnable scheduledRunnable = null;
    /**
     * Id of the last launcher whose impression was sent. sendImpression() skips walkthroughs and
     * launchers with this id, and the decidePending reconcile keeps the launcher only while this
     * id still passes its filter. Reset to null next to stopLauncher() on the close, destroy and
     * failed-filter paths.
     */
    private String lastImpressionId = null;

    public CampaignManager() {
        registerBusListeners();
        taskQueue = new BackgroundWorker("PPD");
    }

    public static CampaignManager getInstance() {
        CampaignManager result = instance;
        if (result == null) {
            synchronized (instanceLock) {
                result = instance;
                if (result == null) {
                    instance = result = new CampaignManager();
                }
            }
        }
        return result;
    }

    /**
     * Called when a controller closes. Its controller is destroyed; if a walkthrough is running
     * and there is a current activity, the current step is drawn again, so the walkthrough carries
     * on.
     */
    @Override
    public void onClosed() {
        stopPlayerInternal();
        if (walkthroughPlayer != null) {
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            if (activity != null) {
                walkthroughPlayer.replayCurrentStep();
            }
        }
    }

    /**
     * The impression goes through sendImpression(), which sends it at most once per walkthrough
     * object. Active state skips the presented notice and the display count. The count is taken
     * here only when the app definition says not to update the footprint on first UI; otherwise
     * onPause() takes it. With a null app definition, neither method counts.
     */
    @Override
    public void onStart(StepPromotionObject promotion) {
        sendImpression(promotion);
        if (!StateManager.getInstance().isActiveState()) {
            notifyCampaignPresented(promotion);
            AppDefinition config = UserData.getInstance().getAppDefinition();
            if (config != null && !config.isUpdateSwtFootprintOnFirstUi()) {
                PromotionAnalytics.incrementDisplayCount(promotion);
            }
        }
    }

    @Override
    public void onStep(StepPromotionObject promotion, PromotionStep step) {
    }

    /**
     * Places the next step. With a target element: an automated step is marked AUTOMATE_STEP and
     * tapped by a StepPresenter after its automation delay. A step flagged visible is shown 300 ms
     * later on the main thread; otherwise a step with a view is shown at once. Without an element,
     * only step type 2 is shown, with no host.
     */
    @Override
    public void onStepChanged(StepPromotionObject promotion, PromotionStep sourceStep,
                              PromotionStep targetStep, ElementTarget targetElement) {
        if (targetElement != null) {
            if (targetStep.isAutomated()) {
                targetStep.getPromotionEventsData().setRole(PromotionEventsData.PromotionRole.AUTOMATE_STEP);
                playStepWithDelay(promotion, targetStep, targetElement);
            } else if (targetElement.isStepVisible()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playStepTarget(promotion, targetElement);
                    }
                }, 300);
            } else if (targetElement.getView() != null) {
                playStepTargetImmediate(promotion, targetElement);
            } else {
                Logger2.errorFeature(Logger2.LogFeature.SWT, "onMoveFromStepToStepWithElement(): failed to play step !!!");
            }
            // Rank grows by one and a step impression is sent in every element branch, including
            // the logged failure where nothing is played.
            targetStep.getPromotionEventsData().setRank(targetStep.getPromotionEventsData().getRank() + 1);
            PromotionAnalytics.trackStepImpression(promotion, targetStep, sourceStep);
        } else if (targetStep.getStepType() == 2) {
            PromotionAnalytics.trackStepImpression(promotion, targetStep, sourceStep);
            showPromotion(promotion);
        }
    }

    /**
     * A paused automation posts nothing, so this step is neither shown nor tapped here.
     */
    private void playStepWithDelay(StepPromotionObject promotion, PromotionStep targetStep, ElementTarget targetElement) {
        if (!targetStep.isAutomationPaused()) {
            new Handler(Looper.getMainLooper()).postDelayed(new StepPresenter(this, targetElement, targetStep, promotion),
                    targetStep.getAutomationDelay());
        }
    }

    /**
     * Applies the element description's action to the campaign. When it has a web element and both
     * activity and view exist, the campaign is hosted on a HighlightShape cut to the web element's
     * frame inside that view. The campaign is shown even when no host could be set; any exception
     * is only logged.
     */
    private void playStepTarget(StepPromotionObject promotion, ElementTarget targetElement) {
        try {
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            WMElementDescription elementDesc = targetElement.getStep().getData();
            if (elementDesc != null) {
                promotion.applyAction(elementDesc);
                ElementAttributes webElement = elementDesc.getWebElement();
                if (webElement != null && activity != null && targetElement.getView() != null) {
                    promotion.setHost(new HighlightShape(activity,
                            targetElement.getView(), webElement.getFrame()));
                }
            }
            showPromotion(promotion);
        } catch (Exception ex) {
            Logger2.error(ex.toString());
        }
    }

    @Override
    public void onStepIdChanged(StepPromotionObject promotion, String targetStepId) {
        try {
            if (!StateManager.getInstance().isActiveState()) {
                notifyCampaignDismissed(promotion.getPromotionId());
                if (!TextUtils.isEmpty(targetStepId)) {
                    handleConnectAction(targetStepId, promotion);
                } else {
                    runPostActions(promotion);
                }
            }
        } catch (Exception ex) {
            Logger2.errorFeature(Logger2.LogFeature.SWT,
                    "Failed to handle post actions: " + ex.getLocalizedMessage());
        }
        PromotionAnalytics.trackPromotionClick(promotion, "abbi://ok");
    }

    /**
     * Builds the presented notice on the caller's thread, with null reason and date. The two
     * attribute maps are copied into new HashMaps rather than handed over as the counters' own
     * maps. The type is null when the campaign has no class.
     */
    private void notifyCampaignPresented(WMPromotionObject promotion) {
        ABBI.WMCampaignInfoListener listener = SdkSettings.getCampaignInfoListener();
        if (listener != null) {
            JSONObject user = UserData.getInstance().toJson();
            String id = promotion.getPromotionId();
            String type = promotion.getCls() != null ? promotion.getCls().getDisplayName() : null;
            Map<String, Object> attributes = new HashMap<>(UserData.getInstance().getCounters().getPrivateAttributes());
            Map<String, Object> tags = new HashMap<>(UserData.getInstance().getCounters().getAttributes());
            String exp = PromotionEvaluator.getInstance().getPromotionExpression(promotion.getPromotionId());
            WMCampaignInfo info = new WMCampaignInfo(user, null, null, id, type, attributes, tags, exp);
            listener.onCampaignPresented(info);
        }
    }

    /**
     * Handles every CTA click. Non-draggable campaigns drop currentPromotion and the drawing flag
     * before the click is routed, so the flag no longer blocks static presentation; draggable ones
     * keep both. PromotionClickHandler then calls one of the handler methods below.
     */
    @Override
    public void onCtaClicked(final WMPromotionObject promotion, final String action, final long clickTime) {
        if (!(promotion instanceof DraggablePromotion)) {
            drawingInProgress = false;
            currentPromotion = null;
        }
        PromotionClickHandler.handlePromotionClick(clickTime, action, promotion, new PromotionClickHandler.PromotionActionHandler() {
            @Override
            public void onStepNext() {
                // The click is tracked with 1 when the step is skippable and 0 otherwise. The
                // step's controller is then destroyed and the player moves on. A
                // ClassCastException or analytics failure is swallowed, so the move still happens.
                if (promotion.isWalkthrough()) {
                    try {
                        if (walkthroughPlayer != null) {
                            StepPromotionObject swtPromotion = (StepPromotionObject) promotion;
                            PromotionStep step = walkthroughPlayer.getCurrentStep();
                            if (step != null) {
                                PromotionAnalytics.trackStepClick(swtPromotion,
                                        step, walkthroughPlayer.getPreviousStep(), step.getPromotionEventsData().isSkippable() ? 1 : 0);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    stopPlayerInternal();
                    if (walkthroughPlayer != null) {
                        walkthroughPlayer.moveToNextStep();
                    }
                }
            }

            @Override
            public void onActionHandled(String action) {
                try {
                    if (promotion.isWalkthrough() && walkthroughPlayer != null)
                        PromotionAnalytics.trackStepClick((StepPromotionObject) promotion,
                                walkthroughPlayer.getCurrentStep(), walkthroughPlayer.getPreviousStep(), 0);
                } catch (Exception e) {
                    Logger2.error("Failed to send Step Clk " + e.getMessage());
                }
                if (launcherPlayer != null && promotion.isLauncher()) {
                    handleCloseAction(action, promotion);
                } else {
                    stopActivePlayer();
                }
                PromotionAnalytics.trackCtaClick(promotion, clickTime, action);
                if (!promotion.getPromotionEventsData().isStartKind() && (action.equals("abbi://never") || action.equals("abbi://maybe"))) {
                    PromotionStore2.getInstance().archive(promotion.getPromotionId());
                }
                if (SdkSettings.getCampaignInfoListener() != null) {
                    notifyCampaignDismissed(promotion.getPromotionId());
                }
            }

            @Override
            public void onStepPrevious() {
                if (promotion.isWalkthrough()) {
                    try {
                        if (walkthroughPlayer != null) {
                            PromotionAnalytics.trackStepClick((StepPromotionObject) promotion,
                                    walkthroughPlayer.getCurrentStep(), walkthroughPlayer.getPreviousStep(), 0);
                        }
                    } catch (Exception ignored) {
                    }
                    stopPlayerInternal();
                    if (walkthroughPlayer != null) {
                        walkthroughPlayer.goToPreviousStep();
                    }
                }
            }

            // Opening a link only destroys the active controller; unlike onActionHandled(), it
            // leaves the walkthrough player and currentPromotion in place.
            @Override
            public void onPromotionOpened(String action) {
                try {
                    if (promotion.isWalkthrough() && walkthroughPlayer != null) {
                        PromotionAnalytics.trackStepClick((StepPromotionObject) promotion,
                                walkthroughPlayer.getCurrentStep(), walkthroughPlayer.getPreviousStep(), 0);
                    }
                } catch (Exception e) {
                    Logger2.error("Failed to send Step Clk " + e.getMessage());
                }
                PromotionAnalytics.trackCtaClick(promotion, clickTime, action);
                stopPlayerInternal();
                if (SdkSettings.getCampaignInfoListener() != null) {
                    notifyCampaignDismissed(promotion.getPromotionId());
                }
            }
        });
    }

    /**
     * Does nothing when no walkthrough is running. The listener is attached to the current player
     * only, so a player created later by startWalkthrough() starts without it.
     */
    public void setPlayerListener(WalkthroughPlayer.WalkthroughListener v) {
        if (walkthroughPlayer != null) {
            walkthroughPlayer.addListener(v);
        }
    }

    /**
     * The id is stored where the next decide() run will trigger it as a campaign.
     */
    public void setTriggeredCampaign(String campaignId) {
        triggeredCampaignId = campaignId;
        // Runs on the caller's thread. A shown campaign is recorded as cancelled and stopped,
        // walkthrough included, so the next tick has room to present the triggered one.
        if (currentPromotion != null) {
            PromotionAnalytics.trackCtaClick(currentPromotion, -1, "abbi://cancel");
            stopActivePlayer();
        }
    }

    private void handleCloseAction(String action, WMPromotionObject promotion) {
        try {
            if (launcherPlayer != null && action.equals("abbi://close")) {
                PromotionStore2.getInstance().removeActive(promotion.getPromotionId());
                PromotionStore2.getInstance().clearCurrent();
                lastImpressionId = null;
                stopLauncher();
            }
        } catch (Exception e) {
            Logger2.error("Can't check If Need To Dismiss Launcher, error is: " + e.getMessage());
        }
    }

    /**
     * Overwrites any earlier pending campaign. An API trigger reports a cancel for a shown
     * non-walkthrough. The active player and walkthrough are always stopped, so decide() can
     * start this one on its next tick.
     */
    public void setPendingCampaign(String campaignId, PromotionEventsData.PromotionKind trigger,
                                   String label, String extra, Integer stepIndex) {
        // Set on the decide thread, between two ticks: a campaign that a running tick is presenting
        // is stopped here, not shown after the stop and left in the pending campaign's way.
        taskQueue.post(new Runnable() {
            @Override
            public void run() {
                setPendingCampaignNow(campaignId, trigger, label, extra, stepIndex);
            }
        });
    }

    /**
     * A cancel click is recorded only for API triggers over a shown non-walkthrough.
     * stopActivePlayer() runs for every trigger and also drops currentPromotion, the drawing flag
     * and any walkthrough; the launcher is untouched.
     */
    private void setPendingCampaignNow(String campaignId, PromotionEventsData.PromotionKind trigger,
                                   String label, String extra, Integer stepIndex) {
        pendingCampaignId = campaignId;
        pendingTrigger = trigger;
        pendingLabel = label;
        pendingExtra = extra;
        pendingStepIndex = stepIndex;
        if (trigger == PromotionEventsData.PromotionKind.TRIGGER_API &&
                currentPromotion != null && !currentPromotion.isWalkthrough()) {
            PromotionAnalytics.trackCtaClick(currentPromotion, -1, "abbi://cancel");
        }
        stopActivePlayer();
    }

    @Override
    public void onBroadcast(final String broadcastKey, final Bundle bundle) {
        // Every broadcast is handled later on taskQueue. Keys other than those in the switch only
        // log.
        taskQueue.post(new Runnable() {
            @Override
            public void run() {
                Logger2.debug("onBroadcastEvent() run() = called with key: %s", broadcastKey);
                switch (broadcastKey) {
                    case "walkme.sdk.SCREEN_CHANGED":
                        Logger2.debug("onBroadcastEvent() called with event: Events.BUS_KEY_SCREEN_CHANGED");
                        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                        // A screen change destroys the active controller unless the current
                        // activity is only changing configuration; that case is left to the
                        // configuration broadcast. The launcher is stopped in both cases.
                        // currentPromotion stays set, so a later foreground broadcast can show it
                        // again.
                        if (activePlayer != null && (activity == null || !activity.isChangingConfigurations())) {
                            activePlayer.pauseSlides();
                            stopPlayerInternal();
                            drawingInProgress = false;
                        }
                        stopLauncher();
                        break;
                    case "walkme.sdk.PROMOTION_CALL_DISMISS":
                        stopActivePlayer();
                        break;
                    case "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED":
                        Logger2.debug("onBroadcastEvent() called with event: Events.BUS_KEY_CONFIGURATION_CHANGE");
                        // A running walkthrough redraws its current step at once. Otherwise the
                        // controller is destroyed, and the next tick reconciles the launcher
                        // instead of presenting anything new.
                        if (walkthroughPlayer != null) {
                            try {
                                stopPlayerInternal();
                                walkthroughPlayer.replayCurrentStep();
                            } catch (Exception e) {
                                Logger2.error("Walkthrough player config " + e.getMessage());
                            }
                        } else {
                            // With no walkthrough to replay, the reconcile is deferred to
                            // decide() through decidePending.
                            decidePending = true;
                            stopPlayerInternal();
                        }
                        break;
                    case "walkme.sdk.DATA_FETCHED":
                        dataNotFetched.set(false);
                        break;
                    case "walkme.sdk.IS_APP_FOREGROUND":
                        // A bundle without the flag counts as foreground. A walkthrough replays
                        // its step. Otherwise a shown non-walkthrough is built again through
                        // showPromotion(), which sends its impression and display count again
                        // unless decidePending is set.
                        if (bundle.getBoolean("walkme.sdk.IS_APP_FOREGROUND", true)) {
                            if (walkthroughPlayer != null) {
                                stopPlayerInternal();
                                try {
                                    walkthroughPlayer.replayCurrentStep();
                                } catch (Exception e) {
                                    Logger2.error("Walkthrough player foreground " + e.getMessage());
                                }
                            } else {
                                if (currentPromotion != null && !currentPromotion.isWalkthrough()) {
                                    showPromotion(currentPromotion);
                                }
                            }
                        }
                        break;
                    default:
                        Logger2.debug("onBroadcastEvent() called with event: Events.DEFAULT");
                        break;
                }
            }
        });
    }

    /**
     * With a controller showing, everything is stopped, the walkthrough is parked in
     * pendingWalkthrough for decide() to retry, and false is returned. A new player is created
     * only when none exists: a step index of 0 or more starts there, and null or negative uses
     * startWalkthroughSafe(). An existing player or a thrown exception also gives false.
     */
    public boolean startWalkthrough(StepPromotionObject promotion, Integer stepIndex) {
        try {
            if (activePlayer != null) {
                stopActivePlayer();
                pendingWalkthrough = promotion;
                return false;
            }
            if (walkthroughPlayer == null) {
                walkthroughPlayer = new WalkthroughPlayer(this);
                if (stepIndex != null && stepIndex >= 0) {
                    walkthroughPlayer.startFromIndex(promotion, stepIndex);
                } else {
                    walkthroughPlayer.startWalkthroughSafe(promotion);
                }
                currentPromotion = promotion;
                return true;
            }
        } catch (Exception e) {
            Logger2.error(" failed to start at step : " + stepIndex + " with error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Loads the campaign's stored language, stamps the kind, then branches. Walkthroughs return
     * startWalkthroughStep()'s result, which is true even when the walkthrough was parked or not
     * started, and skip the presented notice and showPromotion(). Launchers are registered as the
     * launcher campaign; others join the active set and become currentPromotion. Both return true
     * even if showPromotion() fails, since it only logs.
     */
    public boolean presentCampaign(WMPromotionObject promotion, PromotionEventsData.PromotionKind kind) {
        String lang = PromoManager.getInstance().getStringFromDb(promotion.getPromotionId());
        if (lang != null) {
            TranslationManager.getInstance().loadLanguage(lang);
        }
        promotion.getPromotionEventsData().setKind(kind);
        if (promotion.isWalkthrough()) {
            StepPromotionObject walkthrough = (StepPromotionObject) promotion;
            boolean started = startWalkthroughStep(walkthrough);
            if (!started && promotion.getPromotionEventsData().isStartKind()) {
                started = startWalkthrough(walkthrough, 0);
            }
            return started;
        } else if (promotion.isLauncher()) {
            PromotionStore2.getInstance().setLauncherPromotion(promotion);
        } else {
            PromotionStore2.getInstance().addActivePromotion(promotion);
            currentPromotion = promotion;
        }
        if (!StateManager.getInstance().isActiveState()) {
            notifyCampaignPresented(promotion);
        }
        showPromotion(promotion);
        return true;
    }

    /**
     * Takes the walkthrough display count when the app definition says to update the footprint on
     * first UI; onStart() covers the opposite setting. Active state skips it.
     */
    @Override
    public void onPause(StepPromotionObject promotion) {
        AppDefinition config = UserData.getInstance().getAppDefinition();
        if (config != null && !StateManager.getInstance().isActiveState() &&
                config.isUpdateSwtFootprintOnFirstUi()) {
            PromotionAnalytics.incrementDisplayCount(promotion);
        }
    }

    @Override
    public void onStarted() {
    }

    /**
     * Like playStepTarget(), but hosts the campaign on a HighlightShape of the whole view with no
     * frame. The description's action is applied without a null check, and an exception skips the
     * show and is only logged.
     */
    private void playStepTargetImmediate(StepPromotionObject promotion, ElementTarget targetElement) {
        try {
            View targetView = targetElement.getView();
            WMElementDescription elementDesc = targetElement.getStep().getData();
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            if (activity != null && targetView != null) {
                promotion.setHost(new HighlightShape(activity, targetView));
            }
            promotion.applyAction(elementDesc);
            showPromotion(promotion);
        } catch (Exception ex) {
            Logger2.error(ex.toString());
        }
    }

    /**
     * Runs on ExecutorManager's parallel executor. The report is sent only when a listener exists
     * and the store holds a dismiss reason for the id. The dismiss time is passed as its decimal
     * string, and the type is null when the campaign is missing or has no class.
     */
    private void notifyCampaignDismissed(final String promotionId) {
        ExecutorManager.executeParallel(new Runnable() {
            @Override
            public void run() {
                try {
                    ABBI.WMCampaignInfoListener listener = SdkSettings.getCampaignInfoListener();
                    if (listener != null) {
                        JSONObject user = UserData.getInstance().toJson();
                        if (PromotionStore2.getInstance().getDismissReason(promotionId) != null) {
                            WMPromotionObject dismissed = PromotionStore2.getInstance().getPromotion(promotionId);
                            String reason = PromotionStore2.getInstance().getDismissReason(promotionId);
                            long timestamp = PromotionStore2.getInstance().getDismissTime(promotionId);
                            String id = promotionId;
                            String type = (dismissed != null && dismissed.getCls() != null) ?
                                    dismissed.getCls().getDisplayName() : null;
                            Map<String, Object> attributes = new HashMap<>(UserData.getInstance().getCounters().getPrivateAttributes());
                            Map<String, Object> tags = new HashMap<>(UserData.getInstance().getCounters().getAttributes());
                            String dateStr = String.valueOf(timestamp);
                            String exp = PromotionEvaluator.getInstance().getPromotionExpression(promotionId);
                            WMCampaignInfo info = new WMCampaignInfo(user, reason, dateStr, id, type, attributes, tags, exp);
                            listener.onCampaignDismissed(info);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error("failed to call to CampaignListener " + e.getMessage());
                }
            }
        });
    }

    /**
     * A campaign URL stops everything and opens the linked campaign as CONNECT_TO_CAMPAIGN, but
     * only when the source campaign has a class. A safe-start URL stops everything and queues a
     * pending action tagged as SWT. Any other target is ignored and nothing is stopped.
     */
    public void handleConnectAction(String targetId, WMPromotionObject promotion) {
        if (PromotionClickHandler.isPromotionUrl(targetId)) {
            stopActivePlayer();
            PromotionClass type = promotion.getCls();
            if (type != null) {
                PromotionClickHandler.handleLinkedPromotion(targetId,
                        PromotionEventsData.PromotionKind.CONNECT_TO_CAMPAIGN,
                        promotion.getPromotionId(), type.getDisplayName());
            }
        } else if (PromotionClickHandler.isSafeStartUrl(targetId)) {
            stopActivePlayer();
            PromotionClickHandler.handlePendingPromotionAction(targetId,
                    PromotionEventsData.PromotionKind.CONNECT_TO_CAMPAIGN,
                    promotion.getPromotionId(), PromotionClass.SWT.getDisplayName());
        }
    }

    @Override
    public void onStop(StepPromotionObject promotion) {
        if (!StateManager.getInstance().isActiveState()) {
            stopActivePlayer();
        }
    }

    /**
     * Waits 500 ms on ExecutorManager, then follows the target of each "post_action" whose CTA is
     * "SAFE_START". A followed target that handleConnectAction() recognises already resets and
     * nulls the walkthrough player, so the id check below then finds it null.
     */
    public void runPostActions(final WMPromotionObject promotion) {
        ExecutorManager.executeDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (promotion != null) {
                        for (int i = 0; i < promotion.getActions().size(); i++) {
                            PromotionAction action = promotion.getActions().get(i);
                            if (action.getType() != null && action.getType().equals("post_action")) {
                                String id = promotion.getPromotionId();
                                String cta = action.getAction();
                                if (cta != null && cta.equals("SAFE_START")) {
                                    String link = action.getTarget();
                                    Logger2.info("Campaign %s has post action CTA %s", id, link);
                                    if (link != null) {
                                        handleConnectAction(link, promotion);
                                    }
                                }
                            }
                        }
                        try {
                            // Dropping the reference without reset() lets decide() stop treating
                            // this walkthrough as running.
                            if (walkthroughPlayer != null && promotion.isWalkthrough() &&
                                    promotion.getPromotionId().equals(walkthroughPlayer.getPromotionId())) {
                                walkthroughPlayer = null;
                                return;
                            }
                        } catch (Exception e) {
                            Logger2.error("Walkthrough player finish " + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        }, 500);
    }

    /**
     * Sends a slide-changed event with step positions taken from the steps list. For a walkthrough
     * with a player, a current step third in the list gives 2, and a step not in the list gives
     * -1. Non-walkthroughs, or walkthroughs with no player, send null for both.
     */
    public void reportStepEventFor(WMPromotionObject promotion, int totalCount, int currentCount, int previousCount) {
        Integer currentStep = null;
        Integer previousStep = null;
        if (promotion.isWalkthrough()) {
            StepPromotionObject walkthrough = (StepPromotionObject) promotion;
            if (walkthroughPlayer != null) {
                currentStep = walkthrough.getSteps().indexOf(walkthroughPlayer.getCurrentStep());
                previousStep = walkthrough.getSteps().indexOf(walkthroughPlayer.getPreviousStep());
            }
        }
        PromotionAnalytics.trackSlideChanged(promotion, currentStep, previousStep, totalCount, currentCount, previousCount);
    }

    /**
     * Same position lookup as reportStepEventFor(), but sends a slide impression instead of a
     * slide change.
     */
    public void reportStepEvent(WMPromotionObject promotion, int totalCount, int currentCount, int previousCount) {
        Integer currentStep = null;
        Integer previousStep = null;
        if (promotion.isWalkthrough()) {
            StepPromotionObject walkthrough = (StepPromotionObject) promotion;
            if (walkthroughPlayer != null) {
                currentStep = walkthrough.getSteps().indexOf(walkthroughPlayer.getCurrentStep());
                previousStep = walkthrough.getSteps().indexOf(walkthroughPlayer.getPreviousStep());
            }
        }
        PromotionAnalytics.trackSlideImpression(promotion, currentStep, previousStep, totalCount, currentCount, previousCount);
    }

    /**
     * An empty id returns false; an id missing from PromotionStore2 logs and returns false.
     * Otherwise the result is presentCampaign()'s with TRIGGER_API. Only a thrown exception clears
     * triggeredCampaignId here; decide() clears it after every attempt anyway.
     */
    public boolean triggerCampaignById(String campaignId) {
        try {
            if (!TextUtils.isEmpty(campaignId)) {
                WMPromotionObject promotion = PromotionStore2.getInstance().getPromotion(campaignId);
                if (promotion != null) {
                    Logger2.info("Campaign " + campaignId + " was triggered");
                    return presentCampaign(promotion, PromotionEventsData.PromotionKind.TRIGGER_API);
                }
                Logger2.error("ABBI_SDK | Error | Can't show campaign with id " + campaignId + " because campaign does not exist");
            }
        } catch (Exception e) {
            triggeredCampaignId = null;
            Logger2.error("Error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Walkthroughs and launchers are sent once. They are skipped when the id matches
     * lastImpressionId or the object already sent one, and otherwise marked as sent. Only
     * launchers record lastImpressionId, so a new launcher object with the same id is still
     * skipped until that field is reset. Other campaigns are tracked on every call; errors are
     * swallowed.
     */
    public void sendImpression(WMPromotionObject promotion) {
        try {
            if (promotion.isWalkthrough() || promotion.isLauncher()) {
                if (promotion.getPromotionId().equals(lastImpressionId)) {
                    return;
                }
                if (promotion.wasImpressionSent()) {
                    return;
                }
                promotion.setImpressionSent();
                if (promotion.isLauncher()) {
                    lastImpressionId = promotion.getPromotionId();
                }
            }
            PromotionAnalytics.trackPromotionImpression(promotion);
        } catch (Exception ignored) {
        }
    }

    /**
     * Stops the active controller and walkthrough and destroys every pooled web view. It then
     * drops the launcher and its impression id, so the next launcher impression is sent.
     */
    public void destroyAllCampaigns() {
        try {
            stopActivePlayer();
            WebViewPool.getInstance().destroyAll();
            lastImpressionId = null;
            stopLauncher();
        } catch (Exception e) {
            Logger2.error("failed to destroyAllCampaigns " + e.getMessage());
        }
    }

    @Override
    public void onEnd(StepPromotionObject promotion) {
        Logger2.infoFeature(Logger2.LogFeature.SWT,
                "Trying to play promotion: " + promotion.getPromotionId() + ", step: " + promotion.getCurrentStepIndex());
    }

    /**
     * Accessibility is on only when the app definition enables it and the user's accessibility
     * state is "enabled". A launcher replaces only launcherPlayer; anything else replaces
     * activePlayer, with a NativeRateSurvey for native rate surveys. After start(), a
     * shout-out-started broadcast carries the campaign id. Walkthrough impressions are left to
     * onStart().
     */
    private void showPromotion(WMPromotionObject promotion) {
        try {
            AppDefinition config = ActivityHolder.getInstance().getConfig();
            boolean a11yEnabled = config != null &&
                    config.isAccessibilityEnabled() &&
                    UserData.getInstance().getAccessibilityState().equals("enabled");
            PromotionController player;
            if (promotion.isLauncher()) {
                stopLauncher();
                player = new PromotionController(promotion, this, a11yEnabled);
                launcherPlayer = player;
            } else {
                if (promotion.isNativeInAppRateSurvey()) {
                    stopPlayerInternal();
                    player = new NativeRateSurvey(promotion, this, a11yEnabled);
                } else {
                    stopPlayerInternal();
                    player = new PromotionController(promotion, this, a11yEnabled);
                }
                activePlayer = player;
            }
            player.start();

            Bundle bundle = new Bundle();
            bundle.putString("walkme.sdk.PROMOTION_ID", promotion.getPromotionId());
            ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.KEY_SHOUTOUT_STARTED", bundle);
            if (!promotion.isWalkthrough() && !decidePending) {
                sendImpression(promotion);
                PromotionAnalytics.incrementDisplayCount(promotion);
            }
            if (!decidePending) {
                PromoUtils.recordPromoSeen(promotion);
            }
        } catch (Exception e) {
            Logger2.error("failed to show promotion " + e.getMessage());
        }
    }

    /**
     * Destroys the active controller, clears currentPromotion and the drawing flag, and resets and
     * drops any walkthrough player; the launcher stays.
     */
    public void stopActivePlayer() {
        stopPlayerInternal();
        currentPromotion = null;
        drawingInProgress = false;
        if (walkthroughPlayer != null) {
            walkthroughPlayer.reset();
            walkthroughPlayer = null;
        }
    }

    /**
     * When pendingStepIndex is 0 or more, the step it names is marked SELECTED_STEP. It is looked
     * up as an id for SWT campaigns and as a position otherwise, then the walkthrough starts from
     * that index. Always returns true, whatever startWalkthrough() reports.
     */
    private boolean startWalkthroughStep(StepPromotionObject promotion) {
        String lang = PromoManager.getInstance().getStringFromDb(promotion.getPromotionId());
        if (lang != null) {
            TranslationManager.getInstance().loadLanguage(lang);
        }
        if (pendingStepIndex != null && pendingStepIndex >= 0) {
            WMPromotionObject step = promotion.isSWT() ?
                    promotion.getStepById(pendingStepIndex) : promotion.getStep(pendingStepIndex);
            if (step != null) {
                step.getPromotionEventsData().setRole(PromotionEventsData.PromotionRole.SELECTED_STEP);
            }
        }
        startWalkthrough(promotion, pendingStepIndex);
        return true;
    }

    public void stopLauncher() {
        if (launcherPlayer != null) {
            launcherPlayer.destroy();
            launcherPlayer = null;
        }
    }

    /**
     * Destroys only the active controller and keeps currentPromotion, the drawing flag and the
     * walkthrough player, so walkthrough steps can swap controllers without ending the
     * walkthrough.
     */
    public void stopPlayerInternal() {
        if (activePlayer != null) {
            activePlayer.destroy();
            activePlayer = null;
        }
    }

    public WMPromotionObject getCurrentPromotion() {
        return currentPromotion;
    }

    public boolean isPlayerActive() {
        return activePlayer != null;
    }

    public boolean isLauncherActive() {
        return launcherPlayer != null;
    }

    public void resumeWalkthrough() {
        if (walkthroughPlayer != null) {
            walkthroughPlayer.moveToNextStep();
        }
    }

    /**
     * Subscribes to the five broadcast keys that onBroadcast() handles.
     */
    private void registerBusListeners() {
        ListenerRegistry.getInstance().register(this,
                "walkme.sdk.DATA_FETCHED",
                "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED",
                "walkme.sdk.SCREEN_CHANGED",
                "walkme.sdk.PROMOTION_CALL_DISMISS",
                "walkme.sdk.IS_APP_FOREGROUND");
    }

    public boolean hasPendingCampaign() {
        return !TextUtils.isEmpty(pendingCampaignId);
    }

    // Runs decide() on the task queue every second until cancelScheduledDecide() is called.
    public void scheduleDecide() {
        synchronized (this) {
            // Later calls do nothing while a loop exists. The first tick is posted at once; each
            // tick then reposts itself 1000 ms after it finishes.
            if (scheduledRunnable == null) {
                scheduledRunnable = new Runnable() {
                    @Override
                    public void run() {
                        decide();
                        // only the loop last scheduled goes on: a tick still running when the loop was
                        // stopped and started again does not start a second one
                        if (scheduledRunnable == this) {
                            taskQueue.postDelayed(scheduledRunnable, 1000);
                        }
                    }
                };
                taskQueue.post(scheduledRunnable);
            }
        }
    }

    public void cancelScheduledDecide() {
        // Nulling first makes a tick already running skip its repost; the queue is then quit. This
        // runs without the lock that scheduleDecide() holds.
        scheduledRunnable = null;
        taskQueue.quit();
    }

    public void clearPendingWalkthrough() {
        pendingWalkthrough = null;
    }

    /**
     * Runs only when the store has keys or the app is in active state. With a launcher showing, it
     * stops the launcher when no promo is ready and the last static campaign fails its filter,
     * then returns so nothing else is presented. Without one, a ready promo presents the store's
     * pending campaign with its own kind. Otherwise the first key passing its filter is consumed
     * and presented as STATIC. A key whose campaign is missing is still consumed and the loop
     * moves on. Errors are swallowed.
     */
    private void dismissStaleCampaigns() {
        try {
            List<String> keys = PromotionStore2.getInstance().getPromotionKeys();
            if (!keys.isEmpty() || StateManager.getInstance().isActiveState()) {
                if (launcherPlayer != null) {
                    if (!PromoUtils.isPromoReady() &&
                            !PromotionEvaluator.getInstance().evalPromotionFilter(lastStaticCampaignId)) {
                        lastImpressionId = null;
                        stopLauncher();
                    }
                    return;
                }
                if (PromoUtils.isPromoReady()) {
                    WMPromotionObject pending = PromotionStore2.getInstance().getPendingPromotion();
                    if (pending != null) {
                        presentCampaign(pending, pending.getPromotionEventsData().getKind());
                    }
                } else {
                    for (String key : keys) {
                        if (PromotionEvaluator.getInstance().evalPromotionFilter(key)) {
                            PromotionStore2.getInstance().consumeKey(key);
                            WMPromotionObject promotion = PromotionStore2.getInstance().getPromotion(key);
                            if (promotion != null) {
                                lastStaticCampaignId = promotion.getPromotionId();
                                presentCampaign(promotion, PromotionEventsData.PromotionKind.STATIC);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Looks the id up in PromotionStore2, or in PromotionStore in active state. It copies the
     * pending label and extra onto the campaign and presents it with the pending trigger. A
     * missing campaign or trigger returns false and leaves the id set for the next tick. An
     * exception clears the id, step index and drawing flag.
     */
    private boolean tryStartPendingCampaign() {
        try {
            if (!TextUtils.isEmpty(pendingCampaignId)) {
                WMPromotionObject promotion = PromotionStore2.getInstance().getPromotion(pendingCampaignId);
                if (StateManager.getInstance().isActiveState()) {
                    promotion = PromotionStore.getInstance().getPromotion(pendingCampaignId);
                }
                if (promotion != null && pendingTrigger != null) {
                    promotion.getPromotionEventsData().setLabel(pendingLabel);
                    promotion.getPromotionEventsData().setTag(pendingExtra);
                    return presentCampaign(promotion, pendingTrigger);
                }
            }
        } catch (Exception e) {
            Logger2.error("Error: " + e.getMessage());
            pendingCampaignId = null;
            drawingInProgress = false;
            pendingStepIndex = null;
        }
        return false;
    }

    /**
     * Scans presentable keys in order, skipping any whose capping fails or whose filter evaluates
     * false. The first key that passes is consumed before the blocking check. So if a controller,
     * the keyboard or a drawing campaign blocks, the loop ends with that key consumed and nothing
     * shown. Otherwise the key is archived and its campaign presented; a walkthrough starts only
     * if it has steps and a start step can be found. At most one key is handled per tick.
     */
    private void tryPresentStaticCampaigns() {
        try {
            List<String> keys = PromotionStore2.getInstance().getPresentableKeys();
            if (keys.isEmpty()) {
                return;
            }
            for (String key : keys) {
                if (!PromoUtils.isValidCapping(key, ImpressionTracker.getInstance().getState())) {
                    Logger2.debug("tried to present campaign " + key + " but capping is not valid");
                    continue;
                }
                if (PromotionEvaluator.getInstance().evalPromotionFilter(key)) {
                    PromotionStore2.getInstance().consumeKey(key);
                    boolean keyboardVisible = ActivityHolder.getInstance().isKeyboardVisible();
                    if (activePlayer != null || keyboardVisible || drawingInProgress) {
                        Logger2.debug("decide() stopped. %s is set to true.",
                                "ABPromotionFragment.isRunning() || mIsKeyboardVisible = " + keyboardVisible +
                                        " || mIsInProcessOfDrawingPromotion = " + drawingInProgress);
                        break;
                    }
                    WMPromotionObject promotion = PromotionStore2.getInstance().getPromotion(key);
                    PromotionStore2.getInstance().archive(key);
                    if (promotion != null) {
                        if (promotion.isWalkthrough()) {
                            StepPromotionObject walkthrough = (StepPromotionObject) promotion;
                            if (walkthrough.getStepCount() > 0 && WalkthroughPlayer.findStartStepIndex(walkthrough, false) != null) {
                                startWalkthroughStep(walkthrough);
                            }
                        } else {
                            drawingInProgress = true;
                            presentCampaign(promotion, PromotionEventsData.PromotionKind.STATIC);
                        }
                    }
                    break;
                } else {
                    Logger2.debugFeature(Logger2.LogFeature.SEGMENTATION,
                            "tried to present campaign " + key + " but the evaluation is false");
                }
            }
        } catch (Exception e) {
            Logger2.error("tryPresentingStaticCampaigns() error: " + e.getMessage());
        }
    }

    /**
     * One tick, in this order. The triggered id is tried before the data check and cleared whether
     * or not it started; a started campaign ends the tick. Until data is fetched nothing else
     * runs. Then stale campaigns are handled, then one of two paths: the parked walkthrough when
     * no controller is showing, or, with no walkthrough running, the configuration reconcile or
     * the pending and static campaigns.
     */
    public void decide() {
        if (!TextUtils.isEmpty(triggeredCampaignId)) {
            boolean started = triggerCampaignById(triggeredCampaignId);
            triggeredCampaignId = null;
            if (started) {
                return;
            }

        }
        if (dataNotFetched.get()) {
            Logger2.verbose("decide() stopped. data wasn't fetched yet.");
            return;
        }
        dismissStaleCampaigns();
        if (pendingWalkthrough != null && activePlayer == null) {
            // startWalkthroughStep() always returns true, so the parked walkthrough is dropped
            // after one attempt, even if an existing player kept it from starting.
            if (startWalkthroughStep(pendingWalkthrough)) {
                pendingWalkthrough = null;
            }
        } else {
            if (walkthroughPlayer != null) {
                try {
                    Logger2.verbose("decide() stopped. WalkThrough: " +
                            walkthroughPlayer.getPromotionId() + " is running.");
                    return;
                } catch (Exception ex) {
                    Logger2.error(ex.getMessage());
                    return;
                }
            }
            // A reconcile tick presents nothing new. The launcher is stopped when no launcher
            // impression is recorded or its filter now fails; otherwise archived campaigns are
            // restored. Then pending store entries are flushed and the flag cleared.
            if (decidePending) {
                if (TextUtils.isEmpty(lastImpressionId) ||
                        !PromotionEvaluator.getInstance().evalPromotionFilter(lastImpressionId)) {
                    lastImpressionId = null;
                    stopLauncher();
                } else {
                    PromotionStore2.getInstance().restoreArchived();
                }
                PromotionStore2.getInstance().flushPending();
                decidePending = false;
            } else {
                // The pending id and step index are cleared only after a successful start; a
                // failed start leaves them for the next tick. Static campaigns are then tried,
                // even after a failed pending attempt, as long as no controller is showing.
                if (activePlayer == null && hasPendingCampaign() && tryStartPendingCampaign()) {
                    pendingCampaignId = null;
                    pendingStepIndex = null;
                    return;
                }
                if (activePlayer == null) {
                    tryPresentStaticCampaigns();
                }
            }
        }
    }
}

/*
 * A singleton that tracks the app's current screen path, keeps a per-path visit count, and posts
 * analytics events built from user data to the stats server. It also fetches SDK configuration,
 * the promotions list, single promotions and translations. A ScreenPathTracker holds the live
 * path. Each transition method snapshots that path into currentView, updates the tracker, then
 * calls sendViewTransitionData, which compares old and new paths before counting and sending.
 * Failed events go to an OfflineEventStore, and a serial chain of requests resends them later.
 * initialize registers for bus broadcasts; events are sent only after setAnalyticsEnabled(true),
 * and offline storage works only after initStoredEvents.
 */
package abbi.io.abbisdk.api;

import abbi.io.abbisdk.ApiClient;
import abbi.io.abbisdk.ElementStateManager;
import abbi.io.abbisdk.ExecutorManager;
import abbi.io.abbisdk.ListenerRegistry;
import abbi.io.abbisdk.OfflineEventStore;
import abbi.io.abbisdk.PreferenceStore;
import abbi.io.abbisdk.PromoManager;
import abbi.io.abbisdk.ResponseListener;
import abbi.io.abbisdk.ScreenPathTracker;
import abbi.io.abbisdk.ActivityHolder;
import abbi.io.abbisdk.SdkSettings;
import abbi.io.abbisdk.SdkViewHelper;
import abbi.io.abbisdk.StateManager;
import abbi.io.abbisdk.UserData;
import abbi.io.abbisdk.ViewUtils2;
import abbi.io.abbisdk.Logger2;
import abbi.io.abbisdk.jsbridge.WMJsBridgeInterface;
import abbi.io.abbisdk.jsbridge.WebBridge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends analytics events and fetches SDK data from the server.
 */
public class AbbiSdkApi implements WMJsBridgeInterface.ScreenListener, ListenerRegistry.BroadcastListener {
    // singleton
    public volatile static AbbiSdkApi instance = null;
    /**
     * Guards the second null check in getInstance, so two racing threads cannot each build an
     * instance.
     */
    public static final Object lock = new Object();

    /**
     * Client used for every request in this class; initialize replaces it, so reset also swaps in
     * a fresh client.
     */
    public ApiClient eventManager = null;
    /**
     * Snapshot of the path taken just before the tracker is updated; sendViewTransitionData
     * compares it with the new path to decide whether a transition happened.
     */
    public String currentView;
    /**
     * Reported as from_view in analytics events and prev_view in error logs; set only when a real
     * transition is detected or when a web page unloads.
     */
    public String previousView;
    public boolean analyticsEnabled = false;
    /**
     * Source of the live path for every event and check; recordView replaces it with a new
     * tracker.
     */
    public ScreenPathTracker viewTracker;
    /**
     * Atomic so setScreenChanged can flip it with compareAndSet and broadcast only on an actual
     * false-to-true change.
     */
    public AtomicBoolean screenChanged = new AtomicBoolean(false);
    /**
     * Sent as views_cnt on every event; initialize and onSessionStart set it to zero.
     */
    public int viewsCount;
    /**
     * Number of times each path has been reached, keyed by the tracker's path string; read by
     * hasViewBeenSeen.
     */
    public HashMap<String, Integer> screenCounts;
    /**
     * Null until initStoredEvents runs; every use checks for null, so events that fail before then
     * are not kept.
     */
    public OfflineEventStore storedEvents;
    /**
     * Consecutive failures of the current stored-events batch; sendStoredEventsRequest retries
     * while it is below 5 and resets it to 0 only on success.
     */
    public int eventRetryCount;

    /**
     * Runs initialize, so each new instance starts with a fresh client, tracker and counts, and is
     * registered for the two bus keys.
     */
    public AbbiSdkApi() {
        initialize();
    }

    /**
     * Double-checked locking: the volatile field is read once into a local, so the fast path costs
     * a single volatile read once the instance exists.
     */
    public static AbbiSdkApi getInstance() {
        AbbiSdkApi result = instance;
        if (result == null) {
            synchronized (lock) {
                result = instance;
                if (result == null) {
                    instance = result = new AbbiSdkApi();
                }
            }
        }
        return result;
    }

    /**
     * Drops the current singleton and builds a replacement at once; the new constructor registers
     * the new instance for broadcasts again.
     */
    public static void resetInstance() {
        instance = null;
        AbbiSdkApi.getInstance();
    }

    /**
     * Called when the bridged web page unloads.
     */
    @Override
    public void onUnloaded() {
        // Saves the host-qualified path as previousView before the host is cleared, so the next
        // event's from_view still names the unloaded page.
        previousView = viewTracker.buildPath();
        viewTracker.setHost((String)null);
    }

    /**
     * Visibility reports from the bridge are accepted and ignored.
     */
    @Override
    public void onElementsVisibilityChanged(HashMap<String, WMJsBridgeInterface.Visibility> items) {
    }

    /**
     * Button clicks from the bridge are accepted and ignored.
     */
    @Override
    public void onButtonClicked(String message) {
    }

    /**
     * Snapshots the path before applying the list position, so sendViewTransitionData can compare
     * old and new. If the position leaves the path unchanged, nothing is counted or sent. Any
     * exception, for example from a missing current activity, is only logged.
     */
    public void sendListViewTransition(int currentPosition) {
        try {
            Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
            currentView = viewTracker.buildPath();
            viewTracker.setListLayoutPath(currentPosition, currentActivity);
            sendViewTransitionData();
        } catch (Exception e) {
            Logger2.error("===ERR sendListOrRecyclerViewTransition" + e.getMessage());
        }
    }

    /**
     * Send an event with additional data.
     *
     * @param eventType  The type of the event to send.
     * @param eventProps Additional data for the event.
     */
    public void sendEvent(EventType eventType, JSONObject eventProps) {
        // Shares the helper with sendTrackedEvent, so both respect analyticsEnabled and the
        // filtered-events list.
        sendAnalyticsEvent(eventType, eventProps);
    }

    /**
     * Fetch SDK configuration.
     *
     * @param handler The result of the server request
     */

    public void fetchSdkConfig(final ResponseListener handler) {

        // The payload is the user data JSON plus the x-abbi-pmode simulate payload; failing to add
        // the latter is logged and the request still goes out.
        JSONObject jsonObject = UserData.getInstance().toJson();
        try {
            jsonObject.put("x-abbi-pmode", UserData.getInstance().getSimulatePayload());
        } catch (Exception e) {
            Logger2.error("failed to set x-abbi-pmode " + e.getMessage());
        }

        // A redirect config saved by an earlier error response (key APP_URL_REDIRECT_GDPR/env) is
        // applied before the request, so the call goes to the redirected server.
        try {
            String env = PromoManager.getInstance().getUserString("APP_URL_REDIRECT_GDPR", "env");
            if (!TextUtils.isEmpty(env)) {
                ApiClient.applyServerConfig(new JSONObject(env));
            }
        } catch (Exception ex) {
            Logger2.error(ex.getLocalizedMessage());
        }


        // Calls the "apps" endpoint with the cache flag false.
        eventManager.getJson(jsonObject, eventManager.getEffectiveApiUrl() + "apps", false, new ResponseListener() {
            @Override
            public void onResponse(JSONObject result, Map<String, List<String>> headers) {
                Logger2.debug("getIsSDKEnabled Success");

                // optString yields an empty string when "err" is absent, so only the two listed
                // codes are logged. The handler receives the result in every case.
                String errId = result.optString("err");
                if (errId != null) {
                    if (errId.equals("200814"))
                        Logger2.error("ABBI_SDK | Error | Wrong platform - Pleas make sure you have created an iOS app on console");
                    else if (errId.equals("090218")) {
                        Logger2.error("ABBI_SDK | Error | Application key not found");
                    }
                }


                handler.onResponse(result, headers);
            }

            @Override
            public void onError(JSONObject result, Error error) {
                Logger2.error("getIsSDKEnabled FAILED");
                try {
                    // With no error body there is nothing to redirect on, so the error is passed
                    // straight to the handler.
                    if(result == null) {
                        handler.onError(result, error);
                        return;
                    }
                    // An error body holding "locations" is saved for later calls and applied, then
                    // the whole fetch is repeated, and that repeat rereads the saved config.
                    // Without "locations" the method returns and the handler gets no callback.
                    if(result.optJSONObject("locations") != null){
                        JSONObject jsonObj = result.optJSONObject("locations");
                        if (jsonObj != null) {
                            PromoManager.getInstance().saveUserValue("APP_URL_REDIRECT_GDPR", "env",jsonObj.toString());
                            ApiClient.applyServerConfig(jsonObj);
                        }
                        fetchSdkConfig(handler);
                    }else {
                        return;
                    }

                } catch (Exception e) {
                    // Exceptions while saving or retrying are logged; the handler is not notified
                    // here.
                    Logger2.error("getIsSDKEnabled FAILED "+e.getLocalizedMessage());
                }
            }
        }); // getJson
    }

    /**
     * Enable/disable host tracking. When This feature is enabled the name of host will appear in the path.
     *
     * @param enabled
     */
    public void setTrackingEnabled(Boolean enabled) {
        // Only changes whether the path includes the host; onScreenChanged turns inclusion back on
        // whenever the bridge reports a URL.
        viewTracker.setIncludeHost(enabled);
    }

    /**
     * Called when the web bridge reports a new screen URL.
     *
     * @param newScreenUrl The new screen url
     */
    @Override
    public void onScreenChanged(String newScreenUrl) {
        // Null URLs are ignored, so no transition is recorded for them.
        if (newScreenUrl != null) {
            String host = SdkViewHelper.getScreenNameFromUrl(newScreenUrl);
            // Snapshot taken before the host changes, so the transition check compares the old
            // path with the host-qualified one.
            currentView = viewTracker.buildPath();
            viewTracker.setHost(host);
            // Forcing host inclusion makes the new host part of the path that is counted and
            // reported.
            viewTracker.setIncludeHost(true);
            // Promotion state is keyed to the new path before the transition event goes out.
            ElementStateManager.getInstance().setCurrentPromotion(viewTracker.buildPath());
            sendViewTransitionData();
        }
    }

    /**
     * Returns translated strings.
     *
     * @param appKey  Identifier appended to the translations URL.
     * @param handler The result of the server request.
     */
    public void fetchTranslations(String appKey, final ResponseListener handler) {
        // Uses the plain user data as the body; postRequest only passes the result or error
        // through to the handler.
        JSONObject eventData = UserData.getInstance().toJson();
        String path = eventManager.getEffectiveApiUrl() + "translations/" + appKey;
        postRequest(eventData, path, false, handler);
    }

    /**
     * Registers as screen listener once the JS bridge is loaded and sends stored events once data is fetched.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public void onBroadcast(String key, Bundle result) {
        // Handles exactly the two keys registered in initialize; any other key is ignored.
        switch (key) {
            case "walkme.sdk.BUS_KEY_JS_BRIDGE_LOADED":
                // Screen listening is attached only once the JS bridge reports it is loaded.
                WebBridge.getInstance().addScreenListener(this);
                break;

            case "walkme.sdk.DATA_FETCHED":
                // Once data is fetched, starts draining the offline event store.
                sendEventsStored();
                break;
        }
    }

    /**
     * Fetch promotions details.
     *
     * @param promotionId The unique id of the promotion.
     * @param handler     The result of the server request
     */
    public void fetchPromotion(String promotionId, String promotionRevision, final ResponseListener handler) {

        // The user data payload gains revision_id; a failure to add it is logged and the request
        // still goes out.
        JSONObject json = UserData.getInstance().toJson();

        try {
            json.put("revision_id", promotionRevision);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

        String path = eventManager.getEffectiveApiUrl() + "promotions/" + promotionId;
        eventManager.getJson(json, path, false, new ResponseListener() {
            @Override
            public void onResponse(JSONObject result, Map<String, List<String>> headers) {
                Logger2.debug("getPromotions Success");
                try {
                    // content holds Base64 JSON text. It is decoded as UTF-8 and parsed, then
                    // revision_id and context_id are copied from the envelope, each defaulting to
                    // "-1". A missing content gives an empty string, whose parse throws, so that
                    // case ends in onError.
                    String encodedString = result.optString("content");
                    if (encodedString != null) {
                        byte[] encodeByte = Base64.decode(encodedString.getBytes(Charset.defaultCharset()), Base64.DEFAULT);
                        String decodedString = new String(encodeByte, "UTF-8");

                        JSONObject jsonObj = new JSONObject(decodedString);
                        jsonObj.put("revision_id", result.optString("revision_id", "-1"));
                        jsonObj.put("context_id", result.optString("context_id", "-1"));

                        // Update steps_filter if exists
                        JSONObject filter = result.optJSONObject("steps_filter");
                        if (filter != null) {
                            jsonObj.put("steps_filter", filter);
                        }


                        // Update start_point if exists
                        JSONObject startPoint = result.optJSONObject("start_point");
                        if (startPoint != null) {
                            jsonObj.put("start_point", startPoint);
                        }

                        // Update elements if exists
                        JSONObject elements = result.optJSONObject("elements");
                        if (elements != null) {
                            jsonObj.put("elements", elements);
                        }
                        // The handler receives the merged decoded object, not the raw envelope.
                        handler.onResponse(jsonObj, headers);
                    }
                } catch (Exception ex) {
                    Logger2.error(ex.getMessage());
                    // Decode or parse failures are reported with the raw result and a null Error.
                    handler.onError(result, null);
                }
            }

            @Override
            public void onError(JSONObject result, Error error) {
                Logger2.error("getPromotions FAILED");
                handler.onError(result, error);
            }
        }); // getJson
    }

    /**
     * Send a tracked event with data.
     *
     * @param eventType  The type of the event to send.
     * @param eventProps Additional data for the event.
     */
    public void sendTrackedEvent(EventType eventType, JSONObject eventProps) {
        // Same path as sendEvent: the enabled flag, the filter and offline storage on failure all
        // apply.
        sendAnalyticsEvent(eventType, eventProps);
    }

    /**
     * This function sends users request  to Analytics server
     */
    public void sendUsersAttributes(final ResponseListener handler) {


        // Builds user data with the counters' attributes attached; a null from
        // attachUserAttributes means nothing is sent and the handler is never called.
        JSONObject jeventData = UserData.getInstance().toJson();
        JSONObject eventData;

        try {
            eventData = UserData.getInstance().getCounters().attachUserAttributes(jeventData);

            if (eventData != null) {
                // Checks the same filtered-events list as analytics events but does not check
                // analyticsEnabled.
                List<String> eventsList = ActivityHolder.getInstance().getFilteredEvents();
                String identifier = EventType.USERS.getValue();
                // check if current event is blacklisted
                if (!eventsList.contains(identifier)) {
                    // The analytics listener sees the payload before the post, whatever its
                    // outcome.
                    if (SdkSettings.getAnalyticsListener() != null) {
                        SdkSettings.getAnalyticsListener().onSendAnalyticsEvent(identifier, eventData);
                    }
                    // Posted to the stats URL plus "users", not to the shared "events" endpoint.
                    eventManager.postStats(eventData, eventManager.getStatsUrl() + identifier, new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject result, Map<String, List<String>> headers) {
                            Logger2.info("\"users\" event was sent to server (atts: %s)", UserData.getInstance().getCounters().getAttributes());
                            if (handler != null) {
                                handler.onResponse(result, headers);
                            }
                        }

                        @Override
                        public void onError(JSONObject result, Error error) {
                            Logger2.error("send \"users\" FAILED");
                            // A failed post is kept offline when the store exists; the handler
                            // gets a null result with the error.
                            if(storedEvents != null)
                                storedEvents.addEvent(eventData);
                            if (handler != null) {
                                handler.onError(null, error);
                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            Logger2.error(e.toString());
        }

    }

    /**
     * Compares with the live tracker path; a null or empty id gives false, and an exception is
     * logged and also gives false.
     */
    public boolean isCurrentView(String viewId) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(viewId))
                result = viewId.equals(getCurrentView());
        } catch (Exception e) {
            Logger2.error("failed to check screen " + e.getMessage());

        }
        return result;
    }

    /**
     * compareAndSet(!v, v) succeeds only when the flag actually flips. The broadcast fires only on
     * the false-to-true flip, so repeated true calls broadcast once until something sets it back
     * to false.
     */
    public void setScreenChanged(boolean screenChanged) {
        if (this.screenChanged.compareAndSet(!screenChanged, screenChanged)) {
            if (screenChanged) {
                ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.SCREEN_CHANGED", null);
            }
        }
    }

    /**
     * Get the current view path.
     *
     * @return the current view path
     */
    public String getCurrentView() {
        // Computed from the tracker on each call, unlike the currentView field, which holds the
        // pre-update snapshot.
        return viewTracker.buildPath();
    }


    /**
     * Exposes the shared client used for all requests.
     */
    public ApiClient getEventManager() {
        return eventManager;
    }

    /**
     * This method notifies the manager of a tabbed view transition.
     *
     * @param currentPosition The position of the view that has been displayed
     */
    public void sendTabbedViewTransition(int currentPosition) {
        // Same snapshot, update and send order as sendListViewTransition, using the tab position
        // instead.
        try {
            Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
            currentView = viewTracker.buildPath();
            viewTracker.setTabLayoutPath(currentPosition, currentActivity);
            sendViewTransitionData();
        } catch (Exception e) {
            Logger2.error("===ERR sendTabbedViewTransition" + e.getMessage());
        }
    }


    /**
     * Counts include the visit in progress, so the view that is showing needs a count above 1 and
     * any other path needs a count above 0. Example: path A shown for the first time has count 1,
     * giving false; after leaving and returning the count is 2, giving true.
     */
    public boolean hasViewBeenSeen(String viewId) {
        if (TextUtils.isEmpty(viewId))
            return false;

        boolean isInCurrentView = viewId.equals(viewTracker.buildPath());
        if (screenCounts.get(viewId) != null) {
            Number org = screenCounts.get(viewId);

            if (org != null) {
                int nC = org.intValue();
                if (isInCurrentView)
                    return nC > 1 ? true : false;

                return nC > 0 ? true : false;
            }
        }
        return false;
    }

    /**
     * Plain equality with the live path, logged for rule evaluation; a null or empty name gives
     * false.
     */
    public boolean isInView(String viewClassName) {
        boolean isInCurrentView;

        if (TextUtils.isEmpty(viewClassName))
            return false;

        isInCurrentView = viewClassName.equals(viewTracker.buildPath());
        Logger2.debug (" Eval : isInView() mCurrentView [ " + viewTracker.buildPath() + "] viewClassName [" + viewClassName + "] ==> isInCurrentView [" + isInCurrentView + ']');

        return isInCurrentView;
    }

    /**
     * The session index is set to the session seconds at each transition by updateTimeInView, so
     * this is the seconds spent since the last transition. Example: a transition at 40 s and now
     * 55 s gives 15.
     */
    public int getViewDuration() {
        long seconds = (long) UserData.getInstance().getSessionDurationSeconds();
        int idx = UserData.getInstance().getSessionIndex();
        return ((int) seconds - idx);
    }

    /**
     * True only when a seen timestamp is stored for this promotion and it predates the session
     * start; a promotion never seen gives false.
     */
    public boolean isPromoNotSeenSince(String promoId) {
        long sessionStartMillis = UserData.getInstance().getSessionStartMillis();
        Long promoSeenMillis = (Long) PromoManager.getInstance().getUserValue("ABBI_SDK_PROMOS_SEEN_TIMESTAMP", promoId);
        return ((promoSeenMillis != null) && (promoSeenMillis < sessionStartMillis));
    }

    /**
     * Until this is set to true, sendAnalyticsEvent returns at once, which also skips the
     * users-attributes post that follows each event.
     */
    public void setAnalyticsEnabled(boolean analyticsEnabled) {
        this.analyticsEnabled = analyticsEnabled;
    }

    /**
     * Looks up a seen timestamp keyed by the string form of the argument; true only when one is
     * stored and it is later than the session start.
     */
    public boolean isPromoSeenRecently(long minusTimeMillis) {
        long sessionStartMillis = UserData.getInstance().getSessionStartMillis();
        Long promoSeenMillis = (Long) PromoManager.getInstance().getUserValue("ABBI_SDK_PROMOS_SEEN_TIMESTAMP", String.valueOf(minusTimeMillis));
        return ((promoSeenMillis != null) && (promoSeenMillis > sessionStartMillis));
    }


    /* Initialize structure */
    public final void initialize() {
        // Creates the client, counts and tracker in that order, because incrementViewCount needs
        // screenCounts and the tracker's starting path. It leaves storedEvents, analyticsEnabled
        // and screenChanged untouched.
        eventManager = new ApiClient();
        screenCounts = new HashMap<String, Integer>();
        viewTracker = new ScreenPathTracker();
        // The starting path is counted once, so hasViewBeenSeen treats the initial screen as
        // visited.
        incrementViewCount(viewTracker.buildPath());
        currentView = "";
        previousView = "";
        viewsCount = 0;
        eventRetryCount = 0;
        // Subscribes to the two keys that onBroadcast handles.
        ListenerRegistry.getInstance().register(this, "walkme.sdk.DATA_FETCHED","walkme.sdk.BUS_KEY_JS_BRIDGE_LOADED");
    }

    /**
     * viewChanged is false only when a non-null view equals the override already set. When both
     * the new view and the existing override are non-null, the flag is set to true first. After
     * the update, a real change sets it to false for a non-null view and to true for null.
     * Example: override "Home", call "Cart", and the flag goes true (one broadcast) then false.
     */
    public void setCurrentView(String view) {
        boolean viewChanged;
        try {
            viewChanged = !(view != null && view.equals(viewTracker.getOverridePath()));
            if (view != null && viewTracker.getOverridePath() != null)
                setScreenChanged(true);

            currentView = viewTracker.buildPath();
            // The path is snapshotted before the override is applied, so sendViewTransitionData
            // can compare old and new.
            viewTracker.setOverridePath(view);
            ElementStateManager.getInstance().setCurrentPromotion(viewTracker.buildPath());
            if (viewChanged)
                setScreenChanged(view != null? false : true);

            sendViewTransitionData();
        } catch (Exception e) {
            Logger2.error(e.getMessage());

        }
    }

    public void initStoredEvents() {
        // Limits come from ActivityHolder at call time; only after this can failed events be
        // stored and stored batches be sent.
        storedEvents = new OfflineEventStore(ActivityHolder.getInstance().getPromotionLimit(), ActivityHolder.getInstance().getRefreshInterval(), ActivityHolder.getInstance().getCampaignLimit());
    }

    /**
     * A missing or non-positive count restarts at 1, and otherwise it is incremented. Example: an
     * absent path becomes 1 and the next call makes it 2.
     */
    public final void incrementViewCount(String view) {
        String viewKey = view;
        Integer count = screenCounts.get(viewKey);
        if (count == null || count <= 0)
            screenCounts.put(viewKey, 1);
        else
            screenCounts.put(viewKey, ++count);
    }

    /**
     * Same as initialize: new client and tracker, cleared counts and view snapshots, and one more
     * registration for the bus keys.
     */
    public void reset() {
        initialize();
    }

    public void recordView() {
        // Record each occurrence of every view
        viewTracker = new ScreenPathTracker();
        incrementViewCount(viewTracker.buildPath());
    }

    public void onAppBackground() {
        // Goes through the same enabled and filter checks as other events; success or failure of
        // this event flushes the offline store.
        sendAnalyticsEvent(EventType.APP_ENTERED_BG, null);
    }

    public void onAppForeground() {
        // Sent through the shared analytics helper.
        sendAnalyticsEvent(EventType.APP_ENTERED_FG, null);
    }

    public void onSessionStart() {
        // Zeroed before sending, so session_started carries views_cnt 0.
        viewsCount = 0;
        sendAnalyticsEvent(EventType.SESSION_STARTED, null);
    }

    public void onSessionStop() {
        // Sent through the shared analytics helper.
        sendAnalyticsEvent(EventType.SESSION_STOPPED, null);
    }


    public void onViewTransition() {
        try {
            // Snapshot, tracker update, promotion update, then the send; reordering the first two
            // would make the snapshot equal the new path and suppress the event.
            currentView = viewTracker.buildPath();
            viewTracker.updateCurrentPath();
            ElementStateManager.getInstance().setCurrentPromotion(viewTracker.buildPath());
            sendViewTransitionData();
        } catch (Exception e) {
            Logger2.error("===ERR sendViewTransition" + e.getMessage());
        }
    }

    /**
     * Synchronized on the instance so concurrent transitions compare, count and update
     * previousView one at a time.
     */
    public final void sendViewTransitionData() {
        synchronized (this) {
            try {
                if (currentView != null) {
                    // An unchanged path returns early: no count, no event, and the view timer is
                    // not reset.
                    if (currentView.equals(viewTracker.buildPath()))
                        return; // no change
                    else
                        previousView = currentView;
                }
                // A null path is not counted, but the event is still sent.
                if (viewTracker.buildPath() != null)
                    incrementViewCount(viewTracker.buildPath());

                // The event is built before updateTimeInView, so its view_duration covers the view
                // just left.
                sendAnalyticsEvent(EventType.VIEW_TRANSITION, null);
                updateTimeInView();
            } catch (Exception e) {
                Logger2.error("===ERR sendViewTransitionDataToServer "+ e.getMessage());
            }
        }
    }

    public final void updateTimeInView() {
        try {
            // Stores the whole seconds of session time as the session index, the baseline that
            // getViewDuration subtracts.
            int viewId = (int) UserData.getInstance().getSessionDurationSeconds();
            UserData.getInstance().setSessionIndex(viewId);
        } catch (Exception e) {
            Logger2.error("===ERR updateTimeInView " + e.getLocalizedMessage());
        }
    }

    /**
     * Posts to the stats URL plus "logs" regardless of analyticsEnabled or the filter. If building
     * the payload throws, the partly filled payload is still posted. Failures are only logged,
     * never stored offline.
     */
    public void sendErrorLog(Thread thread, Throwable e) {
        JSONObject jsonData = UserData.getInstance().toJson();
        try {
            jsonData.put("thread", thread);
            jsonData.put("log_type", "Error");
            jsonData.put("msg_type", e.getClass().getName());
            jsonData.put("msg_name", e.getMessage());
            jsonData.put("view_duration", getViewDuration());
            StringBuilder sb = new StringBuilder();
            int MAX_CALLBACK_DETAILS = 20;
            // Takes at most 20 frames, each followed by "-->". Example: a 30-frame trace yields
            // the first 20; a 3-frame trace yields all 3.
            for (int i = 0; i < MAX_CALLBACK_DETAILS && i < e.getStackTrace().length; i++) {
                sb.append(e.getStackTrace()[i]);
                sb.append("-->");
            }
            String callback = sb.toString();
            jsonData.put("msg_content", callback);
            // Both paths are cut to 128 characters by the same helper used for analytics events.
            jsonData.put("cur_view", ViewUtils2.truncate(viewTracker.buildPath(), 128));
            jsonData.put("prev_view", ViewUtils2.truncate(previousView, 128));

        } catch (Exception ex) {
            Logger2.logException(ex);
            Logger2.error("==ERR Failed to send error log "+ e.getLocalizedMessage());
        }

        eventManager.postStats(jsonData, eventManager.getStatsUrl() + "logs", new ResponseListener() {
            @Override
            public void onResponse(JSONObject result, Map<String, List<String>> headers) {
                Logger2.info("sendErrorLog Success");

            }

            @Override
            public void onError(JSONObject result, Error e) {
                Logger2.error("sendErrorLog FAILED");
            }
        });

    }


    /**
     * Thin wrapper that passes the result or error from getJson unchanged; the cache flag is
     * forwarded as given.
     */
    public void postRequest(JSONObject json, String url, boolean cache, final ResponseListener listener) {
        eventManager.getJson(json, url, cache, new ResponseListener() {
            @Override
            public void onResponse(JSONObject result, Map<String, List<String>> headers) {
                Logger2.info("getAppLanguages Success Event-manager");
                listener.onResponse(result, headers);
            }

            @Override
            public void onError(JSONObject result, Error e) {
                Logger2.error("getAppLanguages FAILED Event-manager");
                listener.onError(result, e);
            }
        });
    }

    /**
     * Each success deletes the oldest stored file, resets the retry count and reads the next
     * batch, so the store drains one file at a time. An error retries the same batch only when it
     * carries a result body and fewer than 5 retries have happened.
     */
    public final void sendStoredEventsRequest(final JSONArray request) {
        eventManager.postStats(request, eventManager.getStatsUrl() + "events", new ResponseListener() {
            @Override
            public void onResponse(JSONObject result, Map<String, List<String>> headers) {
                if(storedEvents != null)
                    storedEvents.deleteOldestFile();
                eventRetryCount = 0;
                sendEventsStored();

            }

            @Override
            public void onError(JSONObject result, Error e) {
                if(result != null  && eventRetryCount < 5) {

                    eventRetryCount++;
                    sendStoredEventsRequest(request);
                }

            }
        });
    }

    public final void sendEventsStored() {

        // Reading runs on the serial executor, keeping stored-file reads ordered and off the
        // caller's thread; a null batch ends the chain.
        ExecutorManager.executeSerial(new Runnable() {
            @Override
            public void run() {
                try {
                    if(storedEvents == null)
                        return;
                    JSONArray request = storedEvents.readOldestEvents();
                    if (request != null) {
                        sendStoredEventsRequest(request);
                    }
                }  catch (Exception e) {
                        Logger2.error("failed to sendEventsStored " + e.getMessage());
                }
            }
        });
    }

    /* Helper to send analytics-events */
    public final void sendAnalyticsEvent(EventType eventType, JSONObject eventProps) {

        // A disabled state returns before anything is built, notified or posted.
        if (!analyticsEnabled)
            return;

        // Event types whose identifier appears in the filtered list are dropped before any payload
        // is built.
        List<String> eventsList = ActivityHolder.getInstance().getFilteredEvents();
        String identifier = eventType.getValue();
        // check if current event is blacklisted
        if (eventsList.contains(identifier))
            // Don't send this type of event to the server
            return;
        JSONObject eventData = UserData.getInstance().toJson();
        try {
            // Precedence: active state gives pm_preview, otherwise error state gives pm_simulate,
            // otherwise any non-idle state gives pm, else player.
            String mode = "player";
            if (StateManager.getInstance().isActiveState())
                mode = "pm_preview";
            else if (StateManager.getInstance().isErrorState())
                mode = "pm_simulate";
            else if (StateManager.getInstance().isNotIdle())
                mode = "pm";
            eventData.put("mode", mode);
            eventData.put("type", eventType.getValue());
            // Paths are cut to 128 characters before sending.
            eventData.put("to_view", ViewUtils2.truncate(viewTracker.buildPath(), 128));
            eventData.put("from_view", ViewUtils2.truncate(previousView, 128));
            eventData.put("views_cnt", viewsCount);
            eventData.put("view_duration", getViewDuration());
            eventData.put("offline", "0");
            eventData.put("multi_lang", UserData.getInstance().getLanguage());

            // Caller properties are copied last, so they override any same-named default field,
            // including type or mode.
            if (eventProps != null) {
                Iterator<String> iter = eventProps.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object value = eventProps.opt(key);
                    eventData.put(key, value);
                }
            }

        } catch (Exception e) {
            Logger2.error(e.toString());
        }

        // The analytics listener sees every event that passed the checks, before the post and
        // whatever its result.
        if (SdkSettings.getAnalyticsListener() != null) {
            SdkSettings.getAnalyticsListener().onSendAnalyticsEvent(eventType.getValue(), eventData);
        }

        eventManager.postStats(eventData, eventManager.getStatsUrl() + "events", new ResponseListener() {
            @Override
            public void onResponse(JSONObject result, Map<String, List<String>> headers) {

                Logger2.info("\"%s\" event was sent to server", eventType.getValue());
                // Entering the background flushes the offline store, whether the event itself
                // succeeded or failed.
                if (eventType == EventType.APP_ENTERED_BG) {
                    if(storedEvents != null)
                        storedEvents.flushEvents();
                }
            }

            @Override
            public void onError(JSONObject result, Error error) {
                Logger2.error("Couldn't send \"%s\" event to server", eventType.getValue());
                if(storedEvents != null)
                {
                    // A failed event is kept with its payload as built, offline field included.
                    storedEvents.addEvent(eventData);
                    // in case of failure store all events
                    if (eventType == EventType.APP_ENTERED_BG )
                        storedEvents.flushEvents();
                }
            }
        });
        // Every event that gets this far is followed by a users-attributes post with no handler.
        sendUsersAttributes(null);
    }


    /**
     * Fetch all promotions list.
     *
     * @param handler The result of the server request
     */
    public void fetchPromotionsList(final ResponseListener handler) {

        // Uses the same x-abbi-pmode payload as fetchSdkConfig.
        JSONObject jsonObject = UserData.getInstance().toJson();
        try {
            jsonObject.put("x-abbi-pmode", UserData.getInstance().getSimulatePayload());
        } catch (Exception e) {
            Logger2.error("failed to set x-abbi-pmode " + e.getMessage());
        }
        String path = eventManager.getEffectiveApiUrl() + "promotions";

        // Self-hosted setups use the promotionsSelfHosted endpoint instead of promotions.
        if (eventManager.isSelfHosted())
            path = eventManager.getEffectiveApiUrl() + "promotionsSelfHosted";

        Logger2.debug("getPromotions Event-manager");

        eventManager.getJson(jsonObject, path, false, new ResponseListener() {
            @Override
            public void onResponse(JSONObject result, Map<String, List<String>> headers) {
                Logger2.info("getPromotions Success Event-manager");
                handler.onResponse(result, headers);
            }

            @Override
            public void onError(JSONObject result, Error error) {
                Logger2.error("getPromotions FAILED Event-manager");
                handler.onError(result, error);
            }
        });
    }

    /**
     * Send goal event.
     *
     * @param name   The name of the goal.
     * @param params Additional data for the goal.
     */
    public void sendGoal(String name, JSONObject params, String trigger) {
        try {

            // In error state the goal name is also broadcast on the bus before the event is sent.
            if (StateManager.getInstance().isErrorState()) {
                Bundle bundle = new Bundle();
                bundle.putString("goalName", name);
                ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.BUS_KEY_SIMULATE_GOAL_REACHED_MESSAGE", bundle);
            }

            // A null params becomes an empty object, so __attributes__ is always present.
            if (params == null)
                params = new JSONObject();

            JSONObject info = new JSONObject();
            info.put("__attributes__", params);
            info.put("goal_id", name);
            if (trigger != null)
                info.put("trigger", trigger);

            JSONObject eventData = UserData.getInstance().toJson();
            Iterator<String> iter = info.keys();
            while (iter.hasNext()) {
                String key = iter.next();

                // __attributes__ stays a JSON object, and the other keys are copied as strings,
                // using "-1" if a value is missing. Example: name "signup" with trigger null gives
                // __attributes__ {} and goal_id "signup", with no trigger key.
                if (key.equals("__attributes__"))
                    eventData.put(key, info.optJSONObject(key));
                else {
                    eventData.put(key, info.optString(key, "-1"));
                }
            }
            // The merged object is passed as properties, so it also goes through the enabled and
            // filter checks.
            sendAnalyticsEvent(EventType.GOAL, eventData);

        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    /**
     * With org.json, putting a null value removes the key, so a null trigger or promoId is simply
     * left out of the event.
     */
    public void sendOnboardingItemCompleted(String itemId, String promoId, String trigger) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("promotion_id", (promoId));
            eventData.put("goal_id", itemId);
            eventData.put("trigger", trigger);

            sendAnalyticsEvent(EventType.OB_ITM_COMPLETED, eventData);
        } catch (Exception e) {
            Logger2.error("failed to send OB event " + e.getMessage());
        }

    }

    /**
     * Defines the event types supported by the Abbi API.
     */
    public enum EventType {
        /**
         * Session has started.
         */
        SESSION_STARTED("session_started"),

        /**
         * Session has stopped.
         */
        SESSION_STOPPED("session_stopped"),

        /**
         * App entered foreground.
         */
        APP_ENTERED_FG("app_entered_fg"),

        /**
         * App entered background.
         */
        APP_ENTERED_BG("app_entered_bg"),

        /**
         * Promotion impression.
         */
        PROMO_IMP("promo_imp"),

        /**
         * Promotion click.
         */
        PROMO_CLK("promo_clk"),

        /**
         * Step impression.
         */
        STEP_IMP("step_imp"),

        /**
         * Step click
         */
        STEP_CLK("step_clk"),

        /**
         * Goal.
         */
        GOAL("goal"),

        /**
         * View changed.
         */
        VIEW_TRANSITION("view_transition"),

        /**
         * Update user attributes.
         */
        USERS("users"),

        /**
         * Onboarding item completed.
         */

        OB_ITM_COMPLETED("ob_itm_completed");

        /**
         * Wire identifier: sent as the event type, matched against the filtered-events list, and
         * appended to the stats URL for users.
         */
        public final String value;

        /**
         * @param value The event value.
         */
        private EventType(String value) {
            // Stores the identifier passed to each constant.
            this.value = value;
        }

        /**
         * Returns the wire identifier that callers use for filtering, posting and listener
         * notification.
         */
        public final String getValue() {
            return value;
        }
    }

}

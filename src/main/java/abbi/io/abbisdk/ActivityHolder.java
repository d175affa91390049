/*
 * Tracks the host app's activity lifecycle to know which activity is in front and whether the app
 * has gone to the background, and drives the startup of campaign data. start stores the
 * configuration, then either restores saved promotion data or runs the chain loadCampaigns,
 * fetchLanguageMap, fetchPromotions, startSessionTimer, where each step continues from a callback
 * once its network work ends. The lifecycle callbacks keep the foregroundActivity and
 * currentActivity weak references and the static sessionDepth counter. When that counter drops to
 * zero as the front activity stops, the session is marked as backgrounded. A single shared
 * instance is created lazily by getInstance, and shutdown resets the counters and references and
 * puts back the exception handler captured at construction.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import abbi.io.abbisdk.api.AbbiSdkApi;
import java.util.HashMap;
import org.json.JSONObject;
import org.json.JSONArray;

public class ActivityHolder implements Application.ActivityLifecycleCallbacks, SoftKeyboardWatcher.SoftKeyboardToggleListener, Session.SessionListener {
    /**
     * Guards only the creation of the shared instance in getInstance.
     */
    public final static Object instanceLock = new Object();

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance once another
     * thread has published it.
     */
    public static volatile ActivityHolder instance;

    public AppDefinition config;

    public Session sessionTimer;
    public PromotionStore2 promotionStore;

    public boolean initialized;
    public boolean sdkActive;
    public boolean inForeground;
    public boolean keyboardVisible;

    public boolean powerModeEnabled = true;
    public boolean wasBackgrounded;

    public BroadcastReceiver configReceiver;
    /**
     * -1 means nothing has started since construction or shutdown. onActivityStarted lifts it to 0
     * before counting, so the first start gives -1 -> 0 -> 1.
     */
    public static int sessionDepth = -1;

    public ActivityTracker activityTracker;
    public RuleBasedGoalTracker goalTracker;

    /**
     * Keyed by simple class name and true while that class is started, so each name lowers
     * sessionDepth at most once per start. Two live instances of one class share a single entry.
     */
    public HashMap<String, Boolean> startedActivities = new HashMap<>();

    public List<String> filteredEvents;

    /**
     * Weak references so that holding the front activity never keeps a finished activity in
     * memory.
     */
    public WeakReference<Activity> foregroundActivity = new WeakReference<Activity>(null);
    public WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);
    /**
     * Captured when the instance is built, so handleUncaughtException and shutdown can hand
     * control back to the handler that was in place before installExceptionHandler.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;

    public ActivityHolder() {
        promotionStore = null;
        sessionTimer = null;
        initialized = false;
        sdkActive = false;
        inForeground = false;
        keyboardVisible = false;
        filteredEvents = new ArrayList<String>();
        configReceiver = new ConfigChangeReceiver();
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        activityTracker = new ActivityTracker();
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet, and the second
     * check inside it stops two racing threads from each building one.
     */
    public static ActivityHolder getInstance() {
        // lock is needed for multithreaded systems
        if (ActivityHolder.instance == null) {
            synchronized (instanceLock) {
                if(ActivityHolder.instance == null) {
                    ActivityHolder.instance = new ActivityHolder();
                }
            }
        }
        return ActivityHolder.instance;
    }

    @Override
    public void onSessionStart(){
        sdkActive = true;
    }

    /**
     * With restore set and no error state, cached promotion data is read from secure storage and
     * no network calls are made. Otherwise the full loadCampaigns chain runs. If the saved data is
     * missing, promotionStore keeps its earlier value.
     */
    public void start(AppDefinition adef, boolean restore) {

        // Saves the adef for later retrieval
        this.config = adef;

        // Setup the configuration for the tracker
        AbbiSdkApi.getInstance().setAnalyticsEnabled(config.isEventsEnabled());

        // Log the configuration settings to Logcat

        logAppData();

        // setPowerModeEnabled only affects this step if it is called before start.
        if (powerModeEnabled) {
            // Set the state to active
            StateManager.getInstance().activate();
        }

        ImageCache.getInstance().cleanUp();

        //Pre-Caching fonts
        FontCache.getInstance().refreshFontsCache();

        // The goal tracker is rebuilt only when the config has actions. With null actions, any
        // tracker from an earlier start is left as it is.
        if (this.config.getActions() != null) {
            // Stop existing campaigns in order to initialize them with a new adef
            if (goalTracker != null) {
                // The old tracker is stopped before it is dropped so that it does not go on
                // sampling next to its replacement.
                goalTracker.stopSampling();
                goalTracker = null;
            }
            goalTracker = new RuleBasedGoalTracker(this.config);
            new UserDataFetcher().fetchPluginData(this.config.getActions(), this.config.getAttributes());
        }

        //Restore the last version processed
        if (restore && !StateManager.getInstance().isErrorState()) {
            try {
                JSONObject djson = SecureStorage.getInstance().loadSecuredJson("PROMOTION_DATA");
                if (djson != null) {
                    promotionStore = PromotionStore2.create();
                    promotionStore.load(djson, true);
                }
            } catch (Exception ex) {
                Logger2.error(ex.getLocalizedMessage());
            }
        }
        else
        {
            loadCampaigns();
        }
    }

    /**
     * Replays the started and resumed callbacks for an activity that was already showing before
     * tracking began, so sessionDepth, the references and the keyboard listener match the state
     * that lifecycle events would have produced. Null or not-ready activities are ignored.
     */
    public void trackActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        if (!ViewUtils2.isActivityReady(activity)){
            return;
        }

        currentActivity = new WeakReference<>(activity);
        foregroundActivity = new WeakReference<Activity>(activity);

        onActivityStarted(activity);
        onActivityResumed(activity);
    }

    /**
     * Marks the holder initialized, listens for configuration changes and starts the activity
     * tracker. If no activity is known yet, it picks one through getCurrentActivity, which falls
     * back to SdkViewHelper, and replays its callbacks. Errors from that lookup are only logged.
     */
    public void register(Application app) {
        Logger2.info("App Inspector Started");
        initialized = true;
        app.registerReceiver(configReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        if (activityTracker != null) {
            activityTracker.start();
        }
        try {
            if(currentActivity.get() == null) {
                trackActivity(this.getCurrentActivity());
            }
        }
        catch(Exception e){
            Logger2.error(e.getMessage());
        }
    }

    /**
     * The error log is sent only while a session is active. The one-second sleep gives that send
     * time to run. Because the hand-off sits in finally, the previous handler, or exit status 1
     * when there is none, is reached even if sending or sleeping throws.
     */
    public final void handleUncaughtException(Thread thread, Throwable e) {
        Logger2.logThrowable(e);
        Logger2.error("==ERR Failed to init handleUncaughtException " + e.getLocalizedMessage());
        try {
            // Sending the status of this error to the tracker
            if (sdkActive)
            {
                AbbiSdkApi.getInstance().sendErrorLog(thread, e);
            }
            // Giving the tracker some time to do it's job
            Thread.sleep(1000);
        } catch (Exception ex) {
        } finally {
            // Return the original Exception handler
            if (defaultExceptionHandler != null) {
                defaultExceptionHandler.uncaughtException(thread, e);
            } else {
                System.exit(1);
            }
        }
    }

    /**
     * Appends to the list, so duplicates are kept.
     */
    public void addFilteredEvents(List<String> events) {
        this.filteredEvents.addAll(events);
    }

    /**
     * Reads __ctx__.promotions and, for each promotion whose filter.pmode.status is FILTER,
     * appends "- " plus its msg followed by two line separators. For example, one filtered
     * promotion with msg "x" gives "- x" and two blank lines. The text is broadcast only when it
     * is non-empty. A missing __ctx__ is caught by the outer catch. A promotion without a filter
     * ends the loop through the inner catch, and the messages collected up to then are still sent.
     */
    public final void showSimulateDialog(JSONObject djson) {
        try {
            JSONObject collection = null;
            JSONObject ctxSection = null;

            ctxSection = djson.optJSONObject("__ctx__");
            collection = ctxSection.optJSONObject("promotions");

            final StringBuilder message = new StringBuilder();

            try {
                JSONArray names = collection.names();
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        final JSONObject pmode = collection.optJSONObject((String) names.get(i)).optJSONObject("filter").optJSONObject("pmode");
                        if (pmode != null && pmode.optString("status").equals("FILTER")) {
                            final String msg = pmode.optString("msg");
                            message.append("- " + msg).append(System.getProperty("line.separator")).append(System.getProperty("line.separator"));
                        }
                    }
                }
            } catch (Exception ex) {
                Logger2.logException(ex);
            }
            Logger2.debug("simulate dialog \n" + message);
            if (message.length() != 0) {
                Bundle b = new Bundle();
                b.putString("message", message.toString());
                ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.BUS_KEY_SIMULATE_ERROR_MESSAGE", b);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public void setPowerModeEnabled(boolean enable) {
        powerModeEnabled = enable;
    }

    /**
     * Clearing both references makes the next getCurrentActivity call query SdkViewHelper again.
     */
    @Override
    public void onSessionStop(){
        // Clear also previous activity stored
        foregroundActivity =  new WeakReference<Activity>(null);
        this.currentActivity = new WeakReference<Activity>(null);
        sdkActive = false;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.foregroundActivity =  new WeakReference<Activity>(currentActivity);
        this.currentActivity =  new WeakReference<Activity>(currentActivity);
    }

    @Override
    public void onKeyboardToggled(boolean keyboardStatus) {
        keyboardVisible = keyboardStatus;
    }

    /**
     * Stops and drops the session before resetting the tracking state. sessionDepth goes back to
     * -1, so the next started activity counts from zero again.
     */
    public void shutdown() {
        if (sessionTimer != null) {
            sessionTimer.stopSession();
            sessionTimer = null;
        }
        initialized = false;
        clearTracking();
        goalTracker = null;
        sessionDepth = -1;
        foregroundActivity = new WeakReference<>(null);
        currentActivity = new WeakReference<>(null);

        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
    }

    public AppDefinition getConfig() {
        return this.config;
    }

    /**
     * Prefers the cached foreground activity. Otherwise it asks SdkViewHelper and caches the
     * answer, even a null one.
     */
    public Activity getCurrentActivity() {
        Activity activity;
        if(foregroundActivity.get() != null) {
            activity = foregroundActivity.get();
        }
        else{
            activity = SdkViewHelper.getCurrentActivity();
            foregroundActivity = new WeakReference<Activity>(activity);
        }

        return activity;
    }

    public List<String> getFilteredEvents() {
        return this.filteredEvents;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    /**
     * Works only when multi-language is enabled. A language the user has chosen is mapped by name
     * through langNames; optString yields an empty string when the name is missing. Without a
     * chosen language, the device locale is looked up in locales and that entry's name is saved as
     * the user's language. For example, the language "French" with langNames {"French":"12"}
     * returns "12". Any non-empty id is also stored as the pending state. The method returns null
     * when the feature is off.
     */
    public final String fetchLanguageId() {
        String languageId = null;
        try {

            if (this.config != null && this.config.isMultiLanguageEnabled()) {

                String language=UserData.getInstance().getLanguage();
                if (!TextUtils.isEmpty(language)) {
                    //RETURN THE LANGUAGE ID OF THE CHOSEN LANGUAGE NAME
                    JSONObject langNames = this.config.getLangNames();
                    if (langNames != null) {
                        languageId = langNames.optString(language);
                    }
                }
                else {
                    //FETCH LANGUAGE FROM DEVICE LOCALE
                    JSONObject locales = this.config.getLocales();
                    if (locales != null) {
                        JSONObject locale = locales.optJSONObject(UserData.getInstance().getLocale());
                        if (locale != null) {
                            languageId = locale.optString("id");
                            language = locale.optString("name");
                            UserData.getInstance().setLanguage(language);
                        }
                    }
                }

                if (!TextUtils.isEmpty(languageId)) {
                    UserData.getInstance().setPendingState(languageId);
                }
            }
        }
        catch(Exception e){
            Logger2.error("failed to get language id "+e.getMessage());
        }
        return languageId;
    }

    /**
     * Translations are requested only for a non-empty language id. Every path, including the error
     * callback, continues to fetchPromotions, so the chain always reaches the promotion request.
     */
    public final void fetchLanguageMap() {
        String languageId = fetchLanguageId();
        //INVOKE IFF LANGUAGE HAS BEEN SELECTED - opt in
        if (!TextUtils.isEmpty(languageId)) {
            Logger2.info("Fetching multi language map");
            // Sending the request
            AbbiSdkApi.getInstance().fetchTranslations(languageId, new ResponseListener() {
                @Override
                public void onError(JSONObject djsonError, Error error) {
                    Logger2.error("Fetching multi language map - httpCallCompletedWithError");
                    fetchPromotions();
                }

                @Override
                public void onResponse(JSONObject djson, Map<String, List<String>> headers) {
                    Logger2.debug("Fetching multi language map - httpCallCompletedWithOk");
                    if (djson != null) {
                        // Generate a new dictionary in order to hold the version / configuration
                        promotionStore = PromotionStore2.create();
                        if (StateManager.getInstance().isNotIdle() || (config != null && config.isDisablePromoCaching())) {
                            //do nothing
                        } else {
                            PromoManager.getInstance().saveJson(djson);
                        }
                    }
                    // In any case continue
                    fetchPromotions();
                }
            });
        }
        else{
            fetchPromotions();
        }
    }

    /**
     * Deletes the local lists folder, then downloads every configured list on the network
     * executor. listNames is filled completely before any download is submitted, so an early
     * callback cannot empty it too soon. fetchLanguageMap runs only after every key has reported
     * back through onResult. With no lists, it runs at once.
     */
    public final void loadCampaigns() {
        if (config != null && (config.getLists() != null && config.getLists().length() > 0)) {
            final List<String> listNames = new ArrayList<>();
            try {
                Context context = this.getCurrentActivity();
                if (context != null) {
                    ViewUtils2.deleteRecursively(new File(context.getFilesDir(), "/lists"));
                }
            }
            catch (Exception ex){
                Logger2.error("failed to delete folder "+ex.getMessage());
            }
            final JSONObject listJSON = config.getLists();
            Iterator<?> keys = listJSON.keys();

            while( keys.hasNext() ) {
                String key = (String)keys.next();
                listNames.add(key);
            }
            keys = listJSON.keys();
            while( keys.hasNext() ) {
                String key = (String)keys.next();
                String url = listJSON.optString(key);
                ExecutorManager.executeOnNetworkExecutor(new FileDownloadTask(key, url, new ResultCallback() {
                    @Override
                    public void onResult(String key) {
                        listNames.remove(key);

                        //WE WAIT UNTIL ALL LISTS DOWNLOADED OR FAILED
                        //IN ORDER FOR LISTS TO EXIST FOR CAMPAIGN FILTERING
                        if (listNames.isEmpty()) {
                            fetchLanguageMap();
                        }
                    }
                }));
            }
        }
        else{
            fetchLanguageMap();
        }
    }

    /**
     * Without a config, returns 5; otherwise returns the config's offline-days value.
     */
    public int getPromotionLimit() {
        if (config == null) {
            // Default setting
            return 5;
        }
        return config.getOfflineDays();
    }

    /**
     * Without a config, returns 10; otherwise returns the config's offline-records value.
     */
    public int getCampaignLimit() {
        if (config == null) {
            // Default setting
            return 10;
        }
        return config.getOfflineRecords();
    }

    /**
     * Without a config, returns 1000; otherwise returns the config's offline-files value.
     */
    public int getRefreshInterval() {
        if (config == null) {
            // Default setting
            return 1000;
        }
        return config.getOfflineFiles();
    }

    public int getPowerModeDuration() {
        if (config == null) {
            return 5000;// Default setting is 5 seconds
        } else {
            return config.getPowerIntervalMs();
        }
    }

    /**
     * Setting both references here makes the new activity current even before it is started or
     * resumed.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger2.info("onActivityCreated : "+activity.getClass().getName());
        foregroundActivity =  new WeakReference<Activity>(activity);
        currentActivity =  new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger2.info("onActivityDestroyed : "+activity.getClass().getName());
        if (activityTracker != null) {
            activityTracker.remove(activity);
        }
    }

    /**
     * Tracking is paused for every activity except the ads activity named in the check.
     * inForeground becomes true only when the pause comes from a configuration change, so the stop
     * that follows a rotation is not treated as going to the background.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        try {
            String className = activity.getClass().getCanonicalName();
            Logger2.debug("onActivityPaused() for activity: %s", className);
            // call the AbbiSdkApi for on state change
            AbbiSdkApi.getInstance().setScreenChanged(true);
            if (!"com.google.android.gms.ads.AdActivity".equals(className)) {
                if (activityTracker != null) {
                    activityTracker.pause(activity);
                }
            }
            inForeground = activity.isChangingConfigurations();
        } catch (Exception e) {
            Logger2.error("Error: %s", e.toString());
        }
    }
    /**
     * Makes the activity current, resumes tracking except for the ads activity, and reports a view
     * transition. It also clears inForeground, so a later stop can count as backgrounding. The
     * keyboard listener is attached only on API 16 and above.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        try {
            foregroundActivity =  new WeakReference<Activity>(activity);
            currentActivity =  new WeakReference<Activity>(activity);
            // call the AbbiSdkApi for on state change
            AbbiSdkApi.getInstance().setScreenChanged(false);
            if (!"com.google.android.gms.ads.AdActivity".equals(activity.getClass().getCanonicalName())) {
                if (activityTracker != null) {
                    activityTracker.resume(activity);
                }
            }
            AbbiSdkApi.getInstance().onViewTransition();
            inForeground = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                SoftKeyboardWatcher.addListener(foregroundActivity, this);
            }
        } catch (Exception e) {
            Logger2.error("Error: %s", e.toString());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger2.info("onActivitySaveInstanceState : "+activity.getClass().getName());
    }

    /**
     * The return-from-background check runs before the increment. When the depth is 0 and
     * wasBackgrounded is set, the last stop took the depth to zero, so the session is told the app
     * is in the foreground again. For example, stopping the front activity takes the depth 1 -> 0
     * and sets the flag; the next start sees 0, clears the background state, then counts up to 1.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        try {
            String activityName = activity.getClass().getSimpleName();

            Logger2.info("onActivityStarted : "+activityName+" current sessionDepth :  "+sessionDepth);

            // App returns from background
            if (sessionTimer != null &&  !inForeground && sessionDepth == 0 && wasBackgrounded) {
                sessionTimer.setAppInBackground(false);
            }
            wasBackgrounded = false;
            if (sessionDepth < 0) {
                sessionDepth = 0;
            }
            startedActivities.put(activityName, true);
            sessionDepth++;
            Logger2.debug("onActivityStarted-- sessionDepth :  "+sessionDepth);
            // The extra marks the intent as handled, so a deep link is processed once per intent
            // even when the activity is started again.
            if(!activity.getIntent().hasExtra("wm__DONE")) {

                DeepLinkHandler.handleDeepLink(activity.getIntent());
                activity.getIntent().putExtra("wm__DONE", 0);
            }
        } catch (Exception ex) {
            // Log the error to the Logcat
            Logger2.error("cant handle with getIntent "+ex);
        }
    }

    /**
     * The depth is lowered only for a class name currently marked started, and it is kept at zero
     * or above. The session goes to the background only when the depth reaches 0 outside a
     * configuration change and the stopped activity matches the foreground reference by toString.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        try {
            String activityName = activity.getClass().getSimpleName();
            Logger2.info("onActivityStopped : "+activityName+" current sessionDepth :  "+sessionDepth);
            if (startedActivities != null && startedActivities.containsKey(activityName)) {
                if (startedActivities.get(activityName)) {
                    sessionDepth--;
                    if (sessionDepth < 0) {
                        sessionDepth = 0;
                    }
                    startedActivities.put(activityName, false);
                }

            }
            Logger2.debug("onActivityStopped-- sessionDepth : "+sessionDepth);
            // Last started activity stopped: the app went to background
            if (sessionTimer != null && !inForeground && sessionDepth == 0) {
                if (foregroundActivity.get() != null) {
                    if (activity.toString().equals(foregroundActivity.get().toString())) {
                        sessionTimer.setAppInBackground(true);
                        wasBackgrounded = true;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("Error: %s", e.toString());
        }
    }

    /**
     * Without a config, returns 5 taps.
     */
    public int getPowerModeTaps() {
        if (config == null) {
            return 5;    // Default setting is 5 taps
        } else {
            return config.getPowerTaps();
        }
    }

    /**
     * Either outcome ends in startSessionTimer. An error clears any existing store. A response
     * first shows the simulate message, then replaces the store with the freshly loaded data; the
     * false flag differs from the true used when restoring from storage.
     */
    public final void fetchPromotions() {

        Logger2.info("Fetching campaigns from server (getPromotions)");
        AbbiSdkApi.getInstance().fetchPromotionsList(new ResponseListener() {
            @Override
            public void onError(JSONObject djsonError, Error error) {
                // Log the error
                if(djsonError == null)
                {
                    djsonError = new JSONObject();
                }
                Logger2.error("httpCallCompletedWithError() promotion request went wrong. error: " + djsonError.toString());
                if (promotionStore != null) {
                    promotionStore.clear();
                }
                startSessionTimer();
            }

            @Override
            public void onResponse(JSONObject djson, Map<String, List<String>> headers) {
                showSimulateDialog(djson);
                CampaignManager.getInstance();

                // Generate a new dictionary in order to hold the version / configuration
                promotionStore = PromotionStore2.create();
                promotionStore.load(djson, false);

                startSessionTimer();
            }
        });
    }

    /**
     * Logs the session caps and power-mode settings, with "Unknown" for any cap key that is
     * missing.
     */
    public final void logAppData() {
        if (config != null) {
            StringBuilder appData = new StringBuilder();
            appData.append("App data loaded successfully:")
                    .append("\nMax impressions in a session: ").append(config.getCaps().optString("max_session_imps", "Unknown"))
                    .append("\nMax impressions of trigger API in a session: ").append(config.getCaps().optString("max_session_api_imps", "Unknown"))
                    .append("\nMax impressions of static campaigns in a session: ").append(config.getCaps().optString("max_session_static_imps", "Unknown"))
                    .append("\nPower mode number of taps: ").append(config.getPowerTaps())
                    .append("\nPower mode duration of tap: ").append(config.getPowerIntervalMs())
                    .append("\n");
            Logger2.info(appData.toString());
        }
    }

    /**
     * The new handler chains to defaultExceptionHandler, which is the handler captured when this
     * instance was built.
     */
    public void installExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                handleUncaughtException(thread, e);
            }
        });
    }

    /**
     * Uses a fetch interval of 1800 when there is no config. Each call builds a new Session and
     * assigns it to sessionTimer.
     */
    public final void startSessionTimer() {
        long sessionTimeout = SdkSettings.getSessionTimeout();
        long fetchInterval = 1800L;

        if (config != null) {
            fetchInterval = config.getFetchInterval();
        }

        // goalTracker is null here when the config had no actions.
        sessionTimer = new Session(this, sessionTimeout, fetchInterval, goalTracker);

        // call the AbbiSdkApi.onSessionStart because there is a new session started
        AbbiSdkApi.getInstance().onSessionStart();
    }

    /**
     * Resets the activity tracker's recorded state; shutdown calls this.
     */
    public void clearTracking() {
        if (activityTracker != null) {
            activityTracker.reset();
        }
    }

    /**
     * Stops the goal tracker's sampling but keeps the object, unlike shutdown, which drops it.
     */
    public void stopCampaigns() {
        if (goalTracker != null) {
            goalTracker.stopSampling();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}

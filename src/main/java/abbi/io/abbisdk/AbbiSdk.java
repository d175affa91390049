/*
 * Static entry point that starts, configures, restarts and stops the SDK, and moves host-app calls
 * onto a serial executor. Most public setters wrap their work in runOnSdkThread, which parks it in
 * a queue until an app key other than "-1" is set. startWithKeyAndSecret sets the credentials,
 * drains that queue and queues a start task that calls initialize and then fetchAppData. A fetched
 * or cached config goes through handleAppData, which registers ActivityHolder and applies the
 * config, saving the raw JSON under APP_DEF for offline use. Static fields hold the shared state:
 * the started/stopped flags, the Application, and a pending trigger key and deep link that the
 * DATA_FETCHED listener replays.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.jsbridge.WebBridge;
import abbi.io.abbisdk.model.PromotionEventsData;
import org.json.JSONObject;

public class AbbiSdk {
  /**
   * Replaced on every initialize call; the previous instance is unregistered first, so only one
   * DATA_FETCHED listener from this class stays registered.
   */
  public static ListenerRegistry.BroadcastListener broadcastListener;
  /**
   * Set by launchCampaignByTrigger while promotions are not loaded yet, and read and cleared by
   * the DATA_FETCHED listener. Only the latest key survives, because each early trigger overwrites
   * it.
   */
  public static String pendingTriggerKey;

  public static String getPendingTriggerKey() {
    return AbbiSdk.pendingTriggerKey;
  }

  /**
   * Returns the value just stored, so a caller can assign and read in one expression.
   */
  public static String setPendingTriggerKey(String pendingTriggerKey) {
    AbbiSdk.pendingTriggerKey = pendingTriggerKey;
    return AbbiSdk.pendingTriggerKey;
  }

  /**
   * Maps a few fixed codes to settings and ignores any other code, since there is no default
   * branch. For example, handleAppData passes 1739 when the x-abbi-debug header is present, which
   * sets Logger2.enabled and logs a confirmation. Codes 0 and 1111 pick the API environment, and
   * 1578 turns on hybrid mode.
   */
  public static void setApplicationType(int appType) {
    switch (appType) {
      case 0:
        ApiClient.setEnvironment("QA");
        break;
      case 1111:
        ApiClient.setEnvironment("STAGING");
        break;
      case 1578:
        SdkSettings.setHybrid(true);
        break;
      case 1739:
        Logger2.enabled = true;
        Logger2.info("ABBI_SDK | Logs enabled");
        break;
    }
  }


  /**
   * The stopped check runs when the queued task executes, not at call time, so a listener set just
   * before stopSdk can still be dropped.
   */
  public static void setCampaignInfoListener(final ABBI.WMCampaignInfoListener listener) {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        if (AbbiSdk.isStopped()) {
          return;
        }
        Logger2.info("ABBI_SDK | Campaign info delegate was set");
        SdkSettings.setCampaignInfoListener(listener);
      }
    });
  }

  public static void setAnalyticsListener(final WMListeners.WMAnalyticsListener listener) {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        if (AbbiSdk.isStopped()) {
          return;
        }
        Logger2.info("ABBI_SDK | Analytics Listener was set");
        SdkSettings.setAnalyticsListener(listener);
      }
    });
  }

  /**
   * The encryption flag, self-hosted URL and proxy URLs are applied synchronously. The listeners,
   * language, user id and starting campaign go through runOnSdkThread and stay queued until the
   * start below sets the credentials. If neither an Application nor an Activity is given, these
   * settings are still applied but no start happens.
   */
  public static void start(WMStartOptions options) {
    SdkSettings.setEncryptAllData(options.isEncryptAllData());
    if (options.getApplicationType() != null) {
      setApplicationType(options.getApplicationType().getValue());
    }
    if (options.getCampaignInfoListener() != null) {
      setCampaignInfoListener(options.getCampaignInfoListener());
    }
    if (options.getAnalyticsListener() != null) {
      setAnalyticsListener(options.getAnalyticsListener());
    }
    if (options.getEventFilters() != null) {
      setEventFilters(options.getEventFilters());
    }
    if (options.getSelfHostedURL() != null) {
      if (options.shouldAcceptSelfSignedCertificate()) {
        TrustAllManager.trustAllCertificates();
      }
      ApiClient.setSelfHostedUrl(options.getSelfHostedURL());
    }
    if (options.getProxyGatewayURL() != null){
      // Only the analytics mode sends the URL to the stats proxy; any other mode, including null,
      // sets the general proxy gateway.
      if (options.getProxyGatewayMode() == WMProxyOptionMode.WM_PROXY_OPTION_MODE_ANALYTICS){
        ApiClient.setStatsProxyUrl(options.getProxyGatewayURL());
      } else {
        ApiClient.setProxyGatewayUrl(options.getProxyGatewayURL());
      }
    }
    if (options.getAutomationEnabled() != null) {
        SdkSettings.setAutomationEnabled(options.getAutomationEnabled());
    }
    if (options.isPowerModeEnabled() != null) {
      ActivityHolder.getInstance().setPowerModeEnabled(options.isPowerModeEnabled());
    }
    if (options.getSessionTimeout() != null){
      SdkSettings.setSessionTimeout(options.getSessionTimeout());
    }
    if (!TextUtils.isEmpty(options.getLanguage())) {
      setLanguage(options.getLanguage());
    }
    if (!TextUtils.isEmpty(options.getUserId())) {
      setUserId(options.getUserId());
    }
    if (!TextUtils.isEmpty(options.getStartingCampaignId())) {
      triggerCampaignById(options.getStartingCampaignId());
    }
    // An Application takes precedence, so the Activity is only used, and tracked, when no
    // Application is given.
    if (options.getApp() != null) {
      startWithKeyAndSecret(options.getAppKey(), options.getAppSecret(), options.getApp());
    } else if( options.getActivity() != null){
      startWithActivity(options.getAppKey(), options.getAppSecret(), options.getActivity());
    }
  }

  /**
   * Starts ActivityHolder with the parsed config and persists the raw JSON under APP_DEF, which
   * loadCachedAppDefinition later reads back when a fetch fails. It then initializes the stored
   * events. A null configJson would throw before storage, after ActivityHolder has already
   * started.
   */
  public static void applyConfigAndRefresh(final AppDefinition appConfig, boolean reload, JSONObject configJson) {
    ActivityHolder.getInstance().start(appConfig, reload);
    SecureStorage.getInstance().saveSecuredString("APP_DEF", configJson.toString());
    AbbiSdkApi.getInstance().initStoredEvents();
  }

  /**
   * Volatile so that the unsynchronized null check in resolveApplication sees a value written by
   * another thread.
   */
  public static volatile Application application;
  /**
   * Monitor for the reflective Application lookup in resolveApplication.
   */
  public static final Object lock = new Object();

  /**
   * The cast requires an Application instance; passing an Activity or another Context throws
   * ClassCastException.
   */
  public static void setApplicationContext(Context context) {
    synchronized (AbbiSdk.class) {
      application = (Application) context;
    }
  }

  /**
   * An app key of "-1" means credentials are not set yet. Until startWithKeyAndSecret sets them,
   * work is queued instead of run, so setters called before start keep their order relative to the
   * start task.
   */
  public static void runOnSdkThread(Runnable runnable) {
    if (!SdkSettings.getAppKey().equals("-1")) {
      ExecutorManager.executeSerial(runnable);
    } else {
      ExecutorManager.addToSerialQueue(runnable);
    }
  }

  public static LifecycleObserver lifecycleObserver;
  public static String pendingDeepLink;

  /**
   * Unlike the listener setters, this does not check the stopped flag.
   */
  public static void setPrivateUserAttribute(final String key, final Object value) {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        UserData.getInstance().getCounters().getPrivateAttributes().put(key, value);
      }
    });
  }

  /**
   * Does no stopped check itself; the DATA_FETCHED listener calls it to replay a parked trigger.
   */
  public static void triggerCampaign(String key, String deepLink) {
    launchCampaignByTrigger(key, deepLink);
  }

  /**
   * Tracks the activity before starting so that ActivityHolder already holds it when the start
   * task runs.
   */
  public static void startWithActivity(final String apiKey, final String secret, Activity activity) {
    ActivityHolder.getInstance().trackActivity(activity);
    startWithKeyAndSecret(apiKey, secret, activity.getApplication());
  }

  /**
   * The lifecycle observer is created even when the method then returns early. A second call while
   * running is ignored. After stopSdk clears started, a new call starts again. An empty key or
   * secret aborts before any state changes.
   */
  public static void startWithKeyAndSecret(final String apiKey, final String secret, Application app) {
    if (lifecycleObserver == null) {
      lifecycleObserver = new LifecycleObserver(app);
    }
    if (started && !stopped) {
      return;
    }
    if (apiKey.isEmpty() || secret.isEmpty()) {
      return;
    }
    SdkSettings.setCredentials(apiKey, secret);
    // Credentials are set first, so once the queue is drained, new runOnSdkThread calls execute
    // directly instead of queuing.
    ExecutorManager.drainSerialQueue();
    final Application application = app;
    ExecutorManager.executeSerial(new Runnable() {
      @Override
      public void run() {
        // RestrictionsManager exists only from API 21. A managed restriction wmSDKDisabled=true
        // returns before startSdk, so started stays false. Any exception from the restrictions
        // lookup is only logged, and the start continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          try {
            RestrictionsManager restrictionsManager = (RestrictionsManager) application.getApplicationContext().getSystemService(Context.RESTRICTIONS_SERVICE);
            Bundle restrictionsBundle = restrictionsManager.getApplicationRestrictions();
            boolean wmSDKDisabled = restrictionsBundle.getBoolean("wmSDKDisabled", false);
            if (wmSDKDisabled) {
              return;
            }
            // The managed org id is stored both as a regular user attribute and on UserData.
            String orgId = restrictionsBundle.getString("wmSDKOrg", null);
            if (!TextUtils.isEmpty(orgId)) {
              setUserAttribute("wmSDKOrg", orgId);
              UserData.getInstance().setWmSdkOrg(orgId);
            }
          } catch (Exception e) {
            Logger2.error(e.getMessage());
          }
        }
        startSdk(apiKey, application);
        reloadData();
        // Cleared only after initialize and the fetch request have been issued, so
        // stopped-checking setters queued before this point still see the old value.
        stopped = false;
      }
    });
  }

  public static void startSdk(String apiKey, Application application) {
    initialize(apiKey,application);
  }

  public static void startWithKeySecretUrl(final String apiKey, final String secret, String selfHostedUrl, Application application) {
    ApiClient.setSelfHostedUrl(selfHostedUrl);
    startWithKeyAndSecret(apiKey, secret, application);
  }

  /**
   * Empty or null event names are logged and dropped, and null attributes are replaced by an empty
   * map before recording.
   */
  public static void trackEvent(final String eventName, final Map customAttributes, final String eventType) {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        if (AbbiSdk.isStopped()) {
          return;
        }
        if (eventName != null && !eventName.isEmpty()) {
          Logger2.info("ABBI_SDK | Send tracked event with name: " + eventName);
          GoalsManager.getInstance().recordGoalEvent(eventName, customAttributes == null ? new HashMap() : customAttributes, eventType);
        } else {
          Logger2.info("ABBI_SDK | Error | Can't send empty tracked event");
        }
      }
    });
  }

  public static void setEventFilters(final List<String> events) {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        if (AbbiSdk.isStopped()) {
          return;
        }
        Logger2.info("ABBI_SDK | setEventsFilter : " + events);
        ActivityHolder.getInstance().addFilteredEvents(events);
      }
    });
  }

  /**
   * Queues one task per key. A null map throws on keySet, and the exception is only logged.
   */
  public static void setPrivateUserAttributes(Map<String, Object> customAttributes) {
    try {
      for (String key : customAttributes.keySet()) {
        setPrivateUserAttribute(key, customAttributes.get(key));
      }
    } catch (Exception ex) {
      Logger2.error("Failed to setPrivateUserAttributes  , err " + ex.getLocalizedMessage());
    }
  }

  /**
   * Set by stopSdk and cleared at the end of the start task. Listener setters, trigger calls,
   * dismissCampaign and restart check it.
   */
  public static boolean stopped;

  /**
   * Read by handleAppData on an enabled config and handed to PromotionStore2 as the starting
   * campaign.
   */
  public static String startingCampaignId;
  /**
   * True from initialize until the end of a successful stopSdk; restart and stopSdk do nothing
   * while it is false.
   */
  public static boolean started;

  public static void processAppData(JSONObject json, Map<String, List<String>> headers, boolean fromStorage) {
    handleAppData(json, headers, fromStorage);
  }

  public static boolean setStopped(boolean stopped) {
    AbbiSdk.stopped = stopped;
    return AbbiSdk.stopped;
  }

  public static String getPendingDeepLink() {
    return AbbiSdk.pendingDeepLink;
  }

  public static String setPendingDeepLink(String pendingDeepLink) {
    AbbiSdk.pendingDeepLink = pendingDeepLink;
    return AbbiSdk.pendingDeepLink;
  }


  /**
   * The listener replays a parked trigger once promotion data is fetched. For example, triggering
   * key "k" before load parks "k"; on DATA_FETCHED, triggerCampaign("k", link) runs again and both
   * pending values are cleared. A null eventName throws inside the try and is only logged.
   */
  public static void initialize(String key, Application application) {
    started = true;
    AbbiSdk.application = application;
    UserData.getInstance().getSdkVersion();
    UserData.getInstance().getAppName();
    UserData.getInstance().getAppVersion();
    if (broadcastListener != null) {
      ListenerRegistry.getInstance().unregister(broadcastListener);
    }
    broadcastListener = new ListenerRegistry.BroadcastListener() {
      @Override
      public void onBroadcast(String eventName, Bundle extras) {
        try {
          if (eventName.equals("walkme.sdk.DATA_FETCHED") && AbbiSdk.getPendingTriggerKey() != null) {
            AbbiSdk.triggerCampaign(AbbiSdk.getPendingTriggerKey(), AbbiSdk.getPendingDeepLink());
            AbbiSdk.setPendingTriggerKey(null);
            AbbiSdk.setPendingDeepLink(null);
          }
        } catch (Exception ex) {
          Logger2.error("error handle broadcast Event " + ex);
        }
      }
    };
    ListenerRegistry.getInstance().register(broadcastListener, "walkme.sdk.DATA_FETCHED");
  }


  /**
   * No stopped check. A null value is logged as the text "null" and still stored.
   */
  public static void setUserAttribute(final String key, final Object value) {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        Logger2.info("ABBI_SDK | User attribute was set\nKey = " + key + "\nValue = " + (value != null ? value.toString() : "null"));
        UserData.getInstance().getCounters().setAttribute(key, value);
      }
    });
  }

  /**
   * Checks run in this order. While promotions are not loaded, the key and deep link are parked
   * for the DATA_FETCHED replay. An empty key or a busy, non-error state is rejected. A key with
   * no promotions is rejected. Otherwise only the first promotion id is used. Any exception,
   * including JSON failures, is logged at info level.
   */
  public static void launchCampaignByTrigger(final String key, final String deepLink) {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        Logger2.info("ABBI_SDK | Triggered campaign with key: " + key);
        try {
          if (!PromotionStore2.getInstance().isLoaded()) {
            Logger2.debug("Downloading Promotions, Can't show promotion yet");
            AbbiSdk.setPendingTriggerKey(key);
            AbbiSdk.setPendingDeepLink(deepLink);
            return;
          }
          // The same error text is logged when the state machine is busy, even if the key is not
          // empty.
          if (TextUtils.isEmpty(key) || (StateManager.getInstance().isNotIdle() && !StateManager.getInstance().isErrorState())) {
            Logger2.error("ABBI_SDK | Error | Can't show campaign with empty trigger");
            return;
          }
          if (PromotionStore2.getInstance().getPromotionIds(key).isEmpty()) {
            Logger2.error("ABBI_SDK | Error | Can't show campaign with key " + key + " because key does not exist");
            return;
          }
          List<String> promotionIds = PromotionStore2.getInstance().getPromotionIds(key);
          if (!promotionIds.isEmpty()) {
            if (!TextUtils.isEmpty(deepLink)) {
              Logger2.info("Campaign %s triggered with key %s with deep link %s", promotionIds.get(0), key, deepLink);
              String promotionIdBase64 = SdkViewHelper.base64Encode(new JSONObject().put("promotion_id", promotionIds.get(0)).put("url", deepLink).toString());
              PromotionClickHandler.handlePendingPromotionAction("abbi://safestart/" + promotionIdBase64, PromotionEventsData.PromotionKind.TRIGGER_API, "", "");
            } else {
              Logger2.info("Campaign %s triggered with key %s", promotionIds.get(0), key);
              CampaignManager.getInstance().setPendingCampaign(promotionIds.get(0), PromotionEventsData.PromotionKind.TRIGGER_API, "", "", null);
            }
          }
        } catch (Exception ex) {
          Logger2.info("ABBI_SDK | Error | Failed to launch trigger API campaign with key " + key);
        }
      }
    });
  }

  /**
   * A null map is only logged, and nothing is stored.
   */
  public static void setUserAttributes(final Map<String, Object> attrs) {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        synchronized (this) {
          try {
            Logger2.info("ABBI_SDK | User attributes were set\nAttributes = " + (attrs != null ? attrs.toString() : "null"));
          } catch (Exception e) {}
          if (attrs != null) {
            UserData.getInstance().getCounters().setAttributes(attrs);
          }
        }
      }
    });
  }

  public static void applyAppConfig(AppDefinition appDefinition, boolean reload, JSONObject response) {
    applyConfigAndRefresh(appDefinition, reload, response);
  }

  /**
   * The reload flag comes from processAppData's fromStorage, or is true for the cached config.
   * Resource manifest saving and debug-flag detection each have their own try, so a failure there
   * does not stop the enable or disable decision. Any other failure, such as a bad AppDefinition,
   * is logged and leaves the SDK unconfigured.
   */
  public static void handleAppData(JSONObject response, Map<String, List<String>> headers, boolean reload) {
    try {
      final AppDefinition appDefinition = new AppDefinition(response);
      UserData.getInstance().attachAppDefinition(appDefinition);
      try {
        Application application = resolveApplication();
        if(application!=null) {
          PreferenceStore.saveManifest(application, response.getJSONObject("__ctx__").optJSONObject("resources"));
        }
      } catch (Exception e) {
        Logger2.logException(e);
        Logger2.error("Failed to parse resources: %s", e.getMessage());
      }
      try {
        String debugHeaderValue = HeaderUtils.getFirstHeader(headers, "x-abbi-debug");
        if (debugHeaderValue != null) {
          setApplicationType(1739);
        }
        // Logging is turned on when the stored debug_from_pm value parses as true, in the same way
        // as the debug header.
        String fromPm = PromoManager.getInstance().getStorageValue("debug_from_pm");
        if (fromPm != null && Boolean.parseBoolean(fromPm)) {
          setApplicationType(1739);
        }
      } catch (Exception e) {
        Logger2.logException(e);
        Logger2.error("Failed to parse resources: %s", e.getMessage());
      }
      if (appDefinition.isEnabled()) {
        // Registration is skipped when no Application can be resolved, but the config is still
        // applied below.
        Application application = resolveApplication();
        if (application != null) {
           if (lifecycleObserver != null) {
            lifecycleObserver.setSdkCore(ActivityHolder.getInstance());
          }
          ActivityHolder.getInstance().register(application);
        }
        Logger2.info("SDK is enabled. Start gathering data..");
        try {
          if (!TextUtils.isEmpty(startingCampaignId)) {
            PromotionStore2.getInstance().setStartingCampaign(startingCampaignId);
          }
        } catch (Exception ex) {
          Logger2.error("" + ex.getMessage());
        }
        // If no user attributes are pending, or "users" is among the filtered events, the config
        // is applied at once without sending them.
        if (UserData.getInstance().getCounters().isPendingEmpty() || ActivityHolder.getInstance().getFilteredEvents().contains("users")) {
          applyConfigAndRefresh(appDefinition, reload, response);
        } else {
          // user attributes are sent first, the config is applied whatever the result
          AbbiSdkApi.getInstance().sendUsersAttributes(new ResponseListener() {
            @Override
            public void onError(JSONObject jsonObject, Error error) {
              applyAppConfig(appDefinition, reload, response);
            }

            @Override
            public void onResponse(JSONObject jsonObject, Map<String, List<String>> headers) {
              applyAppConfig(appDefinition, reload, response);
            }
          });
        }
      } else {
        // A disabled config shuts ActivityHolder down and drops the lifecycle observer, so the
        // next startWithKeyAndSecret creates a new one. This branch uses the stored application
        // field directly, without resolving it.
        ActivityHolder.getInstance().shutdown();
        if (application != null) {
          application.unregisterActivityLifecycleCallbacks(lifecycleObserver);
          lifecycleObserver = null;
        }
        // The error is logged only when the response carries a __ctx__ object.
        JSONObject ctxJson = response.optJSONObject("__ctx__");
        if (ctxJson != null) {
          Logger2.error("ABBI_SDK | Error | Can't get data because SDK is disabled");
        }
      }
    } catch (Exception ex) {
      Logger2.error("Failed. error: %s", ex.getMessage());
    }
  }

  /**
   * Does nothing unless the SDK is started and not stopped. The teardown runs on the serial
   * executor: it stops the active player, sampling and campaigns, resets the singletons, clears
   * the current activity, fetches the config again, and finally resets the impression state.
   */
  public static void restart(final boolean manual) {
    if (stopped || !started) {
      return;
    }

    ExecutorManager.executeSerial(new Runnable() {
      @Override
      public void run() {
        try {
          // A manual restart within 30 seconds of attaching is ignored; for example, at 12.5
          // seconds with manual=true it returns. setLanguage passes false and bypasses this guard.
          if (UserData.getInstance().getAttachedSeconds() < 30.0 && manual) {
            return;
          }
          // Also blocked while the state machine is busy, unless it is in an error state.
          if (StateManager.getInstance().isNotIdle() && !StateManager.getInstance().isErrorState()) {
            return;
          }
          CampaignManager.getInstance().stopActivePlayer();
          ImpressionTracker.getInstance().stopSampling();
          ActivityHolder.getInstance().stopCampaigns();
          ActivityHolder.getInstance().clearTracking();
          TranslationManager.resetInstance();
          UserData.resetInstance();
          AbbiSdkApi.resetInstance();
          GoalsManager.reset();
          PromotionStore2.getInstance().reset();
          StateManager.getInstance().deactivate();
          if (SdkSettings.isHybrid()) {
            // The web bridge is reset only in hybrid mode, which setApplicationType code 1578
            // turns on.
            WebBridge.getInstance().reset();
          }
          ElementStateManager.recreateInstance();
          ActivityHolder.getInstance().setCurrentActivity(null);
          reloadData();
          ImpressionTracker.getInstance().resetState();
        } catch (Exception e) {
          Logger2.error("failed to restart abbi " + e.getMessage());
        }
      }
    });
  }

  public static String setStartingCampaignId(String startingCampaignId) {
    AbbiSdk.startingCampaignId = startingCampaignId;
    return AbbiSdk.startingCampaignId;
  }

  public static void reloadData() {
    fetchAppData();
  }

  public static void triggerCampaignIfEnabled(String key, String deepLink) {
    if (stopped) {
      return;
    }
    launchCampaignByTrigger(key, deepLink);
  }

  /**
   * Nothing happens when both languages are empty or when they are equal. For example, the current
   * "en" and a new "fr" store "fr", save it encoded, and call restart(false), which skips the
   * 30-second manual guard.
   */
  public static void setLanguage(final String language) {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        if (AbbiSdk.isStopped()) {
          return;
        }
        Logger2.info("ABBI_SDK | setLanguage : " + language);
        String appLanguage = UserData.getInstance().getLanguage();
        if ((TextUtils.isEmpty(language) && TextUtils.isEmpty(appLanguage)) || ((appLanguage != null && appLanguage.equals(language)))) {
          Logger2.debug("setLanguage was called with the same language " + language);
        } else {
          UserData.getInstance().setLanguage(language);
          PromoManager.getInstance().saveEncodedValue("language", language);
          restart(false);
        }
      }
    });
  }

  public static boolean isStopped() {
    return stopped;
  }


  public static void fallbackToOfflineData() {
    loadCachedAppDefinition();
  }

  /**
   * Parentheses become square brackets, so "Home(1)" is sent as "Home[1]". A null id stays null.
   */
  public static void setScreenId(final String screenId) {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        if(AbbiSdk.isStopped()){
          return;
        }
        String screenIdStr = null;
        if (screenId != null) {
          screenIdStr = screenId.replace("(", "[").replace(")", "]");
        }
        Logger2.info("ABBI_SDK | setScreenID : " + screenIdStr);
        AbbiSdkApi.getInstance().setCurrentView(screenIdStr);
      }
    });
  }

  public static void clearPrivateUserAttributes() {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        try {
          UserData.getInstance().getCounters().getPrivateAttributes().clear();
        } catch (Exception ex) {
          Logger2.error("Can't clearPrivateAttributes, err " + ex.getLocalizedMessage());
        }
      }
    });
  }

  /**
   * No stopped check, unlike the listener setters.
   */
  public static void setUserId(final String userId) {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        Logger2.info("ABBI_SDK | User ID was set to: " + userId);
        UserData.getInstance().setAppUserId(userId);
      }
    });
  }

  /**
   * Broadcasts the stop-campaign event synchronously on the caller's thread, not through the SDK
   * executor.
   */
  public static void dismissCampaign() {
    if (stopped) {
      return;
    }
    Logger2.info("ABBI_SDK | dismissCampaign");
    ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.BUS_KEY_STOP_CAMPAIGN", null);
  }

  public static void triggerCampaignByKey(final String key) {
    if (stopped) {
      return;
    }
    launchCampaignByTrigger(key, null);
  }

  public static Application getApplication() {
    return application;
  }

  /**
   * Rejects an empty id or a busy, non-error state. Otherwise it keeps the id in
   * startingCampaignId, which handleAppData reapplies on the next enabled config, and passes it to
   * CampaignManager.
   */
  public static void triggerCampaignById(final String startingCampaignId) {
    runOnSdkThread(new Runnable() {
      @Override
      public void run() {
        Logger2.info("ABBI_SDK | Triggered campaign by Id: " + startingCampaignId);
        if (TextUtils.isEmpty(startingCampaignId) || (StateManager.getInstance().isNotIdle() && !StateManager.getInstance().isErrorState())) {
          Logger2.error("ABBI_SDK | Error | Can't show campaign with empty trigger or in Power Mode");
          return;
        }
        AbbiSdk.setStartingCampaignId(startingCampaignId);
        CampaignManager.getInstance().setTriggeredCampaign(startingCampaignId);
      }
    });
  }

  /**
   * The network executor is restarted first, because stopSdk shuts it down. On error, a "thread
   * interrupted" message is treated as a stop. Otherwise the cached config is loaded, but only
   * when no error JSON came back. Success goes to processAppData with fromStorage false.
   */
  public static void fetchAppData() {
    try {
      ExecutorManager.restartNetworkExecutor();
      AbbiSdkApi.getInstance().fetchSdkConfig(new ResponseListener() {
                @Override
                public void onError(JSONObject jsonObject, Error error) {
                  if (error != null && "thread interrupted".equals(error.getMessage())) {
                    Logger2.debug("Stop was called");
                    return;
                  }
                  Logger2.error("Offline mode, loading app data from file");
                  if (jsonObject == null) {
                    fallbackToOfflineData();
                  }
                }

                @Override
                public void onResponse(JSONObject jsonObject, Map<String, List<String>> headers) {
                  processAppData(jsonObject, headers, false);
                }
              }
      );
    } catch (Exception ex) {
      Logger2.error("Failed. error: %s", ex.getMessage());
    }
  }


  /**
   * Double-checked lazy lookup: the reflective call runs at most once while it keeps succeeding. A
   * failure is logged and null is returned, which callers here check before use.
   */
  public static Application resolveApplication() {
    if (application == null) {
      try {
        synchronized (lock) {
          if (application == null) {
            application = currentApplicationViaReflection();
          }
        }
      } catch (Exception e) {
          Logger2.info("Failed get APP from Reflection..");
      }
    }
    return application;
  }

  /**
   * currentApplication is a static method of the framework's ActivityThread, so it is invoked with
   * a null receiver. Any reflection failure propagates to the caller.
   */
  public static Application currentApplicationViaReflection() throws Exception {
    Class activityThread = Class.forName("android.app.ActivityThread");
    Method method = activityThread.getMethod("currentApplication");
    return (Application) method.invoke(null);
  }

  /**
   * A missing or unreadable APP_DEF leaves json null, and nothing happens. A cached config is
   * processed with null headers and reload true.
   */
  public static void loadCachedAppDefinition() {
    JSONObject json = null;
    try {
      json = SecureStorage.getInstance().loadSecuredJson("APP_DEF");
    } catch (Exception ex) {
      Logger2.error(ex.getLocalizedMessage());
    }
    if (json != null) {
      handleAppData(json, null, true);
    }
  }

  /**
   * Does nothing unless started, and also while the state machine is in any non-idle state,
   * including error. In that case stopped stays false. The network executor is shut first;
   * fetchAppData's error callback treats "thread interrupted" as a stop rather than loading the
   * cache.
   */
  public static void stopSdk() {
    if (!started) {
      return;
    }
    try {
      if (StateManager.getInstance().isNotIdle()) return;
      ExecutorManager.shutdownNetworkExecutor();
      AbbiSdkApi.getInstance().onSessionStop();
      CampaignManager.getInstance().destroyAllCampaigns();
      StateManager.getInstance().deactivate();
      ElementStateManager.destroyInstance();
      ImpressionTracker.getInstance().resetState();
      if (lifecycleObserver != null) {
        lifecycleObserver.setSdkCore((ActivityHolder) null);
      }
      GoalsManager.clearInstance();
      UserData.clearInstance();
      ActivityHolder.getInstance().shutdown();
      SdkSettings.reset();
      stopped = true;
      // Logging stays off after a stop until code 1739 is applied again.
      Logger2.enabled = false;
      PromoManager.resetInstance();
      // Cleared last, so an exception partway through leaves started true and the partial teardown
      // is only logged.
      started = false;
    } catch (Exception ex) {
        Logger2.error("ABBI_SDK | Failed to stop SDK " + ex.getMessage());
    }
  }
}

package common;

import android.app.Application;

import abbi.io.abbisdk.ABBI;
import abbi.io.abbisdk.WMProxyOptionMode;
import abbi.io.abbisdk.WMStartOptions;
import abbi.io.abbisdk.info.WMCampaignInfo;

import org.joda.time.DateTime;

import o.AppLogger;
import o.AppPreferences;
import o.AppUtils;

/**
 * Starts the in-app guidance SDK for regular users after the sync, shows the release notes once
 * per app version, times the NPS survey from the stored dates and dismisses campaigns while
 * another dialog is up.
 * The app key, secret and server come from system properties; without a key the SDK is not
 * started, and without a server URL the SDK keeps its own URLs.
 */
public class WalkMeManager {
    private static final String TAG = "com.cat.corelink.walkme.WalkMeManager";

    public static final String APP_KEY_PROPERTY = "corelink.walkme.appKey";
    public static final String APP_SECRET_PROPERTY = "corelink.walkme.appSecret";
    public static final String SERVER_URL_PROPERTY = "corelink.walkme.serverUrl";

    // Trigger keys of the API-triggered campaigns.
    public static final String RELEASE_NOTES_TRIGGER = "release_notes";
    public static final String NPS_TRIGGER = "nps";

    // NPS shows after this much session time, and again this long after it was shown.
    private static final long NPS_SESSION_DELAY_MS = 5 * 60 * 1000L;
    private static final int NPS_RE_TRIGGER_DAYS = 90;

    private static WalkMeManager instance;

    private Application application;
    private boolean initialized;
    private String releaseNotesCampaignId;
    private Runnable releaseNotesDone;

    public static WalkMeManager getInstance() {
        if (instance == null) {
            instance = new WalkMeManager();
        }
        return instance;
    }

    public void initializeWalkMe(String userId, Application application) {
        this.application = application;
        if (initialized) {
            // each sync calls this again: the SDK started once and follows the signed-in user
            ABBI.setUserId(userId);
            return;
        }
        String appKey = System.getProperty(APP_KEY_PROPERTY);
        if (appKey == null || appKey.isEmpty()) {
            AppLogger.log(TAG, "WM No app key set, WalkMe not started");
            return;
        }
        WMStartOptions options = new WMStartOptions(appKey, System.getProperty(APP_SECRET_PROPERTY, ""), application);
        options.setUserId(userId);
        String serverUrl = System.getProperty(SERVER_URL_PROPERTY);
        if (serverUrl != null && !serverUrl.isEmpty()) {
            // Every SDK request goes to this one URL, the real target travels in a header.
            options.setProxyGatewayURL(serverUrl);
            options.setProxyGatewayMode(WMProxyOptionMode.WM_PROXY_OPTION_MODE_ALL);
        }
        options.setCampaignInfoListener(new ABBI.WMCampaignInfoListener() {
            @Override
            public void onCampaignPresented(WMCampaignInfo campaignInfo) {
                if (releaseNotesDone != null && releaseNotesCampaignId == null) {
                    releaseNotesCampaignId = campaignInfo.getCampaignId();
                    getPreferences().setReleaseNotesPreviouslyShown(true);
                    getPreferences().setReleaseNotesPreviouslyShownVersion();
                }
            }

            @Override
            public void onCampaignDismissed(WMCampaignInfo campaignInfo) {
                if (releaseNotesCampaignId != null && releaseNotesCampaignId.equals(campaignInfo.getCampaignId())) {
                    Runnable done = releaseNotesDone;
                    releaseNotesDone = null;
                    releaseNotesCampaignId = null;
                    if (done != null) {
                        done.run();
                    }
                }
            }

            @Override
            public void onCampaignAction(WMCampaignInfo campaignInfo, String actionKey, String[] params, ABBI.WMCampaignActionListener listener) {
                if (listener != null) {
                    listener.onActionCompleted(null);
                }
            }
        });
        ABBI.start(options);
        initialized = true;
        AppLogger.log(TAG, "WM Initialized for user " + userId);
    }

    public boolean isWalkMeSDKInitialized() {
        return initialized;
    }

    public boolean isWalkMeReleaseNotesPreviouslyShown() {
        return application != null && getPreferences().isReleaseNotesPreviouslyShown();
    }

    public boolean isReleaseNotesShownLatest() {
        return application != null && AppUtils.getMajorMinorVersionCode().equals(getPreferences().getReleaseNotesPreviouslyShown());
    }

    /**
     * Shows the release notes campaign; onDone runs when it is dismissed (null from the app tour).
     */
    public void triggerReleaseNotesWM(Runnable onDone) {
        if (!initialized) {
            return;
        }
        releaseNotesDone = onDone != null ? onDone : new Runnable() {
            @Override
            public void run() {
            }
        };
        releaseNotesCampaignId = null;
        ABBI.trigger(RELEASE_NOTES_TRIGGER);
    }

    public boolean isWalkMeNPSReTriggerDateTimeSet() {
        return application != null && getPreferences().getNPSReTriggerSessionDateTime() != null;
    }

    public boolean isWalkMeNPSTimeToReTrigger() {
        String reTrigger = getPreferences().getNPSReTriggerSessionDateTime();
        return reTrigger == null || !DateTime.parse(reTrigger).isAfterNow();
    }

    /**
     * The NPS time is set on the first call of a session run; 0 means it has come.
     */
    public long getMilliSecondsRemainingToTriggerNPS() {
        String trigger = getPreferences().getNPSTriggerSessionDateTime();
        DateTime triggerTime;
        if (trigger == null) {
            triggerTime = DateTime.now().plus(NPS_SESSION_DELAY_MS);
            getPreferences().setNPSTriggerSessionDateTime(triggerTime);
        } else {
            triggerTime = DateTime.parse(trigger);
        }
        return Math.max(0, triggerTime.getMillis() - DateTime.now().getMillis());
    }

    public void triggerNPSSurveyWM() {
        if (!initialized) {
            return;
        }
        ABBI.trigger(NPS_TRIGGER);
        getPreferences().setNPSTriggerSessionDateTime(null);
        getPreferences().setNPSReTriggerSessionDateTime(DateTime.now().plusDays(NPS_RE_TRIGGER_DAYS));
    }

    public void suppressCampaigns() {
        if (initialized) {
            ABBI.dismissCampaign();
        }
    }

    private AppPreferences getPreferences() {
        return AppPreferences.getInstance(application, "");
    }
}

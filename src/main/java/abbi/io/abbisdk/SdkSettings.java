package abbi.io.abbisdk;

import static abbi.io.abbisdk.Logger2.error;

import abbi.io.abbisdk.ABBI.WMCampaignInfoListener;
import abbi.io.abbisdk.WMListeners.WMAnalyticsListener;

import android.util.Base64;

/**
 * All state is static and shared by the whole process. reset() restores the defaults.
 */
public class SdkSettings {
    public static String appKey = "-1";
    public static String appSecret = "-1";
    public static String encodedCredentials;

    public static boolean loggingEnabled = false;
    public static boolean trackingEnabled = true;
    public static long sessionTimeoutSeconds = 30 * 60; //30 minutes is the default

    public static WMCampaignInfoListener campaignInfoListener;
    public static WMAnalyticsListener analyticsListener;

    public static boolean testMode = false;


    /**
     * Lazily builds Base64("appKey;appSecret"). NO_WRAP keeps a newline off the end. Before
     * credentials are set, this encodes "-1;-1". The result is cached until setCredentials or
     * reset clears it. If encoding throws, the cache stays null and the next call tries again.
     */
    public static String getEncodedCredentials() {
        if (encodedCredentials == null) {
            String concatenatedIDs = getAppKey() + ';' + getAppSecret();
            try {
                encodedCredentials = Base64.encodeToString(concatenatedIDs.getBytes("UTF-8"), Base64.NO_WRAP);
            } catch (Exception e) {
                error(e.getMessage());
            }
        }
        return encodedCredentials;
    }


    public static void setSessionTimeout(long timeout) {
        sessionTimeoutSeconds = timeout;
    }

    public static void setCampaignInfoListener(WMCampaignInfoListener listener) {
        campaignInfoListener = listener;
    }

    public static void setAnalyticsListener(WMAnalyticsListener listener) {
        analyticsListener = listener;
    }

    public static void setCredentials(String appKey, String appSecret) {
        SdkSettings.appKey = appKey;
        SdkSettings.appSecret = appSecret;
        // Dropping the cache makes the next getEncodedCredentials encode the new ids.
        encodedCredentials = null;
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
        SdkSettings.loggingEnabled = loggingEnabled;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setTestMode(boolean testMode) {
        SdkSettings.testMode = testMode;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void setTrackingEnabled(boolean trackingEnabled) {
        SdkSettings.trackingEnabled = trackingEnabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public static long getSessionTimeout() {
        return sessionTimeoutSeconds;
    }

    public static WMAnalyticsListener getAnalyticsListener() {
        return analyticsListener;
    }

    public static WMCampaignInfoListener getCampaignInfoListener() {
        return campaignInfoListener;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * testMode is not touched here and keeps its current value.
     */
    public static void reset() {
        appKey = "-1";
        appSecret = "-1";
        encodedCredentials = null;
        loggingEnabled = false;
        trackingEnabled = true;
        sessionTimeoutSeconds = 30 * 60; //30 minutes is the default
        campaignInfoListener = null;
        analyticsListener = null;
    }
}

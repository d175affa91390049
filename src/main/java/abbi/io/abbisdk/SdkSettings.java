/*
 * Holds process-wide SDK settings in static fields: app credentials and their cached Base64 form,
 * hybrid and automation switches, a session timeout, an encrypt-all flag and two listeners.
 * Setters and getters read and write these fields directly. setCredentials and reset also clear
 * the cached credentials, so the next getEncodedCredentials call rebuilds them.
 */
package abbi.io.abbisdk;

import static abbi.io.abbisdk.Logger2.error;

import abbi.io.abbisdk.ABBI.WMCampaignInfoListener;
import abbi.io.abbisdk.WMListeners.WMAnalyticsListener;

import android.util.Base64;

public class SdkSettings {
    /**
     * Both keys start as "-1" and stay so until setCredentials runs; reset restores them.
     */
    public static String appKey = "-1";
    public static String appSecret = "-1";
    public static String encodedCredentials;

    public static boolean hybrid = false;
    public static boolean automationEnabled = true;
    /**
     * Counted in seconds: 30 * 60 = 1800.
     */
    public static long sessionTimeoutSeconds = 30 * 60; //30 minutes is the default

    public static WMCampaignInfoListener campaignInfoListener;
    public static WMAnalyticsListener analyticsListener;

    public static boolean encryptAllData = false;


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
        // Stores the value as given, with no range check.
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
        // Clearing the cache makes the next getEncodedCredentials call encode the new pair. Null
        // values are accepted and, through string concatenation, encode as the text "null".
        encodedCredentials = null;
    }

    public static void setHybrid(boolean hybrid) {
        SdkSettings.hybrid = hybrid;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setEncryptAllData(boolean encryptAllData) {
        SdkSettings.encryptAllData = encryptAllData;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void setAutomationEnabled(boolean automationEnabled) {
        SdkSettings.automationEnabled = automationEnabled;
    }

    public static boolean isHybrid() {
        return hybrid;
    }

    public static boolean isAutomationEnabled() {
        return automationEnabled;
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

    public static boolean isEncryptAllData() {
        return encryptAllData;
    }

    /**
     * encryptAllData is not touched here and keeps its current value.
     */
    public static void reset() {
        appKey = "-1";
        appSecret = "-1";
        encodedCredentials = null;
        hybrid = false;
        automationEnabled = true;
        sessionTimeoutSeconds = 30 * 60; //30 minutes is the default
        campaignInfoListener = null;
        analyticsListener = null;
    }
}

/*
 * Holds the device, app, session and user attributes the SDK reports, built through a lazily
 * created singleton. The constructor registers for configuration change broadcasts and reads
 * device state through collectDeviceInfo. It then resolves the user id, installation id and
 * creation timestamp from PromoManager storage, creating them on first launch. Most checks keep
 * their result as a string such as "true", "approved", "enabled" or "unknown". toJson flattens the
 * fields into one JSONObject, and setAppUserId switches the stored user and resets session timing
 * and counters.
 */
package abbi.io.abbisdk;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.accessibility.AccessibilityManager;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import androidx.core.content.ContextCompat;
import org.json.JSONObject;
import androidx.core.app.NotificationManagerCompat;
import org.json.JSONArray;

public class UserData implements ListenerRegistry.BroadcastListener {

    public static final Object lock = new Object();

    /**
     * volatile, so under the double-checked locking in getInstance a thread that sees a non-null
     * instance also sees it fully built. The second null check inside the lock stops two threads
     * that both passed the first check from building two instances.
     */
    public static volatile UserData instance;

    /**
     * Returns the singleton instance of UserData.
     *
     * @return the instance
     */
    public static UserData getInstance() {
        // check if instance available
        if (instance == null) {
            // synchronize accessing the existing instance
            synchronized (lock) {
                // check again
                if (instance == null) {
                    // create new instance
                    instance = new UserData();
                }
            }

        }
        return instance;
    }

    /**
     * Resets the instance.
     */
    public static void resetInstance() {
        // Building the replacement runs the constructor again. That gives a new session id and app
        // session id, another session count increment and another broadcast registration.
        instance = null;
        getInstance();
    }

    public static void clearInstance() {
        // Unlike resetInstance, this leaves the slot empty, so the next getInstance builds the
        // instance lazily.
        instance = null;
    }

    /**
     * Returns the application name.
     *
     * @param context the context
     * @return the name or null if failed
     */
    public static String readAppName(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            // A label resource of 0 means there is no string resource, so nonLocalizedLabel is
            // used. If that is also null, the exception is caught and null is returned.
            return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        } catch (Exception e) {
            // do nothing
        }

        return null;
    }

    public String appName;
    public String bundleId;
    public String userId;
    public String appUserId;
    public String appSessionId;
    public String osVersion;
    public String deviceModel;
    public String appVersion;
    public String orientation;
    public String locale;
    public String sdkVersion;
    public String sessionId;
    public String timezone;
    public AppDefinition appDefinition;
    public UserAttributes counters;
    public String networkType;
    public String sessionCount;
    public String isNewUser;
    public String isPushEnabled;
    /**
     * Epoch milliseconds read back from storage; for a user created in this run it equals
     * sessionStartMillis.
     */
    public long userCreationTs;
    public String isCameraEnabled;
    public String isContactsEnabled;
    public String isLocationEnabled;
    public String biometricState;
    public String installationId;
    public String wmSdkOrg;
    public String accessibilityState;
    /**
     * Stays 0 until attachAppDefinition runs; getAttachedSeconds returns 0 while it is 0.
     */
    public long attachedAtMillis;
    public long sessionStartMillis;
    /**
     * Increased by addPausedMillis and reset to 0 by setAppUserId.
     */
    public long pausedMillis;
    public String pendingState;
    public String language;
    public String simulatePayload;
    public int sessionIndex;

    /**
     * The values set here are the fallbacks kept when a lookup fails. They also remain when the
     * try block below throws, because every later assignment is then skipped.
     */
    public UserData() {
        osVersion = "-1";
        appVersion = "NO VERSION";
        sdkVersion = "-1";
        timezone = "-1";
        isNewUser = "false";
        isPushEnabled = "false";
        networkType = "NA";
        isCameraEnabled = "false";
        isContactsEnabled = "false";
        isLocationEnabled = "false";
        installationId = "-1";

        wmSdkOrg = "";
        accessibilityState = "unknown";
        biometricState = "not_supported";
        pausedMillis = 0;
        counters = new UserAttributes();

        try {
            ListenerRegistry.getInstance().register(this, "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED");

            // Must run before the first-launch block, because it sets sessionStartMillis, which
            // becomes the stored user creation timestamp. Without an application context it
            // returns early, and the stored value is 0.
            collectDeviceInfo();

            appUserId = PromoManager.getInstance().getUserKey();
            // Prefers the application context and falls back to the current activity. Both may be
            // null, which skips the app version, bundle id and app name lookups.
            Context context = ABBI.getApp();
            if (context != null) {
                context = context.getApplicationContext();
            } else {
                Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
                context = currentActivity;
            }

            userId = PromoManager.getInstance().getStorageName();

            // Check if defined a simulated UID
            String simulatedDeviceId = getSimulatedDeviceId();
            // A simulated device id from storage replaces the storage name as userId.
            if (simulatedDeviceId != null) {
                userId = simulatedDeviceId;
            }

            appSessionId = UUID.randomUUID().toString();

            // promote the session counter
            PromoManager.getInstance().incrementSessionCounts();

            // create the installation id on first launch
            if (PromoManager.getInstance().getEncodedValue("installation_id") == null) {
                // Reached only when no installation id is stored: the user is flagged new, and a
                // new id and creation time are saved.
                isNewUser = "true";
                PromoManager.getInstance().saveEncodedValue("installation_id", UUID.randomUUID().toString());
                PromoManager.getInstance().saveEncodedValue("user_creation_ts", String.valueOf(sessionStartMillis));
            }

            String installationIdStorageValue = PromoManager.getInstance().getEncodedValue("installation_id");
            if (installationIdStorageValue != null)
                installationId = installationIdStorageValue;

            //get the user_creation_ts from storage
            userCreationTs = Long.parseLong(PromoManager.getInstance().getEncodedValue("user_creation_ts"));

            // If the stored creation timestamp read just above is missing or not a number,
            // parseLong throws, and this and every later assignment keeps its constructor default.
            sdkVersion = "2.15.0";
            deviceModel = Build.MODEL;
            osVersion = Build.VERSION.RELEASE;
            if (context != null) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    appVersion = info.versionName;
                } catch (Exception e) {
                    appVersion = "NO VERSION";
                }

            }

            // readSimulateMode may also change the application type when it builds a payload.
            simulatePayload = readSimulateMode();
            if (context != null) {
                bundleId = context.getPackageName();
                appName = readAppName(context);
            }

            language = PromoManager.getInstance().getEncodedValue("language");

        } catch (Exception e) {
            Logger2.debug("ABUserData error. message: %s", e.getMessage());
        }
    }

    /**
     * Returns the time the session has started. 0 if timer not started.
     *
     * @return session start ts.
     */
    public long getSessionStartMillis() {
        return sessionStartMillis;
    }

    /**
     * Returns the session GUID.
     *
     * @return session guid as text
     */
    public String getSessionId() {
        return sessionId;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Collect User Information.
     */
    public void collectDeviceInfo() {
        // Needs ABBI's app context; without one, no session id, start time, locale or permission
        // states are set here.
        Context context = ABBI.getApp();
        if (context == null) {
            return;
        }

        context = context.getApplicationContext();
        if (context == null) {
            return;
        }

        // Each call starts a new session with a fresh start time and id, and the session index
        // goes back to 0.
        sessionStartMillis = System.currentTimeMillis();
        sessionId = UUID.randomUUID().toString();
        sessionIndex = 0;
        locale = Locale.getDefault().toString();

        readNetworkPermission(context);

        checkFingerprintPermission(context);

        isPushEnabled = checkNotificationsEnabled(context);

        timezone = TimeZone.getDefault().getID();

        updateOrientation();

        readSensorPermissions(context);

        refreshAccessibilityState(context);
    }

    /**
     * Returns true if the user app definition supports activity callback.
     *
     * @return true if supported
     */
    public boolean hasTrackActivityCallback() {
        // Needs both an attached app definition and one that wants activity callbacks.
        return appDefinition != null && appDefinition.hasTrackActivityCallback();
    }

    /**
     * Builds the payload from the current field values. A failing put is logged, and the fields
     * added before it are still returned.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();

        try {
            result.put("uid", userId);
            result.put("system_name", "Android");
            result.put("osid", osVersion);
            result.put("did", deviceModel);
            result.put("appvid", appVersion);
            result.put("appn", appName);
            result.put("dorien", orientation);
            result.put("locale", locale);
            result.put("sdk_ver", sdkVersion);
            result.put("session_id", sessionId);
            result.put("app_session_id", appSessionId);
            result.put("is_new_user", isNewUser);
            result.put("is_push_enabled", isPushEnabled);
            // Sent as text, as session_duration is below.
            result.put("user_creation_ts", userCreationTs + "");
            result.put("api_ver", SdkTheme.version);
            result.put("session_duration", String.valueOf(getSessionDurationSeconds()));
            result.put("network", networkType);
            result.put("timezone", timezone);
            result.put("bundle_id", bundleId);
            // Epoch milliseconds are the same in every time zone, so the UTC calendar does not
            // change the number.
            result.put("client_ts", Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis());
            result.put("is_camera_enabled", isCameraEnabled);
            result.put("is_contacts_enabled", isContactsEnabled);
            result.put("is_location_enabled", isLocationEnabled);
            result.put("installation_id", installationId);
            result.put("wmSDKOrg", wmSdkOrg);
            result.put("is_biometric_enabled", biometricState);
            // language is left out when it is null or empty.
            if (!TextUtils.isEmpty(language)) {
                result.put("language", language);
            }
            // Ids that are empty or start with "default_" are left out.
            if (!TextUtils.isEmpty(appUserId) && !appUserId.startsWith("default_")) {
                result.put("app_user_id", appUserId);
            }

        } catch (Exception e) {
            Logger2.debug("parsing error. message: %s", e.getMessage());
        }

        return result;
    }

    /**
     * Update the device orientation.
     */
    public void updateOrientation() {
        Context context = ABBI.getApp();
        if (context == null)
            return;

        context = context.getApplicationContext();

        // Check what the screen is currently doing:
        if (context != null) {
            // Every orientation other than portrait, including undefined, is recorded as "LSL".
            orientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                    "PRT_REG" : "LSL";
        }
    }

    /**
     * Rechecks the accessibility services on each call. Without a context, the last stored state
     * is returned.
     */
    public String getAccessibilityState() {
        Context context = ABBI.getApp();
        if (context != null) {
            context = context.getApplicationContext();
            if (context != null) {
                refreshAccessibilityState(context);
            }
        }
        return accessibilityState;
    }

    /**
     * Maps the permission status to "approved" or "not_approved"; any other status, or an
     * exception, yields "unknown".
     */
    public final String checkPermission(Context context, String permission) {
        String result = "unknown";
        try {
            int permissionStatus = ContextCompat.checkSelfPermission(context, permission);

            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                result = "approved";
            } else if (permissionStatus == PackageManager.PERMISSION_DENIED) {
                result = "not_approved";
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

        return result;
    }

    /**
     * Turns comma-separated id lists into JSON arrays of longs and returns the JSON text Base64
     * encoded without line wraps. Example: promotionIds "1,2" and empty actionIds give an object
     * with action_ids [], promotion_ids [1,2] and mode "simulate" before encoding. Any id that
     * does not parse as a long, including one with spaces, makes the whole result null.
     */
    public final String buildSimulatePayload(String promotionIds, String actionIds) {
        String result = null;
        try {

            JSONObject jSimulatePayload = new JSONObject();

            // Check for promotion IDs
            JSONArray jPromotionIds = new JSONArray();
            if (!TextUtils.isEmpty(promotionIds)) {
                String[] promos = promotionIds.split(",");
                Long[] pms = new Long[promos.length];
                for (int i = 0; i < promos.length; i++) {
                    pms[i] = Long.valueOf(promos[i]);
                    jPromotionIds.put(pms[i]);
                }
            }

            // Check for action IDs
            JSONArray jActionIds = new JSONArray();
            if (!TextUtils.isEmpty(actionIds)) {
                String[] acts = actionIds.split(",");
                Long[] pms = new Long[acts.length];
                for (int i = 0; i < acts.length; i++) {
                    pms[i] = Long.valueOf(acts[i]);
                    jActionIds.put(pms[i]);
                }
            }

            jSimulatePayload.put("action_ids", jActionIds);
            jSimulatePayload.put("promotion_ids", jPromotionIds);
            jSimulatePayload.put("mode", "simulate");

            // encode 64 base
            result = jSimulatePayload.toString();
            try {
                result = Base64.encodeToString(result.getBytes("UTF-8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                Logger2.logException(e);
            }

        } catch (Exception e) {
            Logger2.debug("parsing error. message: %s", e.getMessage());
            result = null;
        }

        return result;
    }

    /**
     * Sets the session index.
     *
     * @param sessionIndex index to set.
     */
    public void setSessionIndex(int sessionIndex) {
        this.sessionIndex = sessionIndex;
    }

    /**
     * Adds time to the session paused counter.
     *
     * @param millis time millis
     */
    public void addPausedMillis(long millis) {
        // Paused time builds up until setAppUserId resets it, and getSessionDurationSeconds reads
        // it.
        pausedMillis += millis;
    }

    /**
     * Attach an app definition to the user.
     *
     * @param appDefinition the app definition.
     */
    public void attachAppDefinition(AppDefinition appDefinition) {
        // The attach time feeds getAttachedSeconds.
        attachedAtMillis = System.currentTimeMillis();
        this.appDefinition = appDefinition;
    }

    /**
     * Sets the pending state.
     *
     * @param newPendingState the new state or null
     */
    public void setPendingState(String newPendingState) {
        pendingState = newPendingState;
    }

    @Override
    public void onBroadcast(String key, Bundle data) {
        try {
            Logger2.debug("onBroadcastEvent() called with key: %s", key);
            // Only configuration changes are acted on, by recomputing the orientation; other keys
            // are only logged.
            if (key.equals("walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED")) {
                updateOrientation();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Returns the currently attached app definition.
     *
     * @return the app definition or null
     */
    public AppDefinition getAppDefinition() {
        return appDefinition;
    }

    /**
     * Returns "true" or "false" from NotificationManagerCompat on API 19 and above; older versions
     * and failures give "unknown".
     */
    public final String checkNotificationsEnabled(Context context) {
        // Check Notifications
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                NotificationManagerCompat nc = NotificationManagerCompat.from(context.getApplicationContext());
                if (nc.areNotificationsEnabled()) {
                    return "true";
                } else {
                    return "false";
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to check if notifications enabled or disabled " + e.getMessage());
        }
        return "unknown";
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAppName() {
        return appName;
    }

    public final void refreshAccessibilityState(Context context) {

        try {
            AccessibilityManager accessibilityManager = null;

            accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // A null manager or service list throws here and is caught, leaving the state
            // "unknown".
            List<AccessibilityServiceInfo> serviceInfos = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

            boolean isAccessibilitySupported = false;

            // Only services whose id contains "TalkBackService" or "SelectToSpeakService" count.
            // Any other enabled service leaves the state "disabled".
            for (AccessibilityServiceInfo info : serviceInfos) {
                String id = info.getId();
                if (id.contains("TalkBackService") || id.contains("SelectToSpeakService")) {
                    isAccessibilitySupported = true;
                    break;
                }
            }

            if (isAccessibilitySupported) {
                accessibilityState = "enabled";
            } else {
                accessibilityState = "disabled";
            }

        } catch (Exception e) {
            Logger2.error("failed to check if accessibility is on");
            accessibilityState = "unknown";
        }
    }

    public void setSessionCount(String newSessionCount) {
        try {
            sessionCount = newSessionCount;
            Logger2.info("Current session count: " + sessionCount + ", Current session ID: " + sessionId);
        } catch (Exception e) {
            Logger2.error("failed to set Session counter " + e.getMessage());
        }
    }

    /**
     * Example: an app definition attached 2500 ms ago gives 2.5; before any attach the result is
     * 0.
     */
    public double getAttachedSeconds() {
        if (attachedAtMillis > 0) {
            return (System.currentTimeMillis() - this.attachedAtMillis) / 1000d;
        }
        return 0;
    }

    /**
     * The fingerprint state is read only when either permission is held; otherwise biometricState
     * keeps its "not_supported" default.
     */
    public final void checkFingerprintPermission(Context context) {
        if (SdkViewHelper.hasPermission(context, "android.permission.USE_FINGERPRINT")
                || SdkViewHelper.hasPermission(context, "android.permission.USE_BIOMETRIC")) {
            readFingerprintState(context);
        }
    }

    /**
     * Ignored while a simulated device id is set, or when the new id is empty or equals the
     * current one. Otherwise the user is switched in PromoManager and treated as new. The
     * installation id and a fresh creation time are saved after the switch, session timing
     * restarts and the counters are replaced.
     */
    public void setAppUserId(String newAppUserId) {
        if (TextUtils.isEmpty(getSimulatedDeviceId())
                && !TextUtils.isEmpty(newAppUserId)
                && !newAppUserId.equals(appUserId)) {

            appUserId = newAppUserId;
            userId = appUserId;
            PromoManager.getInstance().changeUser(newAppUserId);
            isNewUser = "true";
            PromoManager.getInstance().saveEncodedValue("installation_id", installationId);
            sessionStartMillis = System.currentTimeMillis();
            pausedMillis = 0;

            PromoManager.getInstance().saveEncodedValue("user_creation_ts", String.valueOf(sessionStartMillis));
            counters = new UserAttributes();
        }
    }

    public String getAppUserId() {
        return appUserId;
    }

    public final void readFingerprintState(Context context) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager != null) {
                    // Enrolled fingerprints give "enabled", and hardware with none enrolled gives
                    // "disabled". No hardware, or an API level below 23, leaves the value
                    // unchanged.
                    if (fingerprintManager.hasEnrolledFingerprints()) {
                        biometricState = "enabled";
                    } else if (fingerprintManager.isHardwareDetected()) {
                        biometricState = "disabled";
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("Failed to check fingerprint state " + e.getMessage());
        }
    }

    public void setWmSdkOrg(String newWmSdkOrg) {
        this.wmSdkOrg = newWmSdkOrg;
    }

    public String getAppVersion() {
        return appVersion;
    }
    public final void readNetworkPermission(Context context) {
        // Without the ACCESS_NETWORK_STATE permission, networkType keeps its current value.
        if (SdkViewHelper.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            readNetworkState(context);
        }
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public final void readNetworkState(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                if (activeNetwork != null) {

                    // Wi-Fi gives "WIFI" and any mobile network gives "3G". Other types return
                    // early and keep the previous value. No active network gives "OFFLINE", and
                    // failures give "NA".
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkType = "WIFI";
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        networkType = "3G";
                    } else {
                        return;
                    }
                } else {
                    networkType = "OFFLINE";
                }
            }
        } catch (Exception e) {
            networkType = "NA";
            Logger2.error("Failed to Update Network State");
        }
    }

    public String getOrientationName() {
        // null or any value other than "PRT_REG" reads as landscape.
        return orientation == null || !orientation.equals("PRT_REG") ? "landscape" : "portrait";
    }

    public final void readSensorPermissions(Context context) {
        isCameraEnabled = checkPermission(context, "android.permission.CAMERA");
        isContactsEnabled = checkPermission(context, "android.permission.READ_CONTACTS");
        isLocationEnabled = checkPermission(context, "android.permission.ACCESS_FINE_LOCATION");
    }

    public String getOsVersion() {
        return osVersion;
    }

    public UserAttributes getCounters() {
        return counters;
    }

    public String isCameraEnabled() {
        return isCameraEnabled;
    }

    public String isContactsEnabled() {
        return isContactsEnabled;
    }

    public String isLocationEnabled() {
        return isLocationEnabled;
    }

    public String isPushEnabled() {
        return isPushEnabled;
    }

    public String getBiometricState() {
        return biometricState;
    }

    public String getPendingState() {
        return pendingState;
    }

    public String getLanguage() {
        return language;
    }

    public int getSessionIndex() {
        return sessionIndex;
    }

    public String getLocale() {
        return locale;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getSimulatePayload() {
        return simulatePayload;
    }

    /**
     * Builds a payload only if at least one of the two stored id lists exists, passing "" for a
     * missing one. A valid payload also sets the application type before it is returned; otherwise
     * the result is null.
     */
    public final String readSimulateMode() {
        String jPromotionsIDs = PromoManager.getInstance().getStorageValue("POWER_MODE_SIMULATE_PROMOTIONS");
        String jGoalsIDs = PromoManager.getInstance().getStorageValue("POWER_MODE_SIMULATE_GOALS_IDS");

        // Make sure at least one is available
        if (jPromotionsIDs != null || jGoalsIDs != null) {
            String base64Value = buildSimulatePayload(jPromotionsIDs == null ? "" : jPromotionsIDs, jGoalsIDs == null ? "" : jGoalsIDs);

            // Make sure payload is valid
            if (base64Value != null) {
                Logger2.info("====================== SIMULATE  MODE power mode ====================");

                AbbiSdk.setApplicationType(1739);
                return base64Value;
            }
        }
        return null;
    }

    /**
     * Returns the stored value, or null when there is none or the lookup throws.
     */
    public final String getSimulatedDeviceId() {
        try {
            return PromoManager.getInstance().getStorageValue("POWER_MODE_SIMULATE_DEVICE_ID");
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

        return null;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSessionCount() {
        return sessionCount;
    }

    /**
     * Returns the session duration minus paused time.
     * @return duration in seconds or 0.
     */
    public double getSessionDurationSeconds() {
        // Returns 0 when no session start time is set, for example when collectDeviceInfo had no
        // context.
        return sessionStartMillis > 0? (System.currentTimeMillis() - sessionStartMillis)/1000d - pausedMillis : 0;
    }
}

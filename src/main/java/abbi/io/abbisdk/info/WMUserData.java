/*
 * Holds a snapshot of device, app and session details read once from a JSON object, plus the
 * caller's two attribute maps. The constructor copies each JSON value into a field, and every
 * getter returns its stored field without further work.
 */
package abbi.io.abbisdk.info;

import java.util.Map;

import org.json.JSONObject;

public class WMUserData {

    private String mDeviceId;
    private String mDeviceVersion;
    private String mDeviceModel;
    private String mDeviceOrientation;
    private String mSystemName;
    private String mSessionId;
    private String mAppSessionId;
    private String mAppVersion;
    private String mAppName;
    /**
     * The new-user and push flags are kept as the raw strings from the JSON, not parsed into
     * booleans.
     */
    private String mIsNewUser;
    private String mIsPushEnabled;
    private String mInstallationId;
    private long mUserCreationTimestamp;
    private double mSessionDuration;
    private String mLocale;
    private String mTimezone;
    private String mNetwork;
    private String mSdkVer;
    /**
     * These are the same map objects given to the constructor; WMCampaignInfo passes its own
     * userAttributes map here too.
     */
    private Map<String,Object> mUserAttributesMap;
    private Map<String,Object> mPrivateUserAttributes;

    /**
     * dataObj must not be null, since every field is read from it directly. The two maps are
     * stored as the references the caller passed, so later changes to them show through the
     * getters.
     */
    public WMUserData(JSONObject dataObj, Map<String, Object> userPrivateAttributes, Map<String, Object> userAttributes){

        // optString yields an empty string rather than null for a missing key, so absent text
        // fields read as "".
        mDeviceId = dataObj.optString("uid");
        mSystemName = dataObj.optString("system_name");
        mDeviceVersion = dataObj.optString("osid");
        mDeviceModel = dataObj.optString("did");
        mAppVersion = dataObj.optString("appvid");
        mAppName = dataObj.optString("appn");
         mDeviceOrientation = dataObj.optString("dorien");
        mLocale = dataObj.optString("locale");
        mSdkVer = dataObj.optString("sdk_ver");
        mSessionId = dataObj.optString("session_id");
        mAppSessionId = dataObj.optString("app_session_id");
         mIsNewUser = dataObj.optString("is_new_user");
        mIsPushEnabled = dataObj.optString("is_push_enabled");
        // A missing or non-numeric "user_creation_ts" becomes 0.
        mUserCreationTimestamp = dataObj.optLong("user_creation_ts");
        // optDouble returns NaN when "session_duration" is missing, so test it with Double.isNaN,
        // because comparing with == never matches NaN.
        mSessionDuration = dataObj.optDouble("session_duration");
        mNetwork = dataObj.optString("network");
        mTimezone = dataObj.optString("timezone");
        mInstallationId = dataObj.optString("installation_id");


        mUserAttributesMap = userAttributes;
        mPrivateUserAttributes = userPrivateAttributes;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppSessionId() {
        return mAppSessionId;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getDeviceOrientation() {
        return mDeviceOrientation;
    }

    public String getDeviceVersion() {
        return mDeviceVersion;
    }

    public String getInstallationId() {
        return mInstallationId;
    }

    public String getIsNewUser() {
        return mIsNewUser;
    }

    public String getIsPushEnabled() {
        return mIsPushEnabled;
    }

    public String getLocale() {
        return mLocale;
    }

    public String getNetwork() {
        return mNetwork;
    }

    public Map<String, Object> getPrivateUserAttributes() {
        return mPrivateUserAttributes;
    }

    public String getSdkVer() {
        return mSdkVer;
    }

    public double getSessionDuration() {
        return mSessionDuration;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getSystemName() {
        return mSystemName;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public Map<String, Object> getUserAttributesMap() {
        return mUserAttributesMap;
    }

    /**
     * Returns zero when the JSON had no usable "user_creation_ts".
     */
    public long getUserCreationTimestamp() {

        return mUserCreationTimestamp;
    }
}

package abbi.io.abbisdk;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holder passed to ABBI.start. The activity, application and both listeners are weak references,
 * so these options never keep them alive. Callers must hold their own references, or the getters
 * return null.
 */
public class WMStartOptions {

    private String mAppKey;
    private String mAppSecret;
    private String mUserId;
    private String mStartingCampaignId;
    /**
     * Only the field for the constructor used is set. The other stays null and its getter returns
     * null.
     */
    private WeakReference<Activity> mActivity;
    private WeakReference<Application> mApp;
    private String mProxyGatewayURL;
    /**
     * Stays ALL until setProxyGatewayMode is called.
     */
    private WMProxyOptionMode mProxyGatewayMode = WMProxyOptionMode.WM_PROXY_OPTION_MODE_ALL;
    private String mSelfHostedURL;
    private List<String> mEventFilters;
    /**
     * Boxed so that null means "not set", as distinct from false. mIsPowerModeEnabled and
     * mSessionTimeout follow the same rule.
     */
    private Boolean mIsAutomationEnabled = null;
    private boolean mAcceptSelfSignedCertificate = false;
    private WeakReference<ABBI.WMCampaignInfoListener> mCampaignInfoListener;
    private WeakReference<WMListeners.WMAnalyticsListener> mAnalyticsListener;
    /**
     * Null unless setApplicationType is called.
     */
    private ABBIFlags mApplicationType;
    private Boolean mIsPowerModeEnabled = null;
    private String mLanguage;

    private Long mSessionTimeout = null;
    private boolean mEncryptAllData = false;

    public WMStartOptions(@NotNull String appKey, @NotNull String appSecret, @NotNull Activity activity) {
        mAppKey = appKey;
        mAppSecret = appSecret;
        mActivity = new WeakReference<>(activity);
    }

    public WMStartOptions(@NotNull String appKey, @NotNull String appSecret, @NotNull Application application) {
        mAppKey = appKey;
        mAppSecret = appSecret;
        mApp = new WeakReference<>(application);
    }

    /**
     * Returns the app key.
     */
    public @NotNull String getAppKey() {
        return mAppKey;
    }

    /**
     * Returns the app secret.
     */
    public @NotNull String getAppSecret() {
        return mAppSecret;
    }

    /**
     * Returns the session user id, if set.
     */
    public String getUserId() {
        return mUserId;
    }


    /**
     * Returns the SDK application flags.
     */
    public ABBIFlags getApplicationType() {
        return mApplicationType;
    }

    /**
     * Returns the id of the campaign to trigger on start, if set.
     */
    public String getStartingCampaignId() {
        return mStartingCampaignId;
    }

    /**
     * Returns the activity if available.
     */
    public Activity getActivity() {
        // Null when built with the Application constructor, or once the activity has been
        // collected.
        return (mActivity != null) ? mActivity.get() : null;
    }

    /**
     * Returns the application if available.
     */
    public Application getApp() {
        return (mApp != null) ? mApp.get() : null;
    }

    /**
     * Returns the proxy gateway url.
     */
    public String getProxyGatewayURL() {
        return mProxyGatewayURL;
    }

    /**
     * Returns the proxy gateway mode: all traffic or analytics only.
     */
    public WMProxyOptionMode getProxyGatewayMode() {
        return mProxyGatewayMode;
    }

    /**
     * Returns the self hosted url.
     */
    public String getSelfHostedURL() {
        return mSelfHostedURL;
    }

    /**
     * Returns the names of events to filter out.
     */
    public List<String> getEventFilters() {
        // Returns the stored copy itself, so changes to it alter these options. Null when never
        // set.
        return mEventFilters;
    }

    /**
     * Returns if automation is enabled.
     *
     * @return true or false when set, null when not set.
     */
    public Boolean getAutomationEnabled() {
        return mIsAutomationEnabled;
    }

    /**
     * Returns the WMCampaignInfoListener if available.
     */
    public ABBI.WMCampaignInfoListener getCampaignInfoListener() {
        return (mCampaignInfoListener != null) ? mCampaignInfoListener.get() : null;
    }

    /**
     * Returns the WMAnalyticsListener if available.
     */
    public WMListeners.WMAnalyticsListener getAnalyticsListener() {
        return (mAnalyticsListener != null) ? mAnalyticsListener.get() : null;
    }

    /**
     * Returns whether self signed certificates should be accepted.
     */
    public boolean shouldAcceptSelfSignedCertificate() {
        return mAcceptSelfSignedCertificate;
    }

    /**
     * Returns if power mode is enabled.
     *
     * @return true or false when set, null when not set.
     */
    public Boolean isPowerModeEnabled() {
        return mIsPowerModeEnabled;
    }

    /**
     * Returns the session timeout override, or null when not set.
     */
    public Long getSessionTimeout() {
        return mSessionTimeout;
    }

    /**
     * Returns if the SDK should encrypt all data.
     */
    public boolean isEncryptAllData() {
        return mEncryptAllData;
    }

    /**
     * Returns the language configured by the client.
     */
    public String getLanguage() {
        return mLanguage;
    }

    /**
     * Sets the application type.
     *
     * @param applicationType application flags.
     */
    public void setApplicationType(ABBIFlags applicationType) {
        mApplicationType = applicationType;
    }

    /**
     * User Id is set to provided value.
     *
     * @param userId for a logged session.
     */
    public void setUserId(@Nullable String userId) {
        mUserId = userId;
    }

    /**
     * Starting campaign trigger is set to provided value.
     *
     * @param id for a campaign to be triggered.
     */
    public void setStartingCampaignId(@Nullable String id) {
        mStartingCampaignId = id;
    }

    /**
     * Sets the proxy gateway URL.
     *
     * @param proxyGatewayURL sdk sending request url.
     */
    public void setProxyGatewayURL(@NotNull String proxyGatewayURL) {
        mProxyGatewayURL = proxyGatewayURL;
    }

    /**
     * Sets the proxy gateway mode.
     *
     * ALL: any call to gateway.
     * ANALYTICS: only analytics calls to gateway.
     *
     * @param proxyGatewayMode defines the mode filter of analytics calls only or ALL calls.
     */
    public void setProxyGatewayMode(@NotNull WMProxyOptionMode proxyGatewayMode) {
        mProxyGatewayMode = proxyGatewayMode;
    }

    /**
     * Sets the self hosted URL.
     *
     * @param selfHostedURL defines the data center.
     */
    public void setSelfHostedURL(@NotNull String selfHostedURL) {
        mSelfHostedURL = selfHostedURL;
    }

    /**
     * Sets the names of events to filter out; the list is copied.
     *
     * @param eventFilters event names to filter out.
     */
    public void setEventFilters(@NonNull List<String> eventFilters) {
        // Copied so later changes to the caller's list do not reach these options. A null argument
        // throws NullPointerException from the ArrayList constructor.
        mEventFilters = new ArrayList<>(eventFilters);
    }

    /**
     * Sets automation mode.
     *
     * @param isAutomationEnabled automation mode value.
     */
    public void setAutomationEnabled(boolean isAutomationEnabled) {
        // Once called, the value can never return to null ("not set"). The same holds for
        // setPowerModeEnabled and setSessionTimeout.
        mIsAutomationEnabled = isAutomationEnabled;
    }

    /**
     * Sets whether self signed certificates should be accepted.
     *
     * @param acceptSelfSignedCertificate during HTTP traffic.
     */
    public void setAcceptSelfSignedCertificate(boolean acceptSelfSignedCertificate) {
        mAcceptSelfSignedCertificate = acceptSelfSignedCertificate;
    }

    /**
     * Sets the WMCampaignInfoListener, held by a weak reference.
     *
     * @param infoListener for campaign life cycle callbacks.
     */
    public void setCampaignInfoListener(@NonNull ABBI.WMCampaignInfoListener infoListener) {
        // A listener with no other strong reference, such as a lambda, can be collected before it
        // is read. getCampaignInfoListener then returns null.
        mCampaignInfoListener = new WeakReference<>(infoListener);
    }

    /**
     * Sets the WMAnalyticsListener, held by a weak reference.
     *
     * @param analyticsListener for receiving analytics events callbacks.
     */
    public void setAnalyticsListener(@NonNull WMListeners.WMAnalyticsListener analyticsListener) {
        mAnalyticsListener = new WeakReference<>(analyticsListener);
    }

    /**
     * Sets power mode.
     *
     * @param powerModeEnabled power mode value.
     */
    public void setPowerModeEnabled(boolean powerModeEnabled) {
        mIsPowerModeEnabled = powerModeEnabled;
    }

    /**
     * Session timeout value override.
     *
     * @param milliTimeoutValue session timeout value.
     */
    public void setSessionTimeout(long milliTimeoutValue) {
        // No range check: zero or negative values are stored as given.
        mSessionTimeout = milliTimeoutValue;
    }

    /**
     * Encrypt all data if true.
     *
     * @param enableEncryption override SDK default.
     */
    public void setEncryptAllData(boolean enableEncryption) {
        mEncryptAllData = enableEncryption;
    }

    /**
     * Setting the language.
     *
     * @param language Custom language.
     */
    public void setLanguage(@Nullable String language) {
        mLanguage = language;
    }
}

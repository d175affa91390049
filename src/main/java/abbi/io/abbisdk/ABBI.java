package abbi.io.abbisdk;

import abbi.io.abbisdk.info.WMCampaignInfo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

/**
 * Static entry point. Every method forwards to AbbiSdk, so state and threading rules live there,
 * not here.
 */
public class ABBI {


	/**
	 * Handed to onCampaignAction so the host can report back through onActionCompleted once it has
	 * handled the action.
	 */
	public interface WMCampaignActionListener {
		void onActionCompleted(Object data);
	}

	public interface WMCampaignInfoListener {
		public void onCampaignPresented(WMCampaignInfo campaignInfo);
		public void onCampaignDismissed(WMCampaignInfo campaignInfo);
		public void onCampaignAction(WMCampaignInfo campaignInfo, String actionKey, String[] params, WMCampaignActionListener listener);
	}

	/**
	 * Sets the application flag.
	 * @param flags flag value
	 */
	public static void setFlag(int flags) {
		// Same setter the ABBIFlags start overload uses, so a later start with flags overwrites
		// this value.
		AbbiSdk.setApplicationType(flags);
	}

	/**
	 * Sets the WMAnalyticsListener to receive callbacks for analytics events.
	 * @param analyticsListener
	 */
	public static void setWMAnalyticsListener(WMListeners.WMAnalyticsListener analyticsListener) {
		AbbiSdk.setAnalyticsListener(analyticsListener);
	}

	/**
	 * Sets the application.
	 * @param context Context
	 *
	 * <p>Only applied when no application has been set yet.</p>
	 */
	public static synchronized void setApp(@NonNull Context context) {
		// The check and the set run under the class lock, so two setApp calls cannot both apply.
		// Once an application exists, later contexts are ignored.
		if (getApp() == null) {
			AbbiSdk.setApplicationContext(context);
		}
	}

	/**
	 * Returns the SDK application.
	 */
	public static Application getApp() {
		return AbbiSdk.resolveApplication();
	}

	/**
	 * Sets the CampaignInfoListener.
	 * @param infoListener WMCampaignInfoListener
	 */
	public static void setCampaignInfoListener(@Nullable WMCampaignInfoListener infoListener) {
		AbbiSdk.setCampaignInfoListener(infoListener);
	}

	/**
	 * Starts the SDK with ABBIFlags.
	 * @param appKey String
	 * @param appSecret String
	 * @param appFlags ABBIFlags
	 * @param app Application
	 */
	public static void start(@NonNull String appKey, @NonNull String appSecret,
							 @NonNull ABBIFlags appFlags, @NonNull Application app) {
		// The type is set before starting so it is already in place when startWithKeyAndSecret
		// runs.
		AbbiSdk.setApplicationType(appFlags.getValue());
		AbbiSdk.startWithKeyAndSecret(appKey, appSecret, app);
	}

	/**
	 * Starts the SDK with an Activity.
	 * @param appKey String
	 * @param appSecret String
	 * @param activity Activity
	 */
	public static void start(@NonNull String appKey, @NonNull String appSecret, @NonNull Activity activity) {
		AbbiSdk.startWithActivity(appKey, appSecret, activity);
	}

	/**
	 * Starts the SDK with an Application.
	 * @param appKey String
	 * @param appSecret String
	 * @param app Application
	 */
	public static void start(@NotNull String appKey, @NotNull String appSecret, @NotNull Application app) {
		// Unlike the ABBIFlags overload, this leaves the application type untouched, so a value
		// from setFlag still applies.
		AbbiSdk.startWithKeyAndSecret(appKey, appSecret, app);
	}

	/**
	 * Starts with an app key, app secret, and a URL.
	 */
	public static void start(@NotNull String appKey, @NotNull String appSecret,
							 @NotNull String proxyGatewayURL, @NotNull Application app) {
		AbbiSdk.startWithKeySecretUrl(appKey, appSecret, proxyGatewayURL, app);
	}

	/**
	 * Starts the SDK with start options.
	 *
	 * @param sdkOptions for the SDK.
	 */
	public static void start(@NotNull WMStartOptions sdkOptions) {
		AbbiSdk.start(sdkOptions);
	}

	/**
	 * Triggers a campaign.
	 *
	 * @param key String
	 */
	public static void trigger(@NotNull String key) {
		AbbiSdk.triggerCampaignByKey(key);
	}

	/**
	 * Triggers a campaign.
	 *
	 * @param key String
	 * @param deepLink String
	 */
	public static void trigger(@NotNull String key , @NotNull String deepLink) {
		// Goes through the "IfEnabled" variant, while the single-argument trigger calls
		// triggerCampaign directly.
		AbbiSdk.triggerCampaignIfEnabled(key, deepLink);
	}

	/**
	 * Sends a goal for analytics tracking.
	 *
	 * @param goal String
	 * @param properties Map extra information
	 *
	 * @deprecated Use {@link #sendTrackedEvent(String, Map)}
	 */
	@Deprecated
	public static void sendGoal(@NonNull String goal, @Nullable Map properties) {
		// Same call as sendTrackedEvent; both tag the event source as "API".
		AbbiSdk.trackEvent(goal, properties, "API");
	}

	/**
	 * Sends a tracked event for analytics tracking.
	 *
	 * @param event String
	 * @param properties Map extra information
	 */
	public static void sendTrackedEvent(@NonNull String event, @Nullable Map properties) {
		AbbiSdk.trackEvent(event, properties, "API");
	}

	/**
	 * Sets user id.
	 *
	 * @param userId String
	 */
	public static void setUserId(@NonNull String userId) {
		AbbiSdk.setUserId(userId);
	}

	/**
	 * Sets user attributes.
	 *
	 * @param userAttributes Map<String, Object>
	 */
	public static void setUserAttributes(@NonNull Map<String, Object> userAttributes) {
		AbbiSdk.setUserAttributes(userAttributes);
	}

	/**
	 * Sets user attribute.
	 *
	 * @param key String
	 * @param value Object
	 */
	public static void setUserAttribute(@NonNull String key, Object value) {
		AbbiSdk.setUserAttribute(key, value);
	}

	/**
	 * Sets private user attributes.
	 *
	 * @param privateUserAttributes Map<String, Object>
	 */
	public static void setPrivateUserAttributes(@NonNull Map<String, Object> privateUserAttributes){
		AbbiSdk.setPrivateUserAttributes(privateUserAttributes);
	}

	/**
	 * Sets private user attribute.
	 *
	 * @param key String
	 * @param value Object
	 */
	public static void setPrivateUserAttribute(@NonNull String key, Object value){
		AbbiSdk.setPrivateUserAttribute(key, value);
	}

	/**
	 * Sets screen ID.
	 *
	 * @param screenId String
	 */
	public static void setScreenID(@Nullable String screenId) {
		AbbiSdk.setScreenId(screenId);
	}

	/**
	 * Dismiss current campaign.
	 */
	public static void dismissCampaign() {
		AbbiSdk.dismissCampaign();
	}

	/**
	 * Restart SDK.
	 */
	public static void restart() {
		AbbiSdk.restart(true);
	}

	/**
	 * Stop SDK.
	 */
	public static void stop() {
		AbbiSdk.stopSdk();
	}

	/**
	 * Clear only private user attributes.
	 */
	public static void clearPrivateUserAttributes() {
		AbbiSdk.clearPrivateUserAttributes();
	}

	/**
	 * Sets the list of custom event names to filter out.
	 */
	public static void setEventsFilter(@NonNull List<String> excludedEvents) {
		AbbiSdk.setEventFilters(excludedEvents);
	}

	/**
	 * Sets the SDK language.
	 *
	 * @param customLanguage language.
	 */
	public static void setLanguage(@Nullable String customLanguage) {
		AbbiSdk.setLanguage(customLanguage);
	}
}

/*
 * Connects the app to crash reporting and analytics. Given an application, the constructor enables
 * Firebase Crashlytics collection and initializes the shared AnalyticsTracker. Registration then
 * tags crash reports with the user's id, name and email. Screen and event calls pass straight to
 * the tracker. The initialized flag is shared by the constructor and resetUser, and initCloudinary
 * separately configures MediaManager with the stored application.
 */
package o;

import com.cat.corelink.CoreLinkApplication;
import com.cloudinary.android.LogLevel;
import com.cloudinary.android.MediaManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.CompanyInfo;
import com.cat.corelink.model.user.IUser;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsManager implements SdkFacade {
    SecurityHelper listener;
    CoreLinkApplication application;
    private FirebaseCrashlytics crashlytics;
    private boolean initialized;

    public AnalyticsManager(CoreLinkApplication application) {
        this.application = application;
        // With a null application nothing is set up, so crashlytics stays null and initialized
        // stays false.
        if (this.application != null) {
            this.crashlytics = FirebaseCrashlytics.getInstance();
            this.crashlytics.setCrashlyticsCollectionEnabled(true);
            AnalyticsTracker.INSTANCE.init(this.application);
            this.initialized = true;
        }
    }

    @Override
    public void initCloudinary() {
        Map<String, String> configMap = new HashMap<>();
        String CLOUD_NAME = "YOUR_CLOUD_NAME";
        configMap.put("cloud_name", CLOUD_NAME);
        MediaManager.setLogLevel(LogLevel.DEBUG);
        MediaManager.init(application, configMap);
    }

    @Override
    public void initSdksWithKey(SecurityHelper listener) {
        this.listener = listener;
    }

    @Override
    public void setRegisteredUser(IUser user, CompanyInfo companyInfo) {
        // resetUser alternates between two actions: right after construction it only clears the
        // flag, and on the next registration it fetches Crashlytics again and re-initializes the
        // tracker.
        resetUser();
        // Any IUser that is not a CatUserModel throws ClassCastException here.
        CatUserModel model = (CatUserModel) user;
        AnalyticsTracker.INSTANCE.setAnalyticsIdentityWithUser(model);
        crashlytics.setUserId(model.getId());
        crashlytics.setCustomKey("Name", model.getName());
        crashlytics.setCustomKey("Email", model.getEmail());
    }

    @Override
    public void resetUser() {
        if (initialized) {
            initialized = false;
        } else {
            this.crashlytics = FirebaseCrashlytics.getInstance();
            this.crashlytics.setCrashlyticsCollectionEnabled(true);
            AnalyticsTracker.INSTANCE.init(application);
            this.initialized = true;
        }
    }

    public FirebaseCrashlytics getCrashlytics() {
        return crashlytics;
    }

    @Override
    public void trackScreen(String screenName) {
        AnalyticsTracker.INSTANCE.trackScreen(screenName);
    }

    @Override
    public void trackEvent(String eventName) {
        // The null map routes to the tracker's single-argument call in the overload below.
        trackEvent(eventName, null);
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> params) {
        if (params != null) {
            AnalyticsTracker.INSTANCE.trackEvent(eventName, params);
        } else {
            AnalyticsTracker.INSTANCE.trackEvent(eventName);
        }
    }
}

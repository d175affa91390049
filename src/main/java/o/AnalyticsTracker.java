/*
 * Singleton that sends screen views, events and user identity properties to Firebase Analytics,
 * and also creates a Google Analytics tracker. Call init with the application before any other
 * method, because the others dereference firebaseAnalytics, which starts null.
 * setAnalyticsIdentityWithUser writes user properties to Firebase and refills the eventParams and
 * eventCounts maps, which are keyed by DealerRecordField ordinals. trackEvent turns its optional
 * extra parameters into a Bundle of strings before logging.
 */
package o;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.user.IUser;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsEnums;

import java.util.HashMap;
import java.util.Map;

@Keep
public final class AnalyticsTracker {

    /**
     * The only instance; the private constructor stops other code from creating more, so all
     * callers share one set of clients and maps.
     */
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private GoogleAnalytics googleAnalytics = null;
    private Tracker tracker = null;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * The current user's values keyed by DealerRecordField.toOrdinal(). The map is cleared and
     * refilled on each identity call, so company fields from an earlier user are gone when the
     * next user has no company.
     */
    private Map<Integer, String> eventParams = new HashMap<>();
    /**
     * Numeric counterpart of eventParams that holds only the equipment count; for example, a user
     * with 3 equipment items maps the EquipmentCount ordinal to 3.
     */
    private Map<Integer, Integer> eventCounts = new HashMap<>();

    private AnalyticsTracker() {
    }

    public void trackScreen(@Nullable String screenName) {
        // The current activity is cast to BaseActivity; if no activity is current or screenName is
        // null, nothing is recorded.
        BaseActivity activity = (BaseActivity) CoreLinkApplication.getCoreLinkApplication().getCurrentActivity();
        if (activity != null && screenName != null)
            firebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }

    public void trackEvent(@Nullable String eventName) {

        trackEvent(eventName, null);
    }

    /**
     * Each extra value is stored with toString(), so numbers and booleans reach Firebase as
     * strings; a null map logs the event with an empty Bundle.
     */
    public void trackEvent(@Nullable String eventName, @Nullable Map<String, Object> extraParams) {
        Bundle bundle = new Bundle();
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                bundle.putString(key, extraParams.get(key).toString());
            }
        }

        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public void setAnalyticsIdentityWithUser(IUser u) {

        // The argument must be a CatUserModel with a non-null cwsid; it is lowercased so ids that
        // differ only in case map to one Firebase user id.
        CatUserModel user = (CatUserModel) u;
        //User properties
        firebaseAnalytics.setUserId(user.cwsid.toLowerCase());
        firebaseAnalytics.setUserProperty(AnalyticsEnums.UserProperty.CWSID.toString(), user.cwsid.toLowerCase());

        if (user.getCatRecID() != null)
            firebaseAnalytics.setUserProperty(AnalyticsEnums.UserProperty.catrecid.toString(), user.getCatRecID());

        //User Equipments
        firebaseAnalytics.setUserProperty(AnalyticsEnums.UserProperty.EquipmentCount.toString(),
                (user.equipment == null ? "0" : String.valueOf(user.equipment.size())));

        firebaseAnalytics.setUserProperty(AnalyticsEnums.UserProperty.CompanyID.toString(), user.company_id);

        if (user.company != null) {
            firebaseAnalytics.setUserProperty(AnalyticsEnums.UserProperty.CompanyName.toString(), user.company.name);
            firebaseAnalytics.setUserProperty(AnalyticsEnums.UserProperty.CompanyActivationDate.toString(), user.company.created_at);
        }

        // The affiliation code is set only when a profile exists and
        // AppUtils.checkIfValid returns non-null for it.
        if (user.openid_profile != null && AppUtils.checkIfValid(user.openid_profile.catafltncode) != null){
            firebaseAnalytics.setUserProperty(AnalyticsEnums.UserProperty.CatAffiliationCode.toString(), user.openid_profile.catafltncode);
        }

        firebaseAnalytics.setUserProperty(AnalyticsEnums.UserProperty.UserActivationDate.toString(), user.created_at);
        // user.level is mapped through AppFlavor.fromOrdinal and reported by enum name.
        firebaseAnalytics.setUserProperty(AnalyticsEnums.UserProperty.UserType.toString(), AnalyticsEnums.AppFlavor.fromOrdinal(user.level).name());

        //Event parameters
        eventParams.clear();
        // If company, set company name, id, and activation date
        if (user.company != null) {
            // A company with no name falls back to "your company" here, while the CompanyName user
            // property above receives the name as it is.
            eventParams.put(AnalyticsEnums.DealerRecordField.CompanyName.toOrdinal(), user.company.name != null ? user.company.name : "your company");
            eventParams.put(AnalyticsEnums.DealerRecordField.CompanyID.toOrdinal(), user.company.id);
            eventParams.put(AnalyticsEnums.DealerRecordField.CompanyActivationDate.toOrdinal(), user.company.created_at);
        }
        eventParams.put(AnalyticsEnums.DealerRecordField.UserActivationDate.toOrdinal(), user.created_at);
        // Missing equipment is "0" here and 0 in eventCounts, so both maps agree.
        eventParams.put(AnalyticsEnums.DealerRecordField.EquipmentCount.toOrdinal(), user.equipment == null ? "0" : Integer.toString(user.equipment.size()));
        eventParams.put(AnalyticsEnums.DealerRecordField.UserType.toOrdinal(), AnalyticsEnums.AppFlavor.fromOrdinal(user.level).name());
        eventParams.put(AnalyticsEnums.DealerRecordField.CWSID.toOrdinal(), user.cwsid.toLowerCase());

        //Equipment count
        eventCounts.clear();
        eventCounts.put(AnalyticsEnums.DealerRecordField.EquipmentCount.toOrdinal(), user.equipment == null ? 0 : user.equipment.size());
    }

    public void init(CoreLinkApplication currentApp) {
        // If any one client is missing, all three are created again; once all are set, later calls
        // do nothing.
        if (googleAnalytics == null || tracker == null || firebaseAnalytics == null) {

            firebaseAnalytics = FirebaseAnalytics.getInstance(currentApp);

            CatAppApiConstants netConstants = new CatAppApiConstants();

            // This tracking id from CatAppApiConstants is passed to newTracker to create the
            // tracker field.
            String prop = netConstants.getGoogleAnalyticsTrackingId();

            googleAnalytics = GoogleAnalytics.getInstance(currentApp);
            tracker = googleAnalytics.newTracker(prop);
        }
    }
}

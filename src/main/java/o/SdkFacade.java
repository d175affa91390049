package o;

import com.cat.corelink.model.cat.CompanyInfo;
import com.cat.corelink.model.user.IUser;

import java.util.Map;

/**
 * The app's single entry to its analytics, crash reporting and media SDKs.
 */
public interface SdkFacade {

    void initCloudinary();

    void initSdksWithKey(SecurityHelper securityHelper);

    void setRegisteredUser(IUser user, CompanyInfo companyInfo);

    void resetUser();

    void trackScreen(String screenName);

    void trackEvent(String eventName);

    void trackEvent(String eventName, Map<String, Object> params);
}

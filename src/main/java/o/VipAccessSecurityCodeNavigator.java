package o;

import com.cat.corelink.model.login.CatCredentials;

/**
 * Steps the VIP access security-code screen can ask its host to take.
 */
public interface VipAccessSecurityCodeNavigator {

    void submit();

    void cancel();

    void retry();

    void moveBackToLoginActivityWithCredentials(CatCredentials catCredentials);
}

package o;

import com.cat.corelink.model.login.CatCredentials;

/**
 * Steps the VIP access push-request screen can ask its host to take.
 */
public interface VipAccessRequestNavigator {

    void cancel();

    void retry();

    void resetFieldsToDefault();

    void showGenericError();

    void moveBackToLoginActivityWithCredentials(CatCredentials catCredentials);
}

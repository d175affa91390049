package o;

/**
 * Steps the VIP access options screen can ask its host to take.
 */
public interface VipAccessOptionsNavigator {

    void moveToVipAccessRequestScreen(String loginId);

    void moveToVipAccessSecurityCodeScreen(String loginId);

    void showGenericError();
}

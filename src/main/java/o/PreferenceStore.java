/*
 * Interface only: it defines the device-wide values an implementation must store and read back.
 * Most of them come as setter and getter pairs. A few are read-only: the login flag, the last user
 * id, the reconnect flag, the min-version timestamp and the next notification id. How those
 * read-only values change is left to the implementation.
 */
package o;

import com.cat.corelink.http.task.catapi.GetOmsTask;

import java.util.Map;

/**
 * Device-wide settings of the app, kept apart from the signed-in user's settings.
 */
public interface PreferenceStore {

    boolean getReconnect();

    void setEncryptedAppId(String stringToEncrypt);

    String getEncryptedAppId();

    GetOmsTask.OmsResponse getOmsData();

    void setOmsData(GetOmsTask.OmsResponse omsData);

    void setTextMap(Map<String, String> textMap);

    Map<String, String> getTextMap();

    boolean isLogin();

    String getLastUserId();

    void setIsAgreesToPrivacyPolicy(boolean val);

    void setIsFirstRunApp(boolean isFirstRun);

    void setFirmwareMsgDate(long ts);

    long getFirmwareMsgDate();

    void setMinVersion(int minVersionCode);

    int getMinVersion();

    String getMinVersionTimestamp();

    void setMinTCVersion(int minTCVersionCode);

    int getMinTCVersion();

    String getLastUse();

    void setLastUse(String lastUseTimestamp);

    void setWatchSentPics(Map<String, Long> map);

    Map<String, Long> getWatchSentPics();

    /**
     * The interface has no setter for this value, so any counting between calls is up to the
     * implementation.
     */
    int getNextNotifId();
}

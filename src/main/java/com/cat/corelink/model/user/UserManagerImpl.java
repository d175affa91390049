/*
 * Holds the active user in memory and mirrors it into AppPreferences selected by the user id. One
 * constructor takes a supplied user and saves it only when its JSON differs from what is stored;
 * the other rebuilds the user and its tokens from preferences. Most getters and setters resolve
 * preferences through getUserPreferences, which reloads the last stored user id whenever the
 * in-memory user is null, as after logOutUser. updateUser, addWorkTool, storeCredentials and
 * logOutUser run under the instance lock, while JSON conversion uses one shared parser under the
 * class lock.
 */
package com.cat.corelink.model.user;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.appobservers.BiometricPromptObserver;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.PL161DataModel;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.model.login.ICredentials;

import java.util.List;

import o.AppLogger;
import com.google.gson.reflect.TypeToken;
import common.LogoutNotifier;
import androidx.lifecycle.ProcessLifecycleOwner;
import o.AppUtils;
import o.AppPreferences;

import org.joda.time.DateTime;

public class UserManagerImpl implements IUserManager {

  /**
   * Static, so at most one observer is registered with the process lifecycle across all instances.
   */
  static BiometricPromptObserver sBiometricObserver;
  protected CoreLinkApplication mApp;
  /**
   * Null after logOutUser until getUserPreferences reloads the last stored user.
   */
  protected IUser mActiveUser;
  /**
   * One parser is shared by all instances, and results are read back from its state after each
   * call. parseUser and serializeUser therefore hold the class lock until they read it.
   */
  private static GsonParser parser = CoreLinkApplication.getGsonParser();
  /**
   * Stays null until loadCredentials accepts the stored tokens or storeCredentials supplies
   * credentials.
   */
  private CatCredentials mCreds;

  /**
   * No credentials are loaded here, so getIdToken returns null until storeCredentials runs, while
   * getAccessToken falls back to preferences.
   */
  public UserManagerImpl(CoreLinkApplication app, IUser userData) {

    mApp = app;
    updateUser(userData);
  }

  /**
   * Rebuilds the user from the JSON stored under userId, or a blank CatUserModel carrying only
   * that id, together with its tokens.
   */
  public UserManagerImpl(CoreLinkApplication app, String userId) {
    mApp = app;
    mActiveUser = loadUser(userId);
    loadCredentials(userId);
  }

  protected void updateUser(IUser user) {
    synchronized (this) {
      mActiveUser = user;
      // The comparison serializes mActiveUser, so it has to run after the assignment above.
      boolean userDataAltered = isUserDataAltered();

      if (!userDataAltered) {
        // If the user from the load parameter is played back and identical
        // to the stored data, there is no point to save the user again to
        // the preferences.
        return;
      }

      // Bypass since the user data is altered from what was previously stored, so store it.
      storeUserData();
    }
  }

  @Override
  public void addWorkTool(String id, PL161DataModel pl161DataModel) {
    synchronized (this) {
      // Mutates the user's map in place before persisting the whole user; a repeated id replaces
      // the earlier entry.
      mActiveUser.getWorkToolMap().put(id, pl161DataModel);
      storeUserData();
    }
  }

  @Override
  public IUser getUserData() {
    return mActiveUser;
  }

  @Override
  public CatUserModel getUserModel() {
    // Returns null when no user is held and throws ClassCastException for any other IUser
    // implementation.
    return (CatUserModel) mActiveUser;
  }

  @Override
  public ICredentials getCredentials() {
    return mCreds;
  }

  @Override
  public void logOutUser() {

    synchronized (this) {
      stopBiometricObserver();
      // Preferences are fetched while mActiveUser is still set, so both login flags land in that
      // user's store.
      AppPreferences SP = getUserPreferences();
      SP.setIsLogin(false);
      // Clearing the user makes the next getUserPreferences reload the last stored user id.
      mActiveUser = null;

      new LogoutNotifier(mApp).sendLogoutMessage();

      // Restart the user component
      mApp.restartUserComponent();
      // SP still refers to the logged-out user's preferences, so this flag is cleared there even
      // after the restart.
      SP.setWatchLogin(false);
    }
  }

  @Override
  public AppPreferences getUserPreferences() {

    // Example: after logOutUser, getMetricUnitsEnabled arrives here, reloads the user saved under
    // getLastUserId and returns that user's preferences; the reload may also replace mCreds.
    if (mActiveUser == null) {
      // Fall back to the last stored user id so the preferences can still be resolved
      mActiveUser = loadUser(mApp.getApplicationPreferences().getLastUserId());
    } // Else nothing to do, the user data is still in memory
    String hash = mActiveUser.getId();
    return AppPreferences.getInstance(mApp, hash);
  }

  private IUser loadUser(String userId) {

    String jsonData = AppPreferences.getInstance(mApp, userId).getUserJSONData();
    IUser user = parseUser(jsonData);
    // Without stored JSON parseUser returns null, and a blank CatUserModel with only cwsid set is
    // used instead.
    if(user == null) {
      user = new CatUserModel();
      ((CatUserModel)user).cwsid = userId;
    }
    // Every user reload also refreshes mCreds when acceptable tokens exist.
    loadCredentials(userId);
    return user;
  }

  private void loadCredentials(String userId) {

    String access_token = AppPreferences.getInstance(mApp, userId).getAccessToken();
    String id_token = AppPreferences.getInstance(mApp, userId).getIdToken();

    // Credentials are built only when checkIfValid accepts both the access token and the user id;
    // the id token is not checked, and on rejection mCreds keeps its previous value.
    if(AppUtils.checkIfValid(access_token) != null && AppUtils.checkIfValid(userId) != null){
      mCreds = CatCredentials.produceCredentialsFromTokens(id_token, access_token);    }
  }

  /**
   * Returns true when no user is held; updateUser then calls storeUserData, which writes nothing
   * without a user.
   */
  public boolean isUserDataAltered() {
    if (mActiveUser == null) {
      return true;
    }

    // Retrieve it from the user preferences, so we don't alter the stored data.
    String hash = mActiveUser.getId();
    String preferencePlaybackJson = AppPreferences.getInstance(mApp, hash).getUserJSONData();
    // Serialize the in-memory user for comparison.
    String currentJsonData = serializeUser(mActiveUser);

    boolean altered = true;
    // Reports unchanged only when both strings are equal and either the stored one passes
    // checkIfValid or the current one fails it; for example, an invalid stored string beside a
    // valid serialization returns true without reaching equals.
    if ((AppUtils.checkIfValid(preferencePlaybackJson) != null ||
        AppUtils.checkIfValid(currentJsonData) == null) &&
        preferencePlaybackJson.equals(currentJsonData)) {
      // The playback object in preferences is identical to the currentMemory representations,
      // so the Results data are not altered.
      altered = false;
    }

    return altered;
  }

  @Override
  public void storeUserData(CatUserModel user) {
    // Not synchronized, unlike updateUser; the user is replaced first so the call below persists
    // it.
    mActiveUser = user;
    storeUserData();
  }

  @Override
  public void storeUserData() {
    // Skips writing when the security manager is absent or uninitialized or no user is held, and
    // callers get no signal of the skip.
    if(mApp.getSecurityManager()!= null
        && mApp.getSecurityManager().isInitialized()
        && mActiveUser != null) {
      // No reload happens here, because mActiveUser was just checked to be non-null.
      AppPreferences userPreferences = getUserPreferences();
      // A failing setUserId is logged and the remaining fields are still written.
      try {
        userPreferences.setUserId(mActiveUser.getId());
      } catch (Exception e) {
        AppLogger.log(e);
      }

      userPreferences.setEmail(mActiveUser.getEmail());
      userPreferences.setName(mActiveUser.getName());
      userPreferences.setPL161Data(mActiveUser.getWorkToolMap());

      final String json = serializeUser(mActiveUser);
      // A null serialization leaves the previously stored JSON in place.
      if (json != null) {
        userPreferences.setUserJSONData(json);
      }
    }
  }
  @Override
  public void storeCredentials(ICredentials creds) {
    synchronized (this) {
      // Resolves preferences even before any user is set, by reloading the last stored user.
      AppPreferences userPreferences = getUserPreferences();
      if (userPreferences == null) return;
      // The cast throws ClassCastException for any ICredentials other than CatCredentials, before
      // anything is written.
      mCreds = (CatCredentials) creds;
      try {
        userPreferences.storeCredentials(creds);
      } catch (Exception e) {
        AppLogger.log(e);
      }
      // Recording the last user id lets getUserPreferences find this user again once mActiveUser
      // is cleared.
      if (mActiveUser != null) userPreferences.setLastUserId(mActiveUser.getId());
    }
  }

  @Override
  public List<CatAssetModel> getEquipmentList() {
    // Null for users of other IUser types and when no user is held.
    if (mActiveUser instanceof CatUserModel) {
      return ((CatUserModel) mActiveUser).equipment;
    }
    return null;
  }

  @Override
  public String getIdToken() {
    // Returns the id token of the stored credentials, or null when there are none.
    return mCreds != null ? mCreds.getIdToken() : null;
  }

  @Override
  public boolean getPMEnabled() {

    // Throws NullPointerException when no user is held and ClassCastException for other IUser
    // types.
    return ((CatUserModel)mActiveUser).pm_enabled_android;
  }

  @Override
  public String getAccessToken() {
    // In-memory credentials take precedence; otherwise the stored token is read, which may reload
    // the last user.
    if(mCreds != null && AppUtils.checkIfValid(mCreds.getAccessToken()) != null ){
      return mCreds.getAccessToken();
    }

    return getUserPreferences().getAccessToken();
  }

  private static IUser parseUser(String result) {

    // If there was no part of the json string passed in, we can not build it.
    if (AppUtils.checkIfValid(result) == null) {
      return null;
    }

    // The anonymous subclass captures CatUserModel as the target type for Gson.
    TypeToken<CatUserModel> cls = new TypeToken<CatUserModel>() {
    };
    synchronized (UserManagerImpl.class) {
      parser.parse(result, cls.getType());
      return (IUser) parser.getResult();
    }
  }

  private static String serializeUser(IUser user) {
    synchronized (UserManagerImpl.class) {
      TypeToken<CatUserModel> cls = new TypeToken<CatUserModel>() {
      };
      parser.toJson(user, cls.getType());
      return (String) parser.getResult();
    }
  }

  /**
   * Like the preference accessors below, this acts on the last stored user whenever none is held.
   */
  @Override
  public boolean getMetricUnitsEnabled() {
    return getUserPreferences().getUseMetricUnitsEnabled();
  }

  @Override
  public void setMetricUnitsEnabled(boolean metricUnitsEnabled) {
    getUserPreferences().setUseMetricUnitsEnabled(metricUnitsEnabled);
  }

  @Override
  public void setAssetIdEnabled(boolean assetIdEnabled) {
    getUserPreferences().setAssetIdEnabled(assetIdEnabled);
  }

  @Override
  public void setPl161ScanningEnabled(boolean scanEnabled) {
    getUserPreferences().setScanEnabled(scanEnabled);
  }

  @Override
  public void setBgScanEnabled(boolean bgScanEnabled) {
    getUserPreferences().setBgScanEnabled(bgScanEnabled);
  }

  @Override
  public boolean getPl161ScanningEnabled() {
    return getUserPreferences().getScanEnabled();
  }

  @Override
  public boolean getPl161BgScanEnabled() {
    // True only when scanning itself is also on; for example, scanning off with background
    // scanning on gives false.
    return getUserPreferences().getScanEnabled() && getUserPreferences().getBgScanEnabled();
  }

  @Override
  public boolean getBiometricFPEnabled() { return getUserPreferences().getBiometricFPEnabled(); }

  @Override
  public void setBiometricFPEnabled(boolean biometricFPEnabled) {
    getUserPreferences().setBiometricFPEnabled(biometricFPEnabled);
  }

  @Override
  public boolean hasBiometricPreference() { return getUserPreferences().hasBiometricPreference(); }

  @Override
  public void startBiometricObserver() {
    // Repeated starts register a single observer, shared by all instances.
    if (sBiometricObserver == null) {
      sBiometricObserver = new BiometricPromptObserver(mApp, this);
      ProcessLifecycleOwner.get().getLifecycle().addObserver(sBiometricObserver);
    }
  }

  @Override
  public void stopBiometricObserver() {
    // Stopping with none registered does nothing; clearing the field lets a later start register a
    // fresh observer.
    if (sBiometricObserver != null) {
      ProcessLifecycleOwner.get().getLifecycle().removeObserver(sBiometricObserver);
      sBiometricObserver = null;
    }
  }

  @Override
  public void setLastBiometricAuthenticationDateTime(DateTime lastBiometricAuthenticationDateTime) {
    getUserPreferences().setLastBiometricAuthenticationDateTime(lastBiometricAuthenticationDateTime);
  }

  @Override
  public String getLastBiometricAuthenticationDateTime() {
    return getUserPreferences().getLastBiometricAuthenticationDateTime();
  }

  @Override
  public void setBackupPwd(String backupPwd) {
    // A storage failure is logged rather than thrown, so callers cannot tell it failed.
    try {
      getUserPreferences().setBackupPwd(backupPwd);
    } catch (Exception e) {
      AppLogger.log(e);
    }
  }

  @Override
  public void resetUserCredentials() {
    // Clears only the stored credentials; mCreds in memory stays as is, so getAccessToken can
    // still return its token.
    getUserPreferences().clearUserCredentials();
  }

  @Override
  public void setRefreshTokenVerifiedDateTime(DateTime refreshTokenVerifiedDateTime) {
    // Stored per user, like the biometric authentication time.
    getUserPreferences().setRefreshTokenVerifiedDateTime(refreshTokenVerifiedDateTime);
  }

  @Override
  public String getRefreshTokenVerifiedDateTime() {
    return getUserPreferences().getRefreshTokenVerifiedDateTime();
  }
}

/*
 * Contract for the signed-in user's session: persisting the user model and credentials, reading
 * tokens, and toggling per-user settings such as metric units, asset ids, PL161 scanning and
 * biometric login. Callers reach the user through getUserData or getUserModel and per-user
 * settings through getUserPreferences. The biometric observer is started and stopped explicitly
 * through its own pair of calls.
 */
package com.cat.corelink.model.user;

import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.PL161DataModel;
import com.cat.corelink.model.login.ICredentials;

import java.util.List;

import o.AppPreferences;

import org.joda.time.DateTime;

public interface IUserManager {
  void logOutUser();

  /**
   * Makes the given model the active user and persists it, like the no-argument form does for the
   * user already held.
   */
  void storeUserData(CatUserModel user);

  void storeUserData();

  void storeCredentials(ICredentials creds);

  IUser getUserData();

  CatUserModel getUserModel();

  List<CatAssetModel> getEquipmentList();

  AppPreferences getUserPreferences();

  ICredentials getCredentials();

  String getIdToken();

  boolean getPMEnabled();

  String getAccessToken();

  boolean getMetricUnitsEnabled();

  void setMetricUnitsEnabled(boolean useMetricUnitsEnabled);

  void setAssetIdEnabled(boolean useAssetIdEnabled);

  void setPl161ScanningEnabled(boolean pl161ScanningEnabled);

  void setBgScanEnabled(boolean bgScanEnabled);

  boolean getPl161ScanningEnabled();

  boolean getPl161BgScanEnabled();

  void addWorkTool(String id, PL161DataModel pl161DataModel);

  boolean getBiometricFPEnabled();

  void setBiometricFPEnabled(boolean biometricFPEnabled);

  boolean hasBiometricPreference();

  void startBiometricObserver();

  void stopBiometricObserver();

  /**
   * The matching getter returns the stored value as a String, not a DateTime.
   */
  void setLastBiometricAuthenticationDateTime(DateTime lastBiometricAuthenticationDateTime);

  String getLastBiometricAuthenticationDateTime();

  void resetUserCredentials();

  /**
   * As with the biometric time, the getter below hands back a String.
   */
  void setRefreshTokenVerifiedDateTime(DateTime refreshTokenVerifiedDateTime);

  String getRefreshTokenVerifiedDateTime();

  /**
   * Keeps the password of a username and password login, encrypted, for a later biometric login.
   */
  void setBackupPwd(String backupPwd);
}

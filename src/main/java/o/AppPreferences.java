/*
 * Persists app state and per-user data in Android SharedPreferences through one lazily created
 * instance. Values are split across three files: "catCoreLink" for device-wide data, "catuser" for
 * user settings, and "catCoreLink:catuser" for login-bound data, which resetUser empties.
 * Structured values are written as Gson JSON and parsed again on each read. Tokens, the user ID
 * and the backup password are encrypted through KeyStoreCipher, saved as the JSON of an
 * EncryptedData and read back through decrypt. Writes go through apply(), so they are visible in
 * memory at once and reach disk later; resetUser alone also uses a synchronous commit. The OMS and
 * PL161 readers and writers synchronise on the instance.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

import com.cat.corelink.http.task.catapi.GetOmsTask;
import com.cat.corelink.model.cat.CatFaqModel;
import com.cat.corelink.model.cat.PL161DataModel;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.model.login.ICredentials;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.notifications.CatNotificationResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.joda.time.DateTime;

public class AppPreferences implements PreferenceStore{

    /**
     * Holds the one instance that getInstance hands out. It is created on the first request and
     * never replaced, so the Context and file names set then apply for the life of the process.
     */
    protected static AppPreferences instance;
    /**
     * Context used for every getSharedPreferences lookup. It is the one passed to the first
     * getInstance call, and the static instance keeps it for as long as the process runs.
     */
    protected Context appContext;

    /**
     * Name of the settings file ("catuser") for options such as scanning, biometrics, units and
     * the backup password. resetUser does not clear this file, so each of its keys that must
     * change on logout is set explicitly there.
     */
    protected String userPrefsName;
    /**
     * Name of the login-bound file ("catCoreLink:catuser"), which holds tokens, the login flag,
     * the user ID, notifications and FAQ data. resetUser wipes it with clear().
     */
    protected String userPrefsFileName;

    /**
     * The userPrefsName argument is not read. Both file names are fixed below, so every instance
     * works on the same three files: "catCoreLink", "catuser" and "catCoreLink:catuser".
     */
    protected AppPreferences(Context context, String userPrefsName){
        appContext = context;
        this.userPrefsName = "catuser";
        // With the plain "%s" format the locale has no effect, so the result is always
        // "catCoreLink:catuser".
        this.userPrefsFileName = String.format(Locale.getDefault(), "catCoreLink:%s", "catuser");
    }

    /**
     * Lazy singleton: the first call builds the instance, and later calls return it and ignore
     * both of their arguments.
     */
    public static AppPreferences getInstance(Context c, String userPrefName){
        if (instance == null) {
            instance = new AppPreferences(c, userPrefName);
        }
        return instance;
    }

    public static AppPreferences getApplicationPreferences(Context context) {

        // The empty name makes no difference, because the constructor never uses its name
        // argument.
        return getInstance(context, "");
    }

    //
    // reconnect preferences
    //

    @Override
    public boolean getReconnect() {
        // Device-wide flag in "catCoreLink", which resetUser never clears, so it outlives a
        // logout; it reads false when never written. Android caches each named SharedPreferences
        // object, so looking it up on every call, as every method here does, does not reread the
        // file.
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        boolean reconnect = sharedPref.getBoolean("reconnect", false);
        return reconnect;
    }

    public void setReconnect(boolean val) {
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("reconnect", val);
        editor.apply();
    }

    /**
     * Stores the string exactly as passed, under "encrypted_key" in the device-wide file; no
     * cipher is applied here. resetUser and resetUserTokens blank it with "".
     */
    public void setEncryptedKey(String stringToEncrypt) {
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("encrypted_key", stringToEncrypt);
        editor.apply();
    }

    @Override
    public void setEncryptedAppId(final String stringToEncrypt) {
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("encrypted_appid", stringToEncrypt);
        editor.apply();
    }

    @Override
    public String getEncryptedAppId(){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        return sharedPref.getString("encrypted_appid", "");
    }

    @Override
    public GetOmsTask.OmsResponse getOmsData(){
        // Locks on this instance, the same monitor that setOmsData and both PL161 methods use, so
        // these four run one at a time.
        synchronized (this){
            SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
            String jsonMap = sharedPref.getString("encrypted_oms", "");
            // Parsing happens only when AppUtils.checkIfValid returns non-null for the stored
            // text; otherwise null comes back without Gson being called.
            if (AppUtils.checkIfValid(jsonMap) != null){
                GetOmsTask.OmsResponse data = null;
                try { // stored data that no longer parses yields null
                    data = new Gson().fromJson(jsonMap, new TypeToken<GetOmsTask.OmsResponse>(){}.getType());
                } catch (JsonSyntaxException ignored) {}
                return data;
            }
            else {
                return null;
            }
        }
    }

    @Override
    public void setOmsData(GetOmsTask.OmsResponse omsData){
        synchronized (this){
            SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            Gson gson = new GsonBuilder().create();
            // If omsData is changed by another thread while Gson walks it, the
            // ConcurrentModificationException is swallowed and nothing is written, so the
            // previously stored JSON stays.
            try {
                String jsonMap = gson.toJson(omsData);
                editor.putString("encrypted_oms", jsonMap);
                editor.apply();
            }
            catch (ConcurrentModificationException e){
            }
        }
    }

    /**
     * Returns null when nothing valid is stored or the JSON no longer parses. Otherwise it returns
     * a map freshly built by Gson, so changes to that map are not stored until setPL161Data is
     * called.
     */
    public Map<String, PL161DataModel> getPL161Data() {
        Map<String, PL161DataModel> data = null;
        synchronized (this){
            SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
            String jsonMap = sharedPref.getString("PL161_DATA", "");
            if (AppUtils.checkIfValid(jsonMap) != null){
                try { // stored data that no longer parses yields null
                    data = new Gson().fromJson(jsonMap, new TypeToken<Map<String, PL161DataModel>>(){}.getType());
                } catch (JsonSyntaxException ignored) {}
            }
        }
        return data;
    }

    public void setPL161Data(Map<String, PL161DataModel> value) {
        synchronized (this) {
            SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            Gson gson = new GsonBuilder().create();
            // Same handling as setOmsData: a concurrent change during serialisation drops this
            // write and keeps the old JSON.
            try {
                String jsonMap = gson.toJson(value);
                editor.putString("PL161_DATA", jsonMap);
                editor.apply();
            }catch (ConcurrentModificationException e){
            }
        }
    }

    @Override
    public void setTextMap(Map<String, String> textMap){
        // The map is saved as JSON in the device-wide file, so the text table survives resetUser.
        String jsonMap = new Gson().toJson(textMap);
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("text_language", jsonMap);
        editor.apply();
    }

    @Override
    public Map<String, String> getTextMap(){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        String jsonMap = sharedPref.getString("text_language", "");
        if (AppUtils.checkIfValid(jsonMap) != null){
            // Unlike the OMS and PL161 readers, this read catches no JsonSyntaxException, so
            // stored text that does not parse throws to the caller.
            return new Gson().fromJson(jsonMap, new TypeToken<Map<String, String>>(){}.getType());
        }
        return null;
    }

    /**
     * Stored as given in the login-bound file, so resetUser's clear removes it.
     */
    public void setName(String stringToEncrypt) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("name", stringToEncrypt);
        editor.apply();
    }

    public void setNotifications(List<ITimestampedResource> userNotifications){
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // A null list is saved as "", which getNotifications turns back into null.
        if (userNotifications == null){
            editor.putString("notifications", "");
            editor.apply();
            return;
        }
        Gson gson = new GsonBuilder().create();
        String jsonObject = gson.toJson(userNotifications);
        editor.putString("notifications", jsonObject);
        editor.apply();
    }

    public List<ITimestampedResource> getNotifications() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        String notifString = sharedPref.getString("notifications", "");
        // This result is used only for the null test; the parse below works on notifString itself.
        String json = AppUtils.checkIfValid(notifString);
        if (json == null){
            return null;
        }
        Gson gson = new Gson();
        // Entries are rebuilt as CatNotificationResult whatever concrete ITimestampedResource type
        // was saved, so only fields that class declares come back.
        Type listType = new TypeToken<List<CatNotificationResult>>() {}.getType();
        return gson.fromJson(notifString, listType);
    }

    /**
     * Writes the raw value to the key that storeCredentials fills with encrypted JSON.
     * getAccessToken reads "" back as null, but any other value that is not EncryptedData JSON
     * makes it throw JsonSyntaxException.
     */
    public void setToken(String stringToEncrypt) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("en_access_token", stringToEncrypt);
        editor.apply();
    }

    /**
     * Logs the user out. It blanks keys in all three files, sets the "catuser" settings to fixed
     * values and then empties the login-bound file. Other "catCoreLink" values, such as the last
     * user ID, device ID and notification switches, are kept.
     */
    public void resetUser() {
        setEncryptedKey("");
        setToken("");
        setIsLogin(false);
        setBiometricFPEnabled(false);
        setBgScanEnabled(false);
        setScanEnabled(false);
        // Asset IDs are switched back on, while the other switches here are turned off.
        setAssetIdEnabled(true);
        // Storing false here means getUseMetricUnitsEnabled stops following the locale after a
        // reset, because the key now exists.
        setUseMetricUnitsEnabled(false);
        // Passing null removes the key, because SharedPreferences treats putString with a null
        // value as remove.
        setNPSTriggerSessionDateTime(null);
        setNPSReTriggerSessionDateTime(null);
        setReleaseNotesPreviouslyShown(false);
        setRefreshTokenVerifiedDateTime(null);
        clearCredentials();

        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // commit() writes synchronously, so the login-bound file is empty when this returns. The
        // clear also replaces the blank values that the calls above wrote to this file.
        editor.clear().commit();
        // These run after the clear. The user ID lands as "" in the now-empty login-bound file and
        // the backup password as "" in "catuser". Any exception is dropped, so the reset still
        // returns normally.
        try {
            this.setBackupPwd("");
            this.setUserId("");
        } catch (Exception e) { }
    }

    /**
     * Lighter logout: it drops the encrypted key, the three token keys and the refresh token and
     * clears the login flag. The user ID, notifications and all settings are kept.
     */
    public void resetUserTokens() {
        setEncryptedKey("");
        clearCredentials();
        setIsLogin(false);
    }

    /**
     * Returns "" when nothing is stored. The text is kept exactly as given and never parsed here.
     */
    public String getUserJSONData() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        String jsonData = sharedPref.getString("jsonData", "");
        return jsonData;
    }

    public void setUserJSONData(String jsonData) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("jsonData", jsonData);
        editor.apply();
    }

    public List<CatFaqModel> getFaqList() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        String jsonMap = sharedPref.getString("faq_list", "");
        // There is no validity check here. With nothing stored Gson receives "" and returns null,
        // and malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(jsonMap, new TypeToken<List<CatFaqModel>>(){}.getType());
    }

    public void setFaqList(List<CatFaqModel> faqList) {
        String jsonMap = new Gson().toJson(faqList);
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("faq_list", jsonMap);
        editor.apply();
    }


    /**
     * Stored as passed, without a cipher, in the login-bound file.
     */
    public void setEmail(String emailToEncrypt) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("email", emailToEncrypt);
        editor.apply();
    }

    /**
     * Blanks the three token keys in the login-bound file, then stores an encryption of the empty
     * string as the refresh token in "catCoreLink". A cipher failure there is logged and leaves
     * the old refresh token in place.
     */
    public void clearCredentials() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("en_id_token", "");
        editor.putString("en_access_token", "");
        editor.putString("en_type", "");
        editor.apply();
        try {
            this.setRefreshToken("");
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }

    /**
     * Encrypts and saves the ID and access tokens, records the refresh expiry for CatCredentials
     * and marks the user as logged in. A null argument changes nothing. A cipher exception escapes
     * before apply, so none of this call's values are saved and the login flag stays as it was.
     */
    public void storeCredentials(ICredentials credentials) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
            InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, KeyStoreException,
            BadPaddingException, IllegalBlockSizeException {
        appContext.getApplicationContext();
        if (credentials == null) {
            return;
        }

        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // A token that fails AppUtils.checkIfValid is skipped, so whatever is already stored under
        // its key is kept, not blanked.
        if (AppUtils.checkIfValid(credentials.getIdToken()) != null) {
            // Each token gets its own initialised cipher. The IV travels inside the EncryptedData
            // JSON, which decrypt() reads back.
            Cipher cipher = KeyStoreCipher.getInstance().getInitializedCipherForEncryption("ENCRYPTION_PD");
            EncryptedData eValue = KeyStoreCipher.getInstance().encryptData(credentials.getIdToken(), cipher);
            Gson gson = new Gson();
            String intermediaryJson = gson.toJson(eValue);
            editor.putString("en_id_token", intermediaryJson);
        }

        if (AppUtils.checkIfValid(credentials.getAccessToken()) != null) {
            Cipher cipher = KeyStoreCipher.getInstance().getInitializedCipherForEncryption("ENCRYPTION_PD");
            EncryptedData eValue = KeyStoreCipher.getInstance().encryptData(credentials.getAccessToken(), cipher);
            Gson gson = new Gson();
            String intermediaryJson = gson.toJson(eValue);
            editor.putString("en_access_token", intermediaryJson);
        }

        // Only CatCredentials supply an expiry; for other ICredentials "refresh_expiry" keeps its
        // old value.
        if(credentials instanceof CatCredentials) {
            CatCredentials catCredentials = (CatCredentials) credentials;
            editor.putLong("refresh_expiry", catCredentials.getExpiresIn());
        }
        editor.apply();
        // This runs after apply, so the tokens are already visible in memory when the login flag
        // turns true.
        setIsLogin(true);
    }

    /**
     * Kept in the device-wide "catCoreLink" file, so resetUser's clear of the login-bound file
     * does not remove it. The only way to blank it is through this method, and for "" it still
     * stores encrypted JSON rather than an empty string.
     */
    public void setRefreshToken( String refreshToken ) throws BadPaddingException, IllegalBlockSizeException, IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, KeyStoreException {
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        //encrypt the token
        Cipher cipher = KeyStoreCipher.getInstance().getInitializedCipherForEncryption("ENCRYPTION_PD");
        EncryptedData eValue = KeyStoreCipher.getInstance().encryptData(refreshToken, cipher);
        Gson gson = new Gson();
        String intermediaryJson = gson.toJson(eValue);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("en_refresh_token", intermediaryJson);
        editor.apply();
    }

    /**
     * Returns null when nothing is stored or when decryption fails.
     */
    public String getRefreshToken() {
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        return decrypt(sharedPref.getString("en_refresh_token", ""));
    }

    /**
     * Reads from "catuser", the same file setBackupPwd writes to.
     */
    public String getBackupPwd() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return decrypt(sharedPref.getString("en_backup_pwd", ""));
    }

    /**
     * Returns null when the key holds "" (never set, or blanked by resetUser) or when decryption
     * fails.
     */
    public String getIdToken() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        String token = sharedPref.getString("en_id_token", "");
        String json = decrypt(token);
        return json;
    }

    public String getAccessToken() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        String token = sharedPref.getString("en_access_token", "");
        String json = decrypt(token);
        return json;
    }

    /**
     * Returns null for an empty value, and also for any failure in cipher setup or decryption,
     * which is logged. The argument must not be null; the getters pass "" as their default. The
     * JSON parse sits outside the try, so a value that is not EncryptedData JSON throws
     * JsonSyntaxException to the caller.
     */
    private static String decrypt(String intermediaryJson) {
        if(!intermediaryJson.isEmpty())
        {
            Gson gson = new Gson();
            EncryptedData eValue = gson.fromJson(intermediaryJson, EncryptedData.class);
            try {
                Cipher cipher = KeyStoreCipher.getInstance().getInitializedCipherForDecryption("ENCRYPTION_PD", eValue.iv);
                return KeyStoreCipher.getInstance().decryptData(eValue.cipherText, cipher);
            }
            catch (Exception e) {
                AppLogger.log(e);
                return null;
            }
        }
        return null;
    }

    @Override
    public boolean isLogin() {
        // Lives in the login-bound file, so it reads false after resetUser empties that file and
        // true after a successful storeCredentials.
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        boolean isLogin = sharedPref.getBoolean("isLogin", false);
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        System.out.println("setLogin: " + isLogin);
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("isLogin", isLogin);
        editor.apply();
    }

    @Override
    public String getLastUserId(){
        // Device-wide, so it survives resetUser; it reads "" when never set.
        return appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE)
                .getString("lastUserId_v2", "");
    }

    public void setLastUserId(String userId){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("lastUserId_v2", userId);
        editor.apply();
    }

    /**
     * Stored in the login-bound file, so resetUser's clear drops it.
     */
    public void setIsDeviceRegistered(boolean val) {
        System.out.println("setLogin: " + val);
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("isDeviceRegistered", val);
        editor.apply();
    }

    /**
     * Read from the login-bound file under "IsFCMTokenUpgraded". It is false when unset and after
     * resetUser.
     */
    public boolean isFCMTokenUpgrade() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        boolean isLogin = sharedPref.getBoolean("IsFCMTokenUpgraded", false);
        return isLogin;
    }

    public void setFCMTokenUpgraded(boolean val) {
        System.out.println("isFCM TokenUpgraded: " + val);
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("IsFCMTokenUpgraded", val);
        editor.apply();
    }

    /**
     * Stored in the login-bound file, so the agreement is gone once resetUser clears that file.
     */
    @Override
    public void setIsAgreesToPrivacyPolicy(boolean val) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("agreedToPrivacyPolicy", val);
        editor.apply();
    }

    /**
     * Defaults to null rather than "", so callers can tell an ID that was never saved from a saved
     * one.
     */
    public String getFirebaseInstallationId(){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        return sharedPref.getString("firebaseInstallationId", null);
    }

    public void setFirebaseInstallationId(String firebaseInstallationId){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("firebaseInstallationId", firebaseInstallationId);
        editor.apply();
    }

    /**
     * Returns null when never saved, like the Firebase installation ID.
     */
    public String getDeviceId(){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        return sharedPref.getString("deviceId", null);
    }

    public void setDeviceId(String deviceId){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("deviceId", deviceId);
        editor.apply();
    }

    /**
     * Device-wide flag; neither resetUser nor resetUserTokens touches it.
     */
    @Override
    public void setIsFirstRunApp(boolean isFirstRun) {
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("isFirstRunApp", isFirstRun);
        editor.apply();
    }

    /**
     * Counts are keyed per asset as "noti_" plus the ID, so asset "A1" uses "noti_A1"; an asset
     * never written reads 0. A null ID becomes "noti_null" through string concatenation.
     */
    public int getNoticationNumber(String assetId) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        return sharedPref.getInt("noti_" + assetId, 0);
    }

    public void setNoticationNumber(String name, int number) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("noti_" + name, number);
        editor.apply();
    }

    /**
     * Same scheme with the prefix "seen_noti_", for example "seen_noti_A1". Both counters live in
     * the login-bound file, so after resetUser they read 0.
     */
    public int getSeenNoticationNumber(String assetId) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        return sharedPref.getInt("seen_noti_" + assetId, 0);
    }

    public void setSeenNoticationNumber(String name, int number) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("seen_noti_" + name, number);
        editor.apply();
    }

    /**
     * Device-wide; getFirmwareMsgDate returns 0 until this is first called.
     */
    @Override
    public void setFirmwareMsgDate(long ts) {
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("firmwareDate", ts);
        editor.apply();
    }

    @Override
    public long getFirmwareMsgDate() {
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        return sharedPref.getLong("firmwareDate", 0);
    }

    @Override
    public void setMinVersion( int minVersionCode ){

        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("minVersionCode", minVersionCode);
        // Records when the minimum version was saved, as Joda's ISO-8601 text for the current time
        // in the default time zone. getMinVersionTimestamp returns null until the first call.
        editor.putString("minVersionTime", DateTime.now().toString());
        editor.apply();
    }

    @Override
    public int getMinVersion(){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        // Returns 0 until a minimum has been stored.
        return sharedPref.getInt("minVersionCode", 0);
    }

    @Override
    public String getMinVersionTimestamp() {
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        return sharedPref.getString("minVersionTime", null);
    }

    /**
     * Uses its own key, separate from setMinVersion, and keeps no timestamp. getMinTCVersion
     * returns 0 until this is called.
     */
    @Override
    public void setMinTCVersion( int minTCVersionCode ){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("minTCVersionCode", minTCVersionCode);
        editor.apply();
    }

    @Override
    public int getMinTCVersion(){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        return sharedPref.getInt("minTCVersionCode", 0);
    }

    /**
     * Three-state result: null when no choice was ever stored, otherwise the stored value. The
     * default true given to getBoolean is never used, because contains is checked first.
     */
    public Boolean lowUtilizationNotifsAreEnabled(){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        if (sharedPref.contains("LOW_UTILIZATION_ENABLED")){
            return sharedPref.getBoolean("LOW_UTILIZATION_ENABLED", true);
        }
        return null;
    }

    public void setLowUtilizationNotifsEnabled( Boolean enabled ){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // enabled must be non-null. putBoolean takes a primitive, so a null Boolean throws
        // NullPointerException on unboxing.
        editor.putBoolean("LOW_UTILIZATION_ENABLED", enabled);
        editor.apply();
    }

    /**
     * Same three-state pattern as lowUtilizationNotifsAreEnabled: null means no value is stored.
     */
    public Boolean lowFuelNotifsAreEnabled(){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        if (sharedPref.contains("LOW_FUEL_ENABLED")) {
            return sharedPref.getBoolean("LOW_FUEL_ENABLED", true);
        }
        return null;
    }

    public void setLowFuelNotifsEnabled( Boolean enabled ){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Same non-null rule as setLowUtilizationNotifsEnabled, since the Boolean is unboxed.
        editor.putBoolean("LOW_FUEL_ENABLED", enabled);
        editor.apply();
    }

    /**
     * Same three-state pattern: null until setCriticalFaultNotifsEnabled has stored a value.
     */
    public Boolean criticalFaultNotifsAreEnabled(){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        if (sharedPref.contains("CRITICAL_FAULTS_ENABLED")){
            return sharedPref.getBoolean("CRITICAL_FAULTS_ENABLED", true);
        }
        return null;
    }

    public void setCriticalFaultNotifsEnabled(Boolean enabled ){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // enabled must not be null, for the same unboxing reason.
        editor.putBoolean("CRITICAL_FAULTS_ENABLED", enabled);
        editor.apply();
    }

    /**
     * Get the fault level stored for notifications.
     * @return the stored level, 4 if none is stored
     */
    public int getFaultLevelNotification(){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        if (sharedPref.contains("FAULT_LEVELS_ENABLED")){
            // Both paths give 4 when no level is stored, and any stored value, even 0, is returned
            // as is.
            return sharedPref.getInt("FAULT_LEVELS_ENABLED", 4);
        }
        return 4;
    }

    /**
     * Save the fault level for notifications.
     * @param maxNotificationLevel the level to store
     */
    public void setFaultLevelNotification(int maxNotificationLevel){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("FAULT_LEVELS_ENABLED", maxNotificationLevel);
        editor.apply();
    }

    /**
     * Despite the Boolean type this never returns null; an unset key reads false.
     */
    public Boolean isFavoriteOnlyNotificationsEnabled(){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("FAVORITE_ONLY_NOTIFICATION_ENABLED", false);
    }

    public void setFavoriteOnlyNotificationsEnabled( Boolean val ){
        // val must be non-null, because it is unboxed for putBoolean.
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("FAVORITE_ONLY_NOTIFICATION_ENABLED", val);
        editor.apply();
    }

    /**
     * Written to "catuser"; resetUser sets it back to true.
     */
    public void setAssetIdEnabled(boolean enabled) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("ASSET_ID_ENABLED", enabled);
        editor.apply();
    }

    public boolean getUseMetricUnitsEnabled() {
        SharedPreferences preferences = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        // With no stored choice, the answer follows the current default locale on every call, so
        // it changes if the locale changes. Once a value is stored, that value is returned
        // instead.
        if(!preferences.contains("METRIC_UNITS_ENABLED"))
        {
            return AppUtils.getUnitIsMetricByLocale(Locale.getDefault());
        }
        else
        {
            return preferences.getBoolean("METRIC_UNITS_ENABLED", false);
        }
    }

    public void setUseMetricUnitsEnabled(boolean enable) {
        SharedPreferences preferences = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("METRIC_UNITS_ENABLED", enable);
        editor.apply();
    }

    public void setScanEnabled(boolean enable) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("PL161_SCAN_ENABLED", enable);
        editor.apply();
    }

    public void setBgScanEnabled(boolean enable) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("PL161_BG_SCAN_ENABLED", enable);
        editor.apply();
    }

    /**
     * Both scan flags default to false, and resetUser stores false for each.
     */
    public boolean getScanEnabled() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean("PL161_SCAN_ENABLED", false);
    }

    public boolean getBgScanEnabled() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean("PL161_BG_SCAN_ENABLED", false);
    }

    public boolean getBiometricFPEnabled() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        // Both branches give false for an unset key, so hasBiometricPreference is what tells
        // "never chosen" from "chosen off".
        if(!sharedPref.contains("BIOMETRIC_FP_ENABLED"))
            return false; //defaults to off
        else {
            return sharedPref.getBoolean("BIOMETRIC_FP_ENABLED", false);
        }
    }

    public void setBiometricFPEnabled(boolean enable) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("BIOMETRIC_FP_ENABLED", enable);
        editor.apply();
    }

    /**
     * Also true after resetUser, because resetUser stores false for this key.
     */
    public boolean hasBiometricPreference() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return sharedPref.contains("BIOMETRIC_FP_ENABLED");
    }

    /**
     * Returns null until setLastUse is called. The timestamp text is stored as given in "catuser",
     * so resetUser keeps it.
     */
    @Override
    public String getLastUse(){
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getString("LAST_USE", null);
    }

    @Override
    public void setLastUse(String lastUseTimestamp){
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("LAST_USE", lastUseTimestamp);
        editor.apply();
    }

    /**
     * Kept in the login-bound file, so it reads false after resetUser.
     */
    public void setWatchLogin(boolean isLogin) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("watch_login", isLogin);
        editor.apply();
    }

    public boolean getWatchLogin() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean("watch_login", false);
    }

    /**
     * Device-wide JSON map of names to long values. A null map is saved as the JSON text "null".
     */
    @Override
    public void setWatchSentPics(Map<String, Long> map) {
        String jsonMap = new Gson().toJson(map);
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("watch_sent_pics", jsonMap);
        editor.apply();
    }

    @Override
    public Map<String, Long> getWatchSentPics() {
        Map<String, Long> map = null;
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        String jsonMap = sharedPref.getString("watch_sent_pics", "");
        if(AppUtils.checkIfValid(jsonMap) != null){
            map = new Gson().fromJson(jsonMap, new TypeToken<Map<String, Long>>(){}.getType());
        }

        // Never returns null: when nothing is stored or the JSON parses to null, a new empty map
        // is returned, and it is not saved unless setWatchSentPics is called. Malformed JSON still
        // throws JsonSyntaxException.
        if (map == null){
            map = new HashMap<>();
        }
        return map;
    }

    //
    // Used for notification ID increment tracking
    //

    /**
     * Gets the id which should be used when creating the next notification
     * tracked in Shared Preferences.
     * Always increments the number on each call.
     * Does not disregard the value if it's too large, but rolls it back to zero.
     */
    @Override
    public int getNextNotifId(){
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        int currentNotifId = sharedPref.getInt("PREFERENCE_LAST_NOTIF_ID", 0);
        currentNotifId++;
        // Example: with 41 stored, this returns and stores 42. With Integer.MAX_VALUE - 1 stored,
        // the increment reaches MAX_VALUE, so 0 is returned and stored. MAX_VALUE itself is never
        // handed out, and 0 appears only after a wrap.
        if (currentNotifId == Integer.MAX_VALUE){
            currentNotifId = 0;
        }
        // apply puts the new value in memory at once, so the next call sees it even before the
        // disk write finishes.
        sharedPref.edit().putInt("PREFERENCE_LAST_NOTIF_ID", currentNotifId).apply();
        return currentNotifId;
    }

    /**
     * Increments and returns a session counter kept per reviewPrompt, under
     * "PREFERENCE_SESSION_COUNT" followed by the prompt. The unsuffixed shared counter is read and
     * then set to 0 on every call. It only supplies the starting value for a prompt that has no
     * counter yet.
     */
    public int getSessionCount(String reviewPrompt) {
        SharedPreferences sharedPref = appContext.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        int currentSessionCount = sharedPref.getInt("PREFERENCE_SESSION_COUNT", 0);
        sharedPref.edit().putInt("PREFERENCE_SESSION_COUNT", 0).apply();

        // Example: the shared count is 5 and prompt "X" has never been counted.
        // "PREFERENCE_SESSION_COUNTX" is missing, so 5 is used, and 6 is returned and stored. The
        // shared count is now 0, so a prompt "Y" seen for the first time later returns 1.
        currentSessionCount = sharedPref.getInt("PREFERENCE_SESSION_COUNT" + reviewPrompt, currentSessionCount);
        currentSessionCount++;
        // Same wrap as getNextNotifId: reaching Integer.MAX_VALUE stores and returns 0.
        if (currentSessionCount == Integer.MAX_VALUE){
            currentSessionCount = 0;
        }
        sharedPref.edit().putInt("PREFERENCE_SESSION_COUNT" + reviewPrompt, currentSessionCount).apply();
        return currentSessionCount;
    }

    /**
     * A null DateTime stores null, which SharedPreferences treats as removing the key, so the
     * getter returns null again.
     */
    public void setLastBiometricAuthenticationDateTime(DateTime dateTime) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("LAST_BIOMETRICS_USE", dateTime!=null?dateTime.toString():null);
        editor.apply();
    }

    /**
     * Returns the text produced by DateTime.toString, not a DateTime, or null when unset.
     */
    public String getLastBiometricAuthenticationDateTime() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getString("LAST_BIOMETRICS_USE", null);
    }

    /**
     * Same null-removes rule as setLastBiometricAuthenticationDateTime; resetUser passes null
     * here.
     */
    public void setRefreshTokenVerifiedDateTime(DateTime dateTime) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("REFRESH_TOKEN_VERIFIED_TIME", dateTime !=null? dateTime.toString():null);
        editor.apply();
    }

    public String getRefreshTokenVerifiedDateTime() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getString("REFRESH_TOKEN_VERIFIED_TIME", null);
    }

    /**
     * A null value removes the key; resetUser passes null, so the getter then returns null.
     */
    public void setNPSTriggerSessionDateTime(DateTime dateTime) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("NPS_TRIGGER_SESSION_TIME", dateTime !=null? dateTime.toString():null);
        editor.apply();
    }

    public String getNPSTriggerSessionDateTime() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getString("NPS_TRIGGER_SESSION_TIME", null);
    }

    /**
     * Same as setNPSTriggerSessionDateTime: resetUser passes null, which removes the key.
     */
    public void setNPSReTriggerSessionDateTime(DateTime dateTime) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("NPS_RE_TRIGGER_SESSION_TIME", dateTime !=null? dateTime.toString():null);
        editor.apply();
    }

    public String getNPSReTriggerSessionDateTime() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getString("NPS_RE_TRIGGER_SESSION_TIME", null);
    }

    /**
     * Sets only the boolean flag. The version string read by getReleaseNotesPreviouslyShown is a
     * separate key, and resetUser leaves it as is.
     */
    public void setReleaseNotesPreviouslyShown(boolean wasShown) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("RELEASE_NOTES_SHOWN", wasShown);
        editor.apply();
    }

    /**
     * Returns the version text saved by setReleaseNotesPreviouslyShownVersion, or null, not the
     * boolean flag; isReleaseNotesPreviouslyShown reads that flag.
     */
    public String getReleaseNotesPreviouslyShown() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getString("RELEASE_NOTES_VERSION", null);
    }

    public void setReleaseNotesPreviouslyShownVersion(){
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Stores the text that AppUtils.getMajorMinorVersionCode returns at the time of the call.
        editor.putString("RELEASE_NOTES_VERSION", AppUtils.getMajorMinorVersionCode());
        editor.apply();
    }

    /**
     * Never null despite the Boolean type; reads false when unset and after resetUser.
     */
    public Boolean isReleaseNotesPreviouslyShown() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean("RELEASE_NOTES_SHOWN", false);
    }

    /**
     * @return the previously saved user ID, decrypted, or null
     */
    public String getUserId() {
        // Kept in the login-bound file, so it returns null after resetUser (which leaves "" there)
        // or if decryption fails.
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        String token = sharedPref.getString("en_userId", "");
        String json = decrypt(token);
        return json;
    }

    /**
     * Sets the user ID, encrypted.
     * @param userId User Id to save to preferences
     */
    public void setUserId(String userId) throws BadPaddingException, IllegalBlockSizeException, IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, KeyStoreException {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // An ID that fails AppUtils.checkIfValid is stored as "", which getUserId reads back as
        // null. Encryption errors escape before apply, so the old value stays.
        if (AppUtils.checkIfValid(userId) != null) {
            Cipher cipher = KeyStoreCipher.getInstance().getInitializedCipherForEncryption("ENCRYPTION_PD");
            EncryptedData eValue = KeyStoreCipher.getInstance().encryptData(userId, cipher);
            Gson gson = new Gson();
            String intermediaryJson = gson.toJson(eValue);
            editor.putString("en_userId", intermediaryJson);
        }
        else {
            editor.putString("en_userId", "");
            editor.apply();
        }
        editor.apply();
    }


    /**
     * Saves the backup password, encrypted.
     * @param backupPwd The backup password
     */
    public void setBackupPwd(String backupPwd) throws BadPaddingException, IllegalBlockSizeException, IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, KeyStoreException {
        // Unlike the user ID, the backup password lives in "catuser", so resetUser's clear of the
        // login-bound file does not touch it. resetUser blanks it with its own setBackupPwd("")
        // call.
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // A value that fails AppUtils.checkIfValid is saved as "", which getBackupPwd reads as
        // null.
        if (AppUtils.checkIfValid(backupPwd) != null) {
            Cipher cipher = KeyStoreCipher.getInstance().getInitializedCipherForEncryption("ENCRYPTION_PD");
            EncryptedData eValue = KeyStoreCipher.getInstance().encryptData(backupPwd, cipher);
            Gson gson = new Gson();
            String intermediaryJson = gson.toJson(eValue);
            editor.putString("en_backup_pwd", intermediaryJson);
        }
        else {
            editor.putString("en_backup_pwd", "");
        }
        editor.apply();
    }

    /**
     * Blanks the same keys as clearCredentials, but tries the refresh-token write before applying
     * this editor. If the refresh-token write fails, the error is logged and the three token keys
     * are still blanked.
     */
    public void clearUserCredentials() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("en_id_token", "");
        editor.putString("en_access_token", "");
        editor.putString("en_type", "");
        try {
            this.setRefreshToken("");
        } catch (Exception e) {
            AppLogger.log(e);
        }
        editor.apply();
    }

    /**
     * Stored in "catuser", which resetUser neither clears nor resets here, so a stored choice
     * outlives logout; shouldShowDealerPicker reads false when unset.
     */
    public void setShouldShowDealerPicker(boolean value) {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("SHOULD_SHOW_DEALER_PICKER", value);
        editor.apply();
    }

    public boolean shouldShowDealerPicker() {
        SharedPreferences sharedPref = appContext.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean("SHOULD_SHOW_DEALER_PICKER", false);
    }
}

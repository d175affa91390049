/*
 * Decides whether the app may be opened through biometric login and builds the prompt objects for
 * it. Device support comes from BiometricManager.canAuthenticate. The user's stored preference and
 * fingerprint flag come from the user manager. The last-use time kept in application preferences
 * is compared against validationTimeoutMinutes. A static validating flag is shared through its
 * accessors, and the access and status checks never consult it.
 */
package o;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.model.user.IUserManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class BiometricHelper {
    /**
     * Shared app-wide through the static accessors; nothing in this class reads it when deciding
     * access.
     */
    static boolean validating;
    /**
     * Public and non-final, so any caller can change the timeout used by every later
     * isAppAccessible call.
     */
    public static int validationTimeoutMinutes = 30;

    public enum BiometricStatus {
        Removed,
        Added,
        None,
        Enrolled,
        OptOut,
        Available
    }

    public static boolean isValidating() {
        return validating;
    }

    public static void setValidating(boolean validating2) {
        validating = validating2;
    }

    // Access needs biometric support and preference, and a last use within the timeout.
    public static boolean isAppAccessible(CoreLinkApplication coreLinkApplication) {
        DateTime dateTime;
        boolean checkForBiometricsSupport = checkForBiometricsSupport(coreLinkApplication);
        boolean hasBiometricPreference = coreLinkApplication.getUserManager().hasBiometricPreference();
        String lastUse = coreLinkApplication.getApplicationPreferences().getLastUse();
        // With no recorded last use the time is taken as now, so the timeout never blocks access
        // in that case.
        if (lastUse == null) {
            dateTime = new DateTime(DateTimeZone.UTC);
        } else {
            dateTime = DateTime.parse(lastUse);
        }
        DateTime dateTime2 = new DateTime(DateTimeZone.UTC);
        // Example: with a timeout of 30 and a last use 45 minutes ago, now minus 30 is 15 minutes
        // after the last use, so support is forced to false and access is denied.
        if (dateTime != null && dateTime2.minusMinutes(validationTimeoutMinutes).isAfter(dateTime)) {
            checkForBiometricsSupport = false;
        }
        if (!hasBiometricPreference || !checkForBiometricsSupport) {
            return false;
        }
        return true;
    }

    public static boolean checkForBiometricsSupport(Context context) {
        // canAuthenticate returns 0 on success, and any other result code counts as unsupported.
        if (BiometricManager.from(context).canAuthenticate() == 0) {
            return true;
        }
        return false;
    }

    public static int getBiometricStatusFromDevice(Context context) {
        return BiometricManager.from(context).canAuthenticate();
    }

    public static BiometricStatus getBiometricStatus(Context context, IUserManager iUserManager) {
        boolean hasBiometricPreference = iUserManager.hasBiometricPreference();
        int canAuthenticate = BiometricManager.from(context).canAuthenticate();
        boolean supported = false;
        if (canAuthenticate == 0) {
            supported = true;
        }
        // The checks run in order, so a preference without device support reports Removed even
        // when the fingerprint flag is on.
        if (hasBiometricPreference && !supported) {
            return BiometricStatus.Removed;
        }
        if (!hasBiometricPreference && supported) {
            return BiometricStatus.Added;
        }
        if (hasBiometricPreference && iUserManager.getBiometricFPEnabled()) {
            return BiometricStatus.Enrolled;
        }
        if (hasBiometricPreference && !iUserManager.getBiometricFPEnabled()) {
            return BiometricStatus.OptOut;
        }
        if (supported) {
            return BiometricStatus.Available;
        }
        return BiometricStatus.None;
    }

    public static BiometricPrompt createBiometricPrompt(AppCompatActivity appCompatActivity, BiometricPrompt.AuthenticationCallback authenticationCallback) {
        // Authentication callbacks are delivered on the activity's main-thread executor.
        return new BiometricPrompt(appCompatActivity, ContextCompat.getMainExecutor(appCompatActivity), authenticationCallback);
    }

    public static BiometricPrompt.PromptInfo createPromptInfo(String str, String str2) {
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(str)
                .setDeviceCredentialAllowed(true)
                .build();
    }
}

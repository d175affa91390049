/*
 * Handles the outcome of a biometric prompt shown for a BaseActivity. Each error clears
 * BiometricHelper's validating flag, then logs the user out or records a lockout time, depending
 * on the error code. Success clears the flag, saves the current UTC time as the last biometric
 * authentication in the user manager, and clears the activity's lockout time. A single
 * unrecognised attempt is only logged, and the prompt keeps its state.
 */
package com.cat.corelink.activity;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import o.AppLogger;
import o.BiometricHelper;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    final BaseActivity activity;

    BiometricAuthCallback(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthenticationError(final int errorCode, final CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        AppLogger.log(BaseActivity.TAG, "Biometric onAuthenticationError " + errorCode + " " + errString);
        BiometricHelper.setValidating(false);

        // Both the negative button and a user cancel log the user out.
        if (BiometricPrompt.ERROR_NEGATIVE_BUTTON == errorCode) {
            activity.logOut();
            AppLogger.log(BaseActivity.TAG, "Biometric negative button clicked");
        } else if (BiometricPrompt.ERROR_USER_CANCELED == errorCode) {
            activity.logOut();
            AppLogger.log(BaseActivity.TAG, "Biometric user cancelled");
        } else if (BiometricPrompt.ERROR_LOCKOUT == errorCode) {
            // A temporary lockout does not log out. It records the lockout time in UTC on the
            // activity instead.
            activity.lastBiometricAuthTime = new DateTime(DateTimeZone.UTC);
        } else if (BiometricPrompt.ERROR_TIMEOUT == errorCode || BiometricPrompt.ERROR_LOCKOUT_PERMANENT == errorCode) {
            // A timeout or permanent lockout shows the system's error text, then logs out. Any
            // other error code is only logged.
            Toast.makeText(activity, errString, Toast.LENGTH_SHORT).show();
            activity.logOut();
        }

    }

    @Override
    public final void onAuthenticationSucceeded(final BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        AppLogger.log(BaseActivity.TAG, "Biometric authentication succeeded 2");
        BiometricHelper.setValidating(false);
        activity.getUserManager().setLastBiometricAuthenticationDateTime(new DateTime(DateTimeZone.UTC));
        activity.lastBiometricAuthTime = null;
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        AppLogger.log(BaseActivity.TAG, "Biometric Fingerprint not recognised, try again");
    }
}

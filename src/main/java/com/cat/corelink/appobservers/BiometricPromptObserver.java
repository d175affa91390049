/*
 * Decides on each application start whether to show a biometric prompt over the current activity,
 * and records a UTC last-use time when the application pauses or stops. On start it skips the
 * login and splash screens, and it turns the biometric flag off when the helper reports Removed or
 * OptOut. The first start that gets past those checks never prompts, which is tracked in instance
 * state. The context must be a CoreLinkApplication, because both the accessibility check and the
 * preference write cast it.
 */
package com.cat.corelink.appobservers;

import android.content.Context;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.splash.SplashScreenActivity;
import com.cat.corelink.b2clogin.B2CLoginActivity;
import com.cat.corelink.model.user.IUserManager;

import o.AppLogger;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import o.BiometricHelper;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Application lifecycle observer that prompts for biometric authentication when the application
 * returns to the foreground and records the last use time when it leaves the foreground.
 */
public class BiometricPromptObserver implements LifecycleObserver {

    Context context;
    /**
     * Set true by the constructor and cleared only by a start that reaches the prompt decision, so
     * early returns leave it true.
     */
    boolean firstForeground;

    IUserManager userManager;

    public BiometricPromptObserver(Context context, IUserManager userManager){
        this.context=context;
        this.userManager = userManager;
        firstForeground = true;
    }
    /**
     * This method runs when the application comes into foreground
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {

        if (CoreLinkApplication.getCoreLinkApplication().getApplication()!=null &&
                CoreLinkApplication.getCoreLinkApplication().getApplication().getCurrentActivity()!=null) {

            // Returning here keeps firstForeground unchanged, so the next start on another screen
            // is still treated as the first one.
            if (CoreLinkApplication.getCoreLinkApplication().getApplication().getCurrentActivity() instanceof B2CLoginActivity ||
                    CoreLinkApplication.getCoreLinkApplication().getApplication().getCurrentActivity() instanceof SplashScreenActivity){
                return;
            }
        }

        BiometricHelper.BiometricStatus biometricStatus = BiometricHelper.getBiometricStatus(context, userManager);

        // A null status does nothing, not even clearing firstForeground.
        if (biometricStatus == null) {
            return;
        }

        // Removed and OptOut both clear the flag and return; any other status falls through to the
        // prompt decision.
        switch (biometricStatus){
            case Removed:
                userManager.setBiometricFPEnabled(false);
                return;

            case OptOut:
                userManager.setBiometricFPEnabled(false);
                return;
        }

        boolean showDialog = false;

        // The first foreground event and foregrounding while validating never prompt
        if (firstForeground || BiometricHelper.isValidating()){
            firstForeground=false;
        }else {
            // A prompt is wanted only when BiometricHelper reports the application as not
            // accessible.
            showDialog = !BiometricHelper.isAppAccessible((CoreLinkApplication) context);
        }

        // The cast to BaseActivity fails if the current activity is null or of another type; that
        // exception is caught and logged, so no prompt is shown.
        if (showDialog && userManager.getBiometricFPEnabled()){
            try{
                ((BaseActivity) CoreLinkApplication.getCoreLinkApplication().getApplication().getCurrentActivity()).displayBiometricPromptForUser();
            }catch (Exception ex){
                AppLogger.log(ex);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onBackground() {
        // Joda's toString gives an ISO-8601 UTC timestamp string, which is stored as the last use.
        DateTime dt = new DateTime(DateTimeZone.UTC);

        ((CoreLinkApplication)context).getApplicationPreferences().setLastUse(dt.toString());
    }

    /**
     * ON_STOP comes after ON_PAUSE, so this replaces the pause timestamp with a slightly later
     * one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopped() {
        DateTime dt = new DateTime(DateTimeZone.UTC);

        ((CoreLinkApplication)context).getApplicationPreferences().setLastUse(dt.toString());
    }
}

package com.cat.corelink.ss;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.splash.SplashScreenActivity;
import com.cat.corelink.tools.SignedInApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The shared signed-in app (backend stand-in running, app pointed at it) on a phone with Bluetooth
 * and location on. The main screen's controller is kept, so that a test can send the app to the
 * background and back.
 */
final class SignedInPhone {

    final SignedInApp app;
    final BackendServer server;
    ActivityController<CatCoreLinkActivity> mainController;
    CatCoreLinkActivity main;

    SignedInPhone(String user) {
        app = new SignedInApp(user);
        server = app.server;
        BleDeviceStandIn.switchOnRadio(RuntimeEnvironment.getApplication());
    }

    void stop() {
        app.stop();
    }

    /** From the launcher through sign-in to the main screen (as SignedInApp.signIn does). */
    @SuppressWarnings("unchecked")
    CatCoreLinkActivity signIn() {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = null;
        for (int hop = 0; hop < 8 && !(activity instanceof CatCoreLinkActivity); hop++) {
            assertNotNull("no screen after " + activity, intent);
            Class<? extends Activity> type;
            try {
                type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activity = controller.get();
            if (activity instanceof CatCoreLinkActivity) {
                mainController = (ActivityController<CatCoreLinkActivity>) controller;
                break;
            }
            View login = activity.findViewById(R.id.login_button);
            if (login != null && login.getVisibility() == View.VISIBLE) {
                settle(500);
                login.performClick();
            }
            intent = SignedInApp.nextStarted(activity);
        }
        main = (CatCoreLinkActivity) activity;
        assertNotNull("sign-in did not reach the main screen", main);
        settle(1000);
        app.main = main;
        return main;
    }

    /**
     * The main screen started by Robolectric, as the host of the screens under test (until the
     * sign-in path reaches it).
     */
    CatCoreLinkActivity startMainScreen() {
        startHost();
        mainController = Robolectric.buildActivity(CatCoreLinkActivity.class).setup();
        main = mainController.get();
        settle(1000);
        return main;
    }

    /**
     * The app started from its launcher (splash screen): a screen of the app is the current
     * activity, which the Secure Start component asks for the Bluetooth state.
     */
    void startHost() {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        settle(500);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        SignedInApp.waitFor(what, condition);
    }

    /** As waitFor; on a time-out the message tells what the screen showed. */
    static void waitFor(String what, BooleanSupplier condition, java.util.function.Supplier<String> shown) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            settle(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out: " + what + "; " + shown.get());
        }
    }

    /** Lets the main looper and the background work run for this long (clock and wall time). */
    static void settle(long millis) {
        SignedInApp.settle(millis);
    }

    /** Moves the main looper's clock on by this much at once, running what falls due. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> texts(View view) {
        return SignedInApp.texts(view);
    }
}

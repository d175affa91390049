package com.cat.corelink.ss;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.ble.BleDeviceStandIn;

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

    /** From the launcher through sign-in to the main screen (SignedInApp.signIn), keeping its controller. */
    @SuppressWarnings("unchecked")
    CatCoreLinkActivity signIn() {
        main = app.signIn();
        assertNotNull("sign-in did not reach the main screen", main);
        for (ActivityController<? extends Activity> controller : SignedInApp.started) {
            if (controller.get() == main) {
                mainController = (ActivityController<CatCoreLinkActivity>) controller;
            } else if (controller.get().isFinishing()) {
                // The system stops and destroys the screens that finished on the way.
                controller.pause().stop().destroy();
            }
        }
        settle(200);
        return main;
    }

    /**
     * The app started from its launcher (splash screen): a screen of the app is the current
     * activity, which the Secure Start component asks for the Bluetooth state.
     */
    void startHost() {
        Application application = RuntimeEnvironment.getApplication();
        SignedInApp.start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        settle(200);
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

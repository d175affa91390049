package com.cat.corelink.ss;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.splash.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * A phone with the backend stand-in running and Bluetooth and location on: the user starts the
 * app from the launcher and signs in, up to the main screen.
 */
final class SignedInPhone {

    final BackendServer server;
    ActivityController<CatCoreLinkActivity> mainController;
    CatCoreLinkActivity main;

    SignedInPhone(String user) {
        server = BackendServer.start(0);
        System.setProperty("corelink.server", "http://127.0.0.1:" + server.port());
        System.setProperty("corelink.signin.user", user);
        BleDeviceStandIn.switchOnRadio(RuntimeEnvironment.getApplication());
    }

    void stop() {
        server.stop();
        System.clearProperty("corelink.server");
        System.clearProperty("corelink.signin.user");
    }

    /** From the launcher through sign-in to the main screen. */
    @SuppressWarnings("unchecked")
    CatCoreLinkActivity signIn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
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
            intent = nextActivity(activity);
        }
        main = (CatCoreLinkActivity) activity;
        assertNotNull("sign-in did not reach the main screen", main);
        settle(1000);
        return main;
    }

    /** The main screen started by Robolectric, as the host of the screens under test. */
    CatCoreLinkActivity startMainScreen() {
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
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        settle(500);
    }

    private static Intent nextActivity(Activity activity) {
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle(20);
        }
        return null;
    }

    static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            settle(20);
        }
        assertTrue("timed out: " + what, condition.getAsBoolean());
    }

    /** Lets the main looper and the background work run for this long (clock and wall time). */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        } while (System.currentTimeMillis() < end);
    }

    /** Moves the main looper's clock on by this much at once, running what falls due. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    List<String> screenTexts() {
        return texts(main.getWindow().getDecorView());
    }
}

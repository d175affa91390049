/*
 * Drives the app from its launcher intent to the sign-in screen. Class setup installs a fake
 * Android key store, starts a backend server and publishes its loopback address and a sign-in user
 * as system properties, all undone after the class. The test builds the splash screen from the
 * launch intent and polls until that screen starts another activity. It then builds the sign-in
 * screen from that intent and checks its intro pager, sign-in button and version text. Both
 * helpers advance wall-clock time and main-looper time together, so background requests and
 * main-thread callbacks both make progress.
 */
package com.cat.corelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.cat.corelink.activity.splash.SplashScreenActivity;
import com.cat.corelink.b2clogin.B2CLoginActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.backend.BackendServer;

/**
 * The app starts from its launcher: the splash screen checks the minimum version with the backend
 * stand-in and opens the sign-in screen, which shows its own layout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        FakeAndroidKeyStore.install();
        // Port 0 is passed in and the real port is read back through port(), so the URL is built
        // from the port the server actually holds.
        server = BackendServer.start(0);
        System.setProperty("corelink.server", "http://127.0.0.1:" + server.port());
        System.setProperty("corelink.signin.user", "regular1");
    }

    @AfterClass
    public static void stopServer() {
        // Clears both properties so test classes that run later in the same JVM don't pick up this
        // server's address or user.
        server.stop();
        System.clearProperty("corelink.server");
        System.clearProperty("corelink.signin.user");
    }

    @Test
    public void launcherReachesTheSignInScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The user allows location when the splash screen asks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // This is null when the manifest declares no launcher activity, which the next assertion
        // turns into a clear failure.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the splash screen through create, start and resume, so its start-up checks
        // begin here.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent next = waitForStartedActivity(splash);

        assertNotNull("the splash screen opens no screen", next);
        assertEquals(B2CLoginActivity.class.getName(), next.getComponent().getClassName());
        B2CLoginActivity login = Robolectric.buildActivity(B2CLoginActivity.class, next).setup().get();
        // Gives the sign-in screen three seconds of real and looper time to finish its own loading
        // before its views are read.
        settle(3000);

        ViewPager2 intro = login.findViewById(R.id.intro_pager);
        assertEquals(4, intro.getAdapter().getItemCount());
        Button signIn = login.findViewById(R.id.login_button);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        // The label is compared with the screen's text manager rather than a fixed string, so the
        // check follows whatever text that manager returns.
        assertEquals(login.getTextManager().getStringById(R.string.login_btn), signIn.getText().toString());
        // The version view is expected to hold a leading space before the app version.
        assertEquals(" " + login.getAppVersion(true), ((TextView) login.findViewById(R.id.version_text)).getText().toString());
    }

    /**
     * Lets the main looper and the background requests run until the activity starts another one.
     */
    private static Intent waitForStartedActivity(Activity activity) {
        // Runs at most 500 rounds, and each settle(20) lasts at least 20 ms, so the wait gives up
        // after roughly ten seconds or more.
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle(20);
        }
        return null;
    }

    /**
     * Each round sleeps 10 ms of real time so background threads can run, then advances the main
     * looper 10 ms so delayed main-thread messages that have fallen due run. The do-while runs at
     * least one round even when millis is 0.
     */
    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that Thread.sleep cleared when it threw, so callers
                // can still see the interrupt.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        } while (System.currentTimeMillis() < end);
    }
}

package com.cat.corelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.splash.SplashScreenActivity;
import com.cat.corelink.b2clogin.B2CLoginActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.google.android.material.navigation.NavigationView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * A user signs in from the launcher: the sign-in stand-in signs in regular1, the user declines
 * biometric sign-in, the app loads the user's data from the backend stand-in and opens the main
 * screen with the user's fleet and the user's name in the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        FakeAndroidKeyStore.install();
        server = BackendServer.start(0);
        System.setProperty("corelink.server", "http://127.0.0.1:" + server.port());
        System.setProperty("corelink.signin.user", "regular1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("corelink.server");
        System.clearProperty("corelink.signin.user");
    }

    @Test
    public void signInOpensTheMainScreenWithTheUsersFleet() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A device with system animations off: the progress dialog shows its static image.
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent toLogin = waitForStartedActivity(splash, false);
        assertNotNull("the splash screen opens no screen", toLogin);

        B2CLoginActivity login = Robolectric.buildActivity(B2CLoginActivity.class, toLogin).setup().get();
        settle(1000);
        login.findViewById(R.id.login_button).performClick();
        Intent toMain = waitForStartedActivity(login, true);

        assertNotNull("sign-in opens no screen", toMain);
        assertEquals(CatCoreLinkActivity.class.getName(), toMain.getComponent().getClassName());
        CatCoreLinkActivity main = Robolectric.buildActivity(CatCoreLinkActivity.class, toMain).setup().get();
        settle(3000);

        List<String> serials = new ArrayList<>();
        for (CatAssetModel asset : main.getUserManager().getEquipmentList()) {
            serials.add(asset.serialNumber);
        }
        assertTrue(serials.toString(), serials.containsAll(Arrays.asList("ABC123", "DEF456", "GHI789")));
        NavigationView drawer = main.findViewById(R.id.settings_drawer_view);
        View header = drawer.getHeaderView(0);
        assertEquals("pat.miller@acme.example",
                ((TextView) header.findViewById(R.id.drawer_header_profile_text_view_email)).getText().toString());
    }

    /**
     * Lets the main looper and the background requests run until the activity starts another one;
     * declines the biometric sign-in offer when asked to.
     */
    private static Intent waitForStartedActivity(Activity activity, boolean declineBiometrics) {
        for (int i = 0; i < 1000; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            if (declineBiometrics) {
                for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
                    View notNow = dialog.findViewById(R.id.dialog_cancel_button);
                    if (dialog.isShowing() && notNow != null && notNow.getVisibility() == View.VISIBLE) {
                        notNow.performClick();
                    }
                }
            }
            settle(20);
        }
        return null;
    }

    private static void settle(long millis) {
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
}

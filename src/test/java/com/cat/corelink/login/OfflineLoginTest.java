package com.cat.corelink.login;

import static com.cat.corelink.tools.SignedInApp.nextStarted;
import static com.cat.corelink.tools.SignedInApp.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.b2clogin.B2CLoginActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user who signed in before opens the app again without a network: the splash screen skips the
 * version check and the sign-in screen lets the user in with the stored tokens, in offline mode.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLoginTest {

    private SignedInApp app;

    @Before
    public void startServer() {
        app = new SignedInApp("regular1");
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void theStoredUserGetsInWithoutANetwork() {
        CatCoreLinkActivity first = app.signIn();
        assertFalse(CoreLinkApplication.offlineMode);
        first.finish();
        // Screens the main screen opened are not what the next launch opens.
        while (shadowOf(first).getNextStartedActivity() != null) {
        }

        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity splash = start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        Intent toLogin = nextStarted(splash);
        assertNotNull("the splash screen opens no screen", toLogin);
        assertEquals(B2CLoginActivity.class.getName(), toLogin.getComponent().getClassName());

        Activity login = start(toLogin);
        Intent toMain = nextStarted(login);
        assertNotNull("the sign-in screen opens no screen", toMain);
        assertEquals(CatCoreLinkActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(CoreLinkApplication.offlineMode);
    }
}

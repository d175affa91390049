package com.cat.corelink.login;

import static com.cat.corelink.tools.SignedInApp.nextStarted;
import static com.cat.corelink.tools.SignedInApp.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.splash.SplashScreenActivity;
import com.cat.corelink.b2clogin.B2CLoginActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A user who signed in before opens the app again after the account was removed at the server:
 * the stored token is refused, its refresh answers "user not found", and the app logs the user out
 * back to the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RemovedAccountTest {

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
    public void aRemovedAccountIsLoggedOut() throws Exception {
        CatCoreLinkActivity first = app.signIn();
        first.finish();
        // Screens the main screen opened are not what the next launch opens.
        while (shadowOf(first).getNextStartedActivity() != null) {
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port()
                + "/stub/remove_user?user=regular1").openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());

        // The app is opened again in a new process, where the version check has not run yet.
        CoreLinkApplication.isMinVersionRequested = false;
        Application application = RuntimeEnvironment.getApplication();
        Activity splash = start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        Intent toLogin = nextStarted(splash);
        assertEquals(B2CLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        Activity login = start(toLogin);

        Intent next = nextStarted(login);
        assertNotNull("the sign-in screen opens no screen", next);
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromLogout", false));
    }
}

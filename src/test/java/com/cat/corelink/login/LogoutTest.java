/*
 * Signs in through SignedInApp, opens the main screen's drawer and taps logout. It then checks the
 * started intent and the signed-out state, and follows the splash screen to the sign-in screen
 * with the fromLogout extra passed on at each step.
 */
package com.cat.corelink.login;

import static com.cat.corelink.tools.SignedInApp.nextStarted;
import static com.cat.corelink.tools.SignedInApp.start;
import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.splash.SplashScreenActivity;
import com.cat.corelink.b2clogin.B2CLoginActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logout from the main screen's drawer: the user is signed out and the app goes back through the
 * splash screen to the sign-in screen, told that it comes from a logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * Used for signIn and for stopping it after each test.
     */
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
    public void logoutFromTheDrawerReturnsToSignIn() {
        // signIn hands back the main screen already started, with the user marked logged in.
        CatCoreLinkActivity main = app.signIn();
        assertTrue(CoreLinkApplication.isUserLoggedIn);

        // Screens the main screen opened before the logout are not what the logout opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The header's left button opens the drawer; drawFrames lets it open before the logout
        // button is tapped.
        tap(main.getPresenter().header().leftButton());
        SignedInApp.drawFrames(main, 500);
        tap(main.findViewById(R.id.drawer_footer_button_logout));
        // The queue was drained above, so this is the intent the logout started.
        Intent toSplash = nextStarted(main);

        assertNotNull("logout opens no screen", toSplash);
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());
        assertTrue(toSplash.getBooleanExtra("fromLogout", false));
        // Logout finishes the main screen, clears the logged-in flag and drops the user manager.
        assertTrue(main.isFinishing());
        assertFalse(CoreLinkApplication.isUserLoggedIn);
        assertNull(CoreLinkApplication.getCoreLinkApplication().getUserManager());

        // Started from the logout's intent, the splash screen must pass fromLogout on to the
        // sign-in screen.
        Activity splash = start(toSplash);
        Intent toLogin = nextStarted(splash);
        assertEquals(B2CLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(toLogin.getBooleanExtra("fromLogout", false));
    }
}

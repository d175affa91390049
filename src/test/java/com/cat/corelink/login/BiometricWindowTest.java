package com.cat.corelink.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in user's last biometric unlock holds for 30 minutes: within them the app goes on with
 * the stored tokens, after them it asks for biometrics again.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricWindowTest {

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
    public void anUnlockOlderThanThirtyMinutesNeedsBiometricsAgain() {
        CatCoreLinkActivity main = app.signIn();
        DateTime now = new DateTime(DateTimeZone.UTC);

        main.getUserManager().setLastBiometricAuthenticationDateTime(now.minusMinutes(29));
        assertFalse(main.requireBiometricValidation());

        main.getUserManager().setLastBiometricAuthenticationDateTime(now.minusMinutes(31));
        assertTrue(main.requireBiometricValidation());
    }
}

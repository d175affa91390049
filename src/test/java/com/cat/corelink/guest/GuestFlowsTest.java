package com.cat.corelink.guest;

import static com.cat.corelink.tools.SignedInApp.follow;
import static com.cat.corelink.tools.SignedInApp.nextStarted;
import static com.cat.corelink.tools.SignedInApp.settle;
import static com.cat.corelink.tools.SignedInApp.start;
import static com.cat.corelink.tools.SignedInApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.GetStartedActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSelectContactSupportActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The guest flows from the sign-in screen's Get started (or by intent for the screens nothing opens),
 * typed into their fields against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestFlowsTest {

    private SignedInApp app;

    @Before
    public void startServer() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), "animator_duration_scale", 0f);
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void getStartedOffersHelpByPhone() {
        Activity login = app.loginScreen();
        login.findViewById(R.id.get_started_button).performClick();
        GetStartedActivity getStarted = follow(login);
        System.out.println("GETSTARTED " + texts(getStarted));
        getStarted.findViewById(R.id.help_button).performClick();
        GuestSelectContactSupportActivity support = follow(getStarted);
        System.out.println("SUPPORT " + texts(support));
        support.findViewById(R.id.callButton).performClick();
        Intent dial = nextStarted(support);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        System.out.println("DIAL " + dial);
    }
}

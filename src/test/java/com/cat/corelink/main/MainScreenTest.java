package com.cat.corelink.main;

import static org.junit.Assert.assertNotNull;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private SignedInApp app;

    @Before
    public void signIn() {
        FakeAndroidKeyStore.install();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app = new SignedInApp("regular1");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void signInReachesTheMainScreen() {
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(a).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.content.Intent intent = a.getPackageManager().getLaunchIntentForPackage(a.getPackageName());
        android.app.Activity act = null;
        for (int hop = 0; hop < 8 && !(act instanceof CatCoreLinkActivity); hop++) {
            System.out.println("HOP " + intent);
            if (intent.getComponent() == null) break;
            act = SignedInApp.start(intent);
            android.view.View login = act.findViewById(com.cat.corelink.R.id.login_button);
            System.out.println("TEXTS " + SignedInApp.texts(act));
            if (login != null && login.getVisibility() == android.view.View.VISIBLE) {
                SignedInApp.settle(500);
                login.performClick();
            }
            intent = SignedInApp.nextStarted(act);
            com.cat.corelink.CoreLinkApplication c = com.cat.corelink.CoreLinkApplication.getCoreLinkApplication();
            System.out.println("STATE um=" + c.getUserManager() + " data=" + (c.getUserManager() == null ? null : c.getUserManager().getUserData()) + " creds=" + (c.getUserManager() == null ? null : c.getUserManager().getCredentials()));
        }
        CatCoreLinkActivity main = (CatCoreLinkActivity) act;
        System.out.println("TEXTS " + SignedInApp.texts(main));
    }
}

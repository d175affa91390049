package com.cat.corelink.activate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PL542 self-install from the Devices tab: select the machine whose box was ordered, install the box, assign it. */
@RunWith(RobolectricTestRunner.class)
public class SelfInstallTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theOwnerInstallsAndAssignsTheBox() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        Screens.devicesTab(main);
        main.findViewById(R.id.get542Module).findViewById(R.id.activateButton).performClick();
        Activity steps = SignedInApp.follow(main);
        System.out.println("STEPS " + SignedInApp.texts(steps));
        steps.findViewById(R.id.search).performClick();
        Activity search = Screens.forResult(steps);
        System.out.println("SEARCH " + SignedInApp.texts(search));
    }
}

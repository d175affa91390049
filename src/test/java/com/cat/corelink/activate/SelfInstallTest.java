package com.cat.corelink.activate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PL542 self-install from the Devices tab: the box is ordered for a machine, the machine selected, the box installed. */
@RunWith(RobolectricTestRunner.class)
public class SelfInstallTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theOwnerSelectsTheMachineAndInstallsTheBox() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
        installTheBox(app.signIn());
    }

    /** Orders a box for GHI789, selects the machine and installs the box; returns the steps screen, at the assign step. */
    static Activity installTheBox(CatCoreLinkActivity main) {
        HardwareOrderTest.orderABox(main);
        Screens.devicesTab(main);
        SignedInApp.tap(main.findViewById(R.id.get542Module).findViewById(R.id.activateButton));
        Activity steps = SignedInApp.follow(main);
        SignedInApp.tap(steps.findViewById(R.id.search));
        Activity search = Screens.forResult(steps);
        SignedInApp.tap(Screens.row(search, R.id.equip_search_compatible_list, "GHI789"));
        Screens.returnTo(steps, search);
        // The machine is selected and the next step (install the box) is open.
        String selected = SignedInApp.texts(steps).toString();
        assertTrue(selected, selected.contains("GHI789 D6"));
        assertTrue(selected, steps.findViewById(R.id.install).isClickable() && !steps.findViewById(R.id.scan).isClickable());
        SignedInApp.tap(steps.findViewById(R.id.install));
        Activity install = Screens.forResult(steps);
        // Six illustrated steps, then the box counts as installed.
        for (int page = 0; page < 6; page++) {
            SignedInApp.tap(install.findViewById(R.id.pinned_id_00d1));
        }
        Screens.returnTo(steps, install);
        SignedInApp.waitFor("the assign step", () -> steps.findViewById(R.id.scan).isClickable());
        String installed = SignedInApp.texts(steps).toString();
        assertTrue(installed, installed.contains(((BaseActivity) steps).getTextManager().getStringById(R.string.general_install_complete_btn)));
        assertFalse(steps.findViewById(R.id.subscribe).isClickable());
        return steps;
    }
}

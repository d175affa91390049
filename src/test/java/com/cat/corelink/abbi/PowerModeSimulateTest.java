package com.cat.corelink.abbi;

import static com.cat.corelink.abbi.PowerModeTest.byClass;
import static com.cat.corelink.abbi.PowerModeTest.campaigns;
import static com.cat.corelink.abbi.PowerModeTest.logIn;
import static com.cat.corelink.abbi.PowerModeTest.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Power Mode's simulate, after the login of {@link PowerModeTest}: a tap on a campaign's row selects it, its box
 * checked and the campaigns' tab counting it.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerModeSimulateTest {

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void aTappedCampaignIsCheckedAndCounted() {
        CatCoreLinkActivity main = app.signInPastTheCard();
        logIn(main, "135790");
        Activity simulate = campaigns(main, "SIMULATE");

        // the first campaign's row is tapped
        View row = ((ListView) byClass(simulate.getWindow().getDecorView(), ListView.class)).getChildAt(0);
        assertTrue(row.isEnabled());
        tap(row);
        SignedInApp.settle(200);
        CheckBox box = row.findViewById(R.id.abbi_walk_power_mode_check_box_view);
        assertTrue(box.isShown() && box.isChecked());
        assertTrue(SignedInApp.texts(simulate).contains("CAMPAIGNS (1)"));
    }
}

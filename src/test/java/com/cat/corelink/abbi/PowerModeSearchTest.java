package com.cat.corelink.abbi;

import static com.cat.corelink.abbi.PowerModeTest.byClass;
import static com.cat.corelink.abbi.PowerModeTest.campaigns;
import static com.cat.corelink.abbi.PowerModeTest.logIn;
import static com.cat.corelink.abbi.PowerModeTest.mainScreen;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import abbi.io.abbisdk.PromotionSearchView;

/**
 * Power Mode's preview, after the login of {@link PowerModeTest}: the editor searches the list of campaigns, and a
 * tap on the row found previews that campaign.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerModeSearchTest {

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void theRowFoundBySearchIsTheCampaignPreviewed() {
        CatCoreLinkActivity main = app.signInPastTheCard();
        logIn(main, "135790");
        Activity list = campaigns(main);
        ListView rows = (ListView) byClass(list.getWindow().getDecorView(), ListView.class);

        // the search in the toolbar keeps the one campaign named with "survey"; its row is tapped
        SignedInApp.tap(GuideApp.find(list.getWindow().getDecorView(), "Search"));
        View search = byClass(list.getWindow().getDecorView(), PromotionSearchView.class);
        ((EditText) byClass(search, EditText.class)).setText("survey");
        SignedInApp.settle(100);
        assertEquals(1, rows.getCount());
        View row = rows.getChildAt(0);
        assertEquals("Fleet survey", SignedInApp.texts(row).get(0));
        rows.performItemClick(row, 0, rows.getItemIdAtPosition(0));
        ActivityController<? extends Activity> listScreen = SignedInApp.started.get(SignedInApp.started.size() - 1);
        listScreen.pause();
        mainScreen(main).resume();
        listScreen.stop().destroy();

        SignedInApp.waitFor("the survey previewed", () -> SignedInApp.texts(main).contains("How many machines do you run?"));
    }
}

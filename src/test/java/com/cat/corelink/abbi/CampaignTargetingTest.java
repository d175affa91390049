package com.cat.corelink.abbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The campaigns of the fleet after sign-in as a regular user on a US phone: the German maintenance tip, first
 * by priority but targeted at German phones, is passed over, and the fleet card comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignTargetingTest {

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void campaignTargetedElsewhereIsNotShown() {
        CatCoreLinkActivity main = app.signIn();
        SignedInApp.waitFor("the guidance card", () -> SignedInApp.texts(main).contains("Your fleet at a glance"));
        assertFalse(SignedInApp.texts(main).contains("Tipp: Wartungspläne wöchentlich prüfen"));
        assertEquals(0, app.events(e -> "promo_imp".equals(GuideApp.str(e, "type")) && "1010".equals(GuideApp.str(e, "promotion_id"))));
    }
}

package com.cat.corelink.abbi;

import android.content.Intent;
import android.net.Uri;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import abbi.io.abbisdk.DeepLinkHandler;
import stubs.review.ShadowReviewManagerFactory;

/**
 * The native rate-us campaign after sign-in as a regular user, opened by its link: the SDK runs the Play
 * Store's review flow, which ends here without a review dialog, and reports that end to the guidance backend
 * as the campaign's cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.play.core.review", shadows = ShadowReviewManagerFactory.class)
public class RateUsTest {

    private GuideApp app;

    @Before
    public void startServers() {
        app = new GuideApp("regular1");
    }

    @After
    public void stopServers() {
        app.stop();
    }

    @Test
    public void reviewFlowReportsItsEnd() {
        CatCoreLinkActivity main = app.signIn();
        SignedInApp.waitFor("the guidance card", () -> SignedInApp.texts(main).contains("Your fleet at a glance"));
        SignedInApp.tap(GuideApp.find(main.getWindow().getDecorView(), "Close"));
        SignedInApp.waitFor("the card to close", () -> !SignedInApp.texts(main).contains("Your fleet at a glance"));

        DeepLinkHandler.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("com.walkme." + GuideApp.KEY + "://wm/trigger_campaign/rate_app")));
        SignedInApp.waitFor("the review flow's end on the guidance backend", () -> app.events(e -> "promo_clk".equals(GuideApp.str(e, "type"))
                && "1011".equals(GuideApp.str(e, "promotion_id")) && "abbi://cancel".equals(GuideApp.str(e, "clk_type"))) == 1);
    }
}

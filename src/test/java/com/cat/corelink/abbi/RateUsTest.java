package com.cat.corelink.abbi;

import android.content.Intent;
import android.net.Uri;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.Rule;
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

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void reviewFlowReportsItsEnd() {
        CatCoreLinkActivity main = app.signInPastTheCard();

        DeepLinkHandler.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("com.walkme." + GuideApp.KEY + "://wm/trigger_campaign/rate_app")));
        SignedInApp.waitFor("the review flow's end on the guidance backend", () -> app.events(e -> "promo_clk".equals(GuideApp.str(e, "type"))
                && "1011".equals(GuideApp.str(e, "promotion_id")) && "abbi://cancel".equals(GuideApp.str(e, "clk_type"))) == 1);
    }
}

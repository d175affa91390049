/*
 * Signs a regular user in past the guidance card, starts the walk-thru by event and checks that
 * each step's tooltip is anchored to the main screen view its text names. Each step is found by
 * waiting for its text, then climbing from that text view to its tooltip, and Next moves from the
 * first step to the second.
 */
package com.cat.corelink.abbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import abbi.io.abbisdk.ABBI;
import abbi.io.abbisdk.PromotionTooltipView;

/**
 * A walk-thru on the fleet after sign-in and the fleet sync as a regular user: each step's tooltip points
 * at the view of the main screen that the step names (its title, Assets, then the menu button).
 */
@RunWith(RobolectricTestRunner.class)
public class FleetWalkThruTest {

    private static final String FIRST_STEP = "Your machines are listed under Assets";
    private static final String SECOND_STEP = "Open the menu for your preferences and the app tour";

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void tooltipsPointAtTheFleetViewsTheyName() {
        CatCoreLinkActivity main = app.signInPastTheCard();

        // The steps only appear once the SDK has handled this event, hence the waits on their
        // text.
        ABBI.trigger("add_machine");
        SignedInApp.waitFor("the first step", () -> SignedInApp.texts(main).contains(FIRST_STEP));
        // The cast expects the first step to be anchored to a text view.
        TextView title = (TextView) tooltip(main, FIRST_STEP).anchorView;
        assertEquals(R.id.tv_fleet_header_title, title.getId());
        assertEquals("Assets", title.getText().toString());

        SignedInApp.tap(GuideApp.find(main.getWindow().getDecorView(), "Next"));
        SignedInApp.waitFor("the second step", () -> SignedInApp.texts(main).contains(SECOND_STEP));
        // An identity check, so the tooltip must be anchored to this screen's own view instance.
        assertSame(main.findViewById(R.id.iv_fleet_header_left_icon), tooltip(main, SECOND_STEP).anchorView);
    }

    private static PromotionTooltipView tooltip(CatCoreLinkActivity main, String text) {
        View tip = GuideApp.find(main.getWindow().getDecorView(), text);
        // The text is expected inside a tooltip view, and find must not return null.
        while (!(tip instanceof PromotionTooltipView)) {
            tip = (View) tip.getParent();
        }
        return (PromotionTooltipView) tip;
    }
}

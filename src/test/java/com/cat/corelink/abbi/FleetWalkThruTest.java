package com.cat.corelink.abbi;

import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import abbi.io.abbisdk.ABBI;
import abbi.io.abbisdk.PromotionTooltipView;

/**
 * A walk-thru on the fleet after sign-in and the fleet sync as a regular user: each step's tooltip points
 * at the view of the main screen the step names (the Assets tab, then the search box).
 */
@RunWith(RobolectricTestRunner.class)
public class FleetWalkThruTest {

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
    public void tooltipsPointAtTheFleetViewsTheyName() {
        CatCoreLinkActivity main = app.signIn();
        SignedInApp.waitFor("the guidance card", () -> SignedInApp.texts(main).contains("Your fleet at a glance"));
        GuideApp.find(main.getWindow().getDecorView(), "Close").performClick();
        SignedInApp.waitFor("the card to close", () -> !SignedInApp.texts(main).contains("Your fleet at a glance"));

        org.robolectric.shadows.ShadowLog.stream = System.out;
        abbi.io.abbisdk.Logger2.enabled = true;
        ABBI.trigger("add_machine");
        SignedInApp.settle(5000);
        System.out.println("DBG texts " + SignedInApp.texts(main));
        System.out.println("DBG current " + abbi.io.abbisdk.ActivityHolder.getInstance().getCurrentActivity() + " main " + main + " focus " + main.hasWindowFocus());
        for (View r : abbi.io.abbisdk.ViewUtils2.getRootViews()) {
            View c = r instanceof ViewGroup && ((ViewGroup) r).getChildCount() > 0 ? ((ViewGroup) r).getChildAt(0) : null;
            System.out.println("DBG root " + r + " ctx " + (c == null ? null : c.getContext()) + " tag " + r.getTag() + " attached " + r.isAttachedToWindow());
        }
        System.out.println("DBG top " + abbi.io.abbisdk.ViewUtils2.getRootViewOf(main));
        for (View v = GuideApp.find(main.findViewById(com.cat.corelink.R.id.drawer_layout), "Devices"); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            android.graphics.Rect r = new android.graphics.Rect();
            System.out.println("DBG up " + v + " " + v.getWidth() + "x" + v.getHeight() + " vis " + v.getGlobalVisibleRect(r) + " " + r + " id " + (v.getId() > 0 ? v.getResources().getResourceName(v.getId()) : "") + " lp " + (v.getLayoutParams() == null ? "" : v.getLayoutParams().height));
        }
        abbi.io.abbisdk.Logger2.enabled = false;
        SignedInApp.waitFor("the first step", () -> SignedInApp.texts(main).contains("Your machines are listed under Assets"));
        View assets = ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(0);
        assertSame(assets, tooltip(main, "Your machines are listed under Assets").anchorView);

        GuideApp.find(main.getWindow().getDecorView(), "Next").performClick();
        SignedInApp.waitFor("the second step", () -> SignedInApp.texts(main).contains("Find a machine by its name or serial number"));
        assertSame(main.findViewById(R.id.pinned_id_044e), tooltip(main, "Find a machine by its name or serial number").anchorView);
    }

    private static PromotionTooltipView tooltip(CatCoreLinkActivity main, String text) {
        View tip = GuideApp.find(main.getWindow().getDecorView(), text);
        while (!(tip instanceof PromotionTooltipView)) {
            tip = (View) tip.getParent();
        }
        return (PromotionTooltipView) tip;
    }
}

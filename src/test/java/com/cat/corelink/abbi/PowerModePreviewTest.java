package com.cat.corelink.abbi;

import static com.cat.corelink.abbi.PowerModeTest.bubbles;
import static com.cat.corelink.abbi.PowerModeTest.byClass;
import static com.cat.corelink.abbi.PowerModeTest.campaigns;
import static com.cat.corelink.abbi.PowerModeTest.mainScreen;
import static com.cat.corelink.abbi.PowerModeTest.menu;
import static com.cat.corelink.abbi.PowerModeTest.saveAWalkThru;
import static com.cat.corelink.abbi.PowerModeTest.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import abbi.io.abbisdk.PromotionTooltipView;
import abbi.io.abbisdk.ScreenEvent;
import abbi.io.abbisdk.StateManager;

/**
 * A Smart Walk-Thru recorded in Power Mode, as in {@link PowerModeTest}, and previewed from Power Mode's menu:
 * the walk-thru plays once and stays up until STOP PREVIEW.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerModePreviewTest {

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void aPreviewedWalkThruKeepsItsTooltipUpUntilThePreviewStops() throws Exception {
        CatCoreLinkActivity main = app.signInPastTheCard();
        saveAWalkThru(app, main);

        // once Power Mode is back from the save, the editor previews the walk-thru from its menu: the list of
        // campaigns opens over the main screen, and a tap on the walk-thru's row closes it and plays the walk-thru
        SignedInApp.waitFor("the saved mark", () -> SignedInApp.texts(main).contains("Saved"));
        SignedInApp.waitFor("Power Mode's bubble back", () -> !SignedInApp.texts(main).contains("Saved"));
        Activity list = campaigns(main);
        ListView rows = (ListView) byClass(list.getWindow().getDecorView(), ListView.class);
        int position = 0;
        while (!"Fleet tour".equals(((ScreenEvent) rows.getItemAtPosition(position)).getDescription())) {
            position++;
        }
        rows.setSelection(position);
        SignedInApp.settle(100);
        View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
        assertTrue(SignedInApp.texts(row).contains("Fleet tour"));
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        assertTrue(list.isFinishing());
        ActivityController<? extends Activity> listScreen = SignedInApp.started.get(SignedInApp.started.size() - 1);
        listScreen.pause();
        mainScreen(main).resume();
        listScreen.stop().destroy();

        // the step's tooltip comes up and stays up: the same view over the next seconds
        SignedInApp.waitFor("the step's tooltip", () -> byClass(main.getWindow().getDecorView(), PromotionTooltipView.class) != null);
        SignedInApp.settle(2000);
        View tooltip = byClass(main.getWindow().getDecorView(), PromotionTooltipView.class);
        assertNotNull("the tooltip went within 2 s", tooltip);
        for (int i = 0; i < 30; i++) {
            SignedInApp.settle(100);
            assertTrue("the tooltip went after " + (2000 + i * 100) + " ms", tooltip.isAttachedToWindow());
        }

        // the bubble opens the preview's own panel: STOP PREVIEW ends the walk-thru and goes back to Power Mode,
        // which the editor leaves from its menu
        tap(bubbles(main).getMainBubbleView());
        SignedInApp.waitFor("the preview panel", () -> SignedInApp.texts(main).contains("PREVIEWING"));
        tap(GuideApp.find(main.getWindow().getDecorView(), "STOP PREVIEW"));
        SignedInApp.waitFor("the tooltip gone", () -> !tooltip.isAttachedToWindow());
        menu(main, "EXIT POWER MODE");
        SignedInApp.waitFor("the SDK idle", () -> !StateManager.getInstance().isNotIdle());
    }
}

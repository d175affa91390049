package com.cat.corelink.abbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.WalkMeManager;

/**
 * The in-app guidance from the app's start: after sign-in and the fleet sync the app's manager starts
 * the guidance SDK for the regular user against the SDK's backend stand-in; when the user comes back to
 * the fleet, the main screen runs its start-up dialogs and then shows the release notes campaign of this
 * version, once.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseNotesGuideTest {

    private static final String RELEASE_NOTES = "What's new: fault codes now show on the map";

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void releaseNotesShowOnceAfterSignIn() {
        CatCoreLinkActivity main = app.signIn();
        assertTrue(WalkMeManager.getInstance().isWalkMeSDKInitialized());
        // the SDK synced as the signed-in user and shows the fleet card of the guidance
        SignedInApp.waitFor("the guidance card", () -> SignedInApp.texts(main).contains("Your fleet at a glance"));
        synchronized (app.guide) {
            assertTrue(app.guide.app(GuideApp.KEY).users.containsKey("REC-101"));
        }

        // the user switches to another app and back to the fleet
        GuideApp.backToTheFleet(main);
        SignedInApp.waitFor("the release notes", () -> SignedInApp.texts(main).contains(RELEASE_NOTES));
        SignedInApp.tap(GuideApp.find(main.getWindow().getDecorView(), "Got it"));
        SignedInApp.waitFor("the release notes to close", () -> !SignedInApp.texts(main).contains(RELEASE_NOTES));
        assertTrue(WalkMeManager.getInstance().isReleaseNotesShownLatest());

        // and again: the notes of this version stay away
        GuideApp.backToTheFleet(main);
        SignedInApp.settle(3000);
        assertFalse(SignedInApp.texts(main).contains(RELEASE_NOTES));
        assertEquals(1, app.events(e -> "promo_imp".equals(GuideApp.str(e, "type")) && "1008".equals(GuideApp.str(e, "promotion_id"))));
    }
}

package com.cat.corelink.abbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleDispatcher;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import common.WalkMeManager;
import stubs.abbi.AbbiServer;

/**
 * The in-app guidance from the app's start: after sign-in and the fleet sync the app's manager starts
 * the guidance SDK for the regular user against the SDK's backend stand-in; when the user comes back to
 * the fleet, the main screen runs its start-up dialogs and then shows the release notes campaign of this
 * version, once.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseNotesGuideTest {

    private static final String KEY = "corelink-guide-key";
    private static final String RELEASE_NOTES = "What's new: fault codes now show on the map";

    private AbbiServer guide;
    private SignedInApp app;

    @Before
    public void startServers() {
        guide = AbbiServer.start(0);
        System.setProperty(WalkMeManager.APP_KEY_PROPERTY, KEY);
        System.setProperty(WalkMeManager.APP_SECRET_PROPERTY, "corelink-guide-secret");
        System.setProperty(WalkMeManager.SERVER_URL_PROPERTY, "http://127.0.0.1:" + guide.port() + "/gateway");
        app = new SignedInApp("regular1");
    }

    @After
    public void stopServers() {
        app.stop();
        guide.stop();
        System.clearProperty(WalkMeManager.APP_KEY_PROPERTY);
        System.clearProperty(WalkMeManager.APP_SECRET_PROPERTY);
        System.clearProperty(WalkMeManager.SERVER_URL_PROPERTY);
    }

    @Test
    public void releaseNotesShowOnceAfterSignIn() {
        // the process lifecycle, which the library's manifest entry (androidx.startup) starts on a phone:
        // the main screen runs its start-up dialogs, and then the guidance, when the app comes to the front
        Application application = RuntimeEnvironment.getApplication();
        LifecycleDispatcher.init(application);
        ReflectionHelpers.callStaticMethod(ProcessLifecycleOwner.class, "init$lifecycle_process_release",
                ReflectionHelpers.ClassParameter.from(Context.class, application));
        CatCoreLinkActivity main = app.signIn();
        assertTrue(WalkMeManager.getInstance().isWalkMeSDKInitialized());
        // the SDK synced as the signed-in user and shows the fleet card of the guidance
        SignedInApp.waitFor("the guidance card", () -> SignedInApp.texts(main).contains("Your fleet at a glance"));
        synchronized (guide) {
            assertTrue(guide.app(KEY).users.containsKey("REC-101"));
        }

        // the user switches to another app and back to the fleet
        backToTheFleet(main);
        SignedInApp.waitFor("the release notes", () -> SignedInApp.texts(main).contains(RELEASE_NOTES));
        find(main.getWindow().getDecorView(), "Got it").performClick();
        SignedInApp.waitFor("the release notes to close", () -> !SignedInApp.texts(main).contains(RELEASE_NOTES));
        assertTrue(WalkMeManager.getInstance().isReleaseNotesShownLatest());

        // and again: the notes of this version stay away
        backToTheFleet(main);
        SignedInApp.settle(3000);
        assertFalse(SignedInApp.texts(main).contains(RELEASE_NOTES));
        assertEquals(1, impressions("1008"));
    }

    /** Every screen goes to the background, then the main screen comes back to the front. */
    private static void backToTheFleet(CatCoreLinkActivity main) {
        ActivityController<? extends Activity> mainScreen = null;
        for (ActivityController<? extends Activity> screen : SignedInApp.started) {
            if (((LifecycleOwner) screen.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                screen.pause().stop();
            }
            if (screen.get() == main) {
                mainScreen = screen;
            }
        }
        // the process counts as in the background a moment after its last screen stopped
        SignedInApp.waitFor("the app in the background",
                () -> !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        // away for a moment
        SignedInApp.settle(2000);
        mainScreen.restart().resume();
        SignedInApp.settle(500);
    }

    private long impressions(String campaign) {
        synchronized (guide) {
            return guide.app(KEY).events.stream()
                    .filter(e -> "promo_imp".equals(str(e, "type")) && campaign.equals(str(e, "promotion_id")))
                    .count();
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}

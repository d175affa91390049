package com.cat.corelink.abbi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The guidance card on the fleet after sign-in and the fleet sync as a regular user: its button opens
 * the link the campaign names.
 */
@RunWith(RobolectricTestRunner.class)
public class FleetCardLinkTest {

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void fleetCardButtonOpensItsLink() {
        CatCoreLinkActivity main = app.signIn();
        SignedInApp.waitFor("the guidance card", () -> SignedInApp.texts(main).contains("Show me"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens of the sign-in were followed already
        }
        SignedInApp.tap(GuideApp.find(main.getWindow().getDecorView(), "Show me"));
        SignedInApp.waitFor("the link opened",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://help.corelink.example/fleet", opened.getDataString());
    }
}

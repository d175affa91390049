package com.cat.corelink.abbi;

import static org.junit.Assert.assertFalse;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The fleet card, allowed two showings in one session, after sign-in as a regular user: it comes twice,
 * each time closed with its button, and then the next static card, a maintenance tip, takes its place.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionCapTest {

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    /** The guidance backend's seed lets the fleet card show twice in a session, and three static cards in all. */
    @BeforeClass
    public static void seedWithTwoShowingsOfTheFleetCard() throws IOException {
        GuideApp.serveSeed(guide -> {
            guide.getAsJsonObject("caps").addProperty("max_session_static_imps", 3);
            JsonObject fleetCard = guide.getAsJsonArray("campaigns").get(0).getAsJsonObject();
            fleetCard.getAsJsonObject("content").add("frequency", new JsonParser().parse("{\"inSession\": {\"type\": \"impressions\", \"interval\": 2}}"));
        });
    }

    @AfterClass
    public static void defaultSeed() {
        System.clearProperty("abbi.seed");
    }

    @Test
    public void cardComesAsOftenAsItsSessionCapThenTheNextOne() {
        CatCoreLinkActivity main = app.signInPastTheCard();
        SignedInApp.waitFor("the card again", () -> SignedInApp.texts(main).contains("Your fleet at a glance"));
        SignedInApp.tap(GuideApp.find(main.getWindow().getDecorView(), "Close"));
        SignedInApp.waitFor("the next card", () -> SignedInApp.texts(main).contains("Check planned maintenance weekly")
                || SignedInApp.texts(main).contains("Oil samples show wear early"));
        assertFalse(SignedInApp.texts(main).contains("Your fleet at a glance"));
        SignedInApp.waitFor("the two showings on the guidance backend", () -> app.events(e -> "promo_imp".equals(GuideApp.str(e, "type"))
                && "1001".equals(GuideApp.str(e, "promotion_id"))) == 2);
    }
}

package com.cat.corelink.abbi;

import static org.junit.Assert.assertEquals;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import o.AppPreferences;

/**
 * The NPS survey of the app's manager after sign-in and the fleet sync as a regular user: once the
 * session's NPS time stored by the app has come, closing the release notes brings the survey, and the
 * score the user sends reaches the guidance backend as a user attribute.
 */
@RunWith(RobolectricTestRunner.class)
public class NpsSurveyTest {

    private static final String QUESTION = "How likely are you to recommend the app?";

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void npsScoreReachesTheGuideAsUserAttribute() {
        CatCoreLinkActivity main = app.signIn();
        SignedInApp.waitFor("the guidance card", () -> SignedInApp.texts(main).contains("Your fleet at a glance"));
        // the NPS time of this session run (stored by an earlier visit to the fleet) has come
        AppPreferences.getInstance(main.getApplication(), "").setNPSTriggerSessionDateTime(DateTime.now().minusMinutes(1));

        GuideApp.backToTheFleet(main);
        SignedInApp.waitFor("the release notes", () -> SignedInApp.texts(main).contains("Got it"));
        SignedInApp.tap(GuideApp.find(main.getWindow().getDecorView(), "Got it"));
        SignedInApp.waitFor("the NPS survey", () -> SignedInApp.texts(main).contains(QUESTION));

        SignedInApp.tap(GuideApp.find(main.getWindow().getDecorView(), "9"));
        SignedInApp.tap(GuideApp.find(main.getWindow().getDecorView(), "Send"));
        // the answer is stored as survey_<campaign>_<cta>_<type>
        SignedInApp.waitFor("the score on the guidance backend", () -> attribute("survey_1009_2_rate") != null);
        assertEquals(9, attribute("survey_1009_2_rate").getAsInt());
    }

    /** A user attribute of the signed-in user as the stand-in stored it from the "users" posts. */
    private JsonElement attribute(String name) {
        synchronized (app.guide) {
            JsonObject user = app.guide.app(GuideApp.KEY).users.get("REC-101");
            return user == null || !user.has("__attributes__") ? null : user.getAsJsonObject("__attributes__").get(name);
        }
    }
}

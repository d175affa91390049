/*
 * Checks that a user whose stored session count is already 3 is asked the marketing question after
 * sign-in, and that the answer reaches the server. The count is seeded in the app's shared
 * preferences before signIn runs. The test then waits for a showing dialog whose text includes the
 * localized title and taps its OK button. It reads the server's user records by reflection until
 * regular1 carries marketing_opt_in true, and finally expects no showing dialog with that title.
 */
package com.cat.corelink.main;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;


import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

/** The marketing question, a start-up dialog of the main screen when the app comes to the front. */
@RunWith(RobolectricTestRunner.class)
public class MarketingOptInTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theFourthSessionAsksForMarketingConsentAndSendsTheAnswer() {
        app = new SignedInApp("regular1");
        // Three sessions have come before this one.
        Application application = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the stored count of 3 is in place before signIn starts
        // the main screen.
        application.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE).edit().putInt("PREFERENCE_SESSION_COUNT", 3).commit();
        CatCoreLinkActivity main = app.signIn();

        // The title comes from the app's own text manager, so the match uses exactly the string
        // the dialog displays.
        String title = main.getTextManager().getStringById(R.string.marketing_opt_in_title);
        SignedInApp.waitFor("the marketing question", () -> dialogWith(title) != null);
        tap(dialogWith(title).findViewById(R.id.dialog_ok_button));
        // This holds the server's live map of user records rather than a copy, so the wait below
        // sees updates made after this line.
        Map<String, JsonObject> users = ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "state"), "users");
        // The has() check comes first because the record has no marketing_opt_in member until an
        // answer arrives.
        SignedInApp.waitFor("the answer at the server", () -> users.values().stream().anyMatch(u ->
                "regular1".equals(u.get("cwsid").getAsString()) && u.has("marketing_opt_in") && u.get("marketing_opt_in").getAsBoolean()));
        assertNull(dialogWith(title));
    }

    private static Dialog dialogWith(String title) {
        // The scan runs over a copy, so a dialog shown or dismissed during the loop cannot disturb
        // it.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            // Robolectric keeps every dialog ever shown, so isShowing() drops those already
            // dismissed.
            if (dialog.isShowing() && SignedInApp.texts(dialog.getWindow().getDecorView()).contains(title)) {
                return dialog;
            }
        }
        return null;
    }
}

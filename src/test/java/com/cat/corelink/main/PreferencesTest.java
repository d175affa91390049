package com.cat.corelink.main;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.preferences.PreferencesActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** The general preferences screen, opened from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private SignedInApp app;

    @Before
    public void startBackend() {
        app = new SignedInApp("regular1");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void showingSerialNumbersIsSavedAtTheServerAndShownOnTheNextSignIn() {
        CatCoreLinkActivity main = app.signIn();
        PreferencesActivity preferences = openPreferences(main);
        // The first group says what it sets: how assets are named in the lists.
        assertEquals(List.of("Asset names", "Name assets in the lists by", "Asset ID", "Serial number"),
                SignedInApp.texts((View) preferences.findViewById(R.id.preferences_asset_btn).getParent()).subList(0, 4));
        // regular1 shows asset ids: that choice is checked.
        assertEquals(View.VISIBLE, preferences.findViewById(R.id.asset_name_check).getVisibility());
        assertEquals(View.INVISIBLE, preferences.findViewById(R.id.serial_number_check).getVisibility());

        SignedInApp.tap(preferences.findViewById(R.id.preferences_serial_number_btn));
        assertEquals(View.VISIBLE, preferences.findViewById(R.id.serial_number_check).getVisibility());
        assertEquals(View.INVISIBLE, preferences.findViewById(R.id.asset_name_check).getVisibility());
        // The choice is sent with the user's notification preferences (PATCH /users).
        Map<String, JsonObject> users = ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "state"), "users");
        JsonObject user = users.values().stream().filter(u -> "regular1".equals(u.get("cwsid").getAsString())).findFirst().get();
        SignedInApp.waitFor("the choice at the server", () -> !user.getAsJsonObject("notif_preferences").get("asset_id_primary").getAsBoolean());

        // The user goes back, logs out from the drawer and signs in again: the preferences show the server's choice.
        preferences.onBackPressed();
        SignedInApp.tap(main.getPresenter().header().leftButton());
        SignedInApp.drawFrames(main, 500);
        SignedInApp.tap(main.findViewById(R.id.drawer_footer_button_logout));
        SignedInApp.nextStarted(main);
        preferences = openPreferences(app.signIn());
        assertEquals(View.VISIBLE, preferences.findViewById(R.id.serial_number_check).getVisibility());
        assertEquals(View.INVISIBLE, preferences.findViewById(R.id.asset_name_check).getVisibility());
    }

    private static PreferencesActivity openPreferences(CatCoreLinkActivity main) {
        SignedInApp.tapMenuItem(main, R.id.drawer_items_preferences);
        return SignedInApp.follow(main);
    }
}

package com.cat.corelink.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.preferences.PreferencesActivity;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.tools.SignedInApp;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void showingSerialNumbersIsSavedForTheUser() {
        CatCoreLinkActivity main = app.signIn();
        NavigationView drawer = main.findViewById(R.id.settings_drawer_view);
        drawer.getMenu().performIdentifierAction(R.id.drawer_items_preferences, 0);
        PreferencesActivity preferences = SignedInApp.follow(main);
        // regular1 shows asset ids: that choice is checked.
        assertEquals(View.VISIBLE, preferences.findViewById(R.id.asset_name_check).getVisibility());
        assertEquals(View.INVISIBLE, preferences.findViewById(R.id.serial_number_check).getVisibility());

        preferences.findViewById(R.id.preferences_serial_number_btn).performClick();
        assertEquals(View.VISIBLE, preferences.findViewById(R.id.serial_number_check).getVisibility());
        assertEquals(View.INVISIBLE, preferences.findViewById(R.id.asset_name_check).getVisibility());

        // The user's stored choice follows, which the fleet list and the detail screens read.
        // (The app then sends it with PATCH /users, a method the JVM's HttpURLConnection under
        // Robolectric refuses, unlike Android's; so the server side is not checked here.)
        CatUserModel user = (CatUserModel) main.getUserManager().getUserData();
        assertFalse(user.notif_preferences.asset_id_primary);
    }
}

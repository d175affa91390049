package com.cat.corelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.tools.SignedInApp;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A user signs in from the launcher: the sign-in stand-in signs in regular1, the user declines
 * biometric sign-in, the app loads the user's data from the backend stand-in and opens the main
 * screen with the user's fleet and the user's name in the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private SignedInApp app;

    @Before
    public void startServer() {
        app = new SignedInApp("regular1");
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void signInOpensTheMainScreenWithTheUsersFleet() {
        CatCoreLinkActivity main = app.signIn();
        SignedInApp.settle(2000);

        List<String> serials = new ArrayList<>();
        for (CatAssetModel asset : main.getUserManager().getEquipmentList()) {
            serials.add(asset.serialNumber);
        }
        assertTrue(serials.toString(), serials.containsAll(Arrays.asList("ABC123", "DEF456", "GHI789")));
        NavigationView drawer = main.findViewById(R.id.settings_drawer_view);
        View header = drawer.getHeaderView(0);
        assertEquals("pat.miller@acme.example",
                ((TextView) header.findViewById(R.id.drawer_header_profile_text_view_email)).getText().toString());
    }

    @Test
    public void signInOpensTheMainScreenOnce() {
        app.signIn();
        SignedInApp.settle(2000);
        // The fleet sync reports its end once, so no screen opens another main screen.
        for (ActivityController<? extends Activity> screen : SignedInApp.started) {
            assertNull(shadowOf(screen.get()).getNextStartedActivity());
        }
    }
}

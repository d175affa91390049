package com.cat.corelink.main;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.preferences.NotifFaultPreferencesActivity;
import com.cat.corelink.activity.preferences.NotifPreferencesActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The notification preferences, opened from the main screen's drawer, and their fault code levels. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPreferencesTest {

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
    public void theDrawerOpensTheNotificationPreferencesAndTheirFaultLevels() {
        CatCoreLinkActivity main = app.signIn();
        tap(main.getPresenter().header().leftButton());
        SignedInApp.drawFrames(main, 500);
        tap(main.findViewById(R.id.drawer_items_notification_preferences));
        NotifPreferencesActivity preferences = SignedInApp.follow(main);
        View content = preferences.findViewById(R.id.scroll_view);
        SignedInApp.waitFor("the user's preferences", content::isShown);
        // regular1 gets push notifications of all fault levels, low utilization and low fuel.
        List<String> texts = SignedInApp.texts(preferences);
        assertTrue(texts.toString(), texts.containsAll(List.of("Fault codes", "Low, Med, High", "Low utilization", "25%")));

        tap(preferences.findViewById(R.id.fault_codes_layout));
        NotifFaultPreferencesActivity levels = SignedInApp.follow(preferences);
        assertEquals(List.of("Fault codes", "High", "Med", "Low"), SignedInApp.texts(levels).subList(0, 4));
        View low = levels.findViewById(R.id.checkmark_low);
        View save = levels.findViewById(R.id.save_button);
        assertTrue(low.isShown());
        assertFalse(save.isEnabled());
        // Leaving out the low level needs no confirmation, and the changed choice may be saved.
        tap(levels.findViewById(R.id.low_layout));
        assertEquals(View.INVISIBLE, low.getVisibility());
        assertTrue(save.isEnabled());
    }
}

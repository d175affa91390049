/*
 * Each test signs in as regular1, then starts the main screen again with the extras a notification
 * carries and checks where it lands: the tab selected in the TabHost with android.R.id.tabhost,
 * with that tab's texts, or the equipment detail screen that the new main screen starts for a
 * machine. A short settle after each start gives the screen time to act on its extras before
 * anything is read.
 */
package com.cat.corelink.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TabHost;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The main screen opened with a notification's extras opens the tab its screen_id names. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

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
    public void theHelpAndNotificationsScreenIdsOpenTheirTabs() {
        CatCoreLinkActivity main = app.signIn();

        // 7: the help tab, with the support contacts.
        CatCoreLinkActivity help = SignedInApp.start(new Intent(main, CatCoreLinkActivity.class).putExtra("screen_id", 7));
        SignedInApp.settle(500);
        // screen_id 7 selects the tab at index 2, counting from 0, that is the third tab.
        assertEquals(2, ((TabHost) help.findViewById(android.R.id.tabhost)).getCurrentTab());
        List<String> texts = SignedInApp.texts(help);
        assertTrue(texts.toString(), texts.containsAll(List.of("Email:", "Phone:")));

        // 6: the notifications tab.
        CatCoreLinkActivity notifications = SignedInApp.start(new Intent(main, CatCoreLinkActivity.class).putExtra("screen_id", 6));
        SignedInApp.settle(500);
        // screen_id 6 selects the tab at index 3, the fourth tab.
        assertEquals(3, ((TabHost) notifications.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void aMachineScreenIdOpensThatMachinesDetail() {
        CatCoreLinkActivity main = app.signIn();

        // 2: a machine's fault codes, by its serial and make; the machine is up to date, so it opens at once.
        CatCoreLinkActivity link = SignedInApp.start(new Intent(main, CatCoreLinkActivity.class)
                .putExtra("screen_id", 2).putExtra("serial", "ABC123").putExtra("make", "CAT"));
        SignedInApp.settle(500);
        // The screens this main screen started are popped in order until the equipment detail one,
        // since other screens can be started before it.
        Intent detail = SignedInApp.nextStarted(link);
        while (detail != null && !EquipmentDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = SignedInApp.nextStarted(link);
        }
        // The serial given with the extras is handed on to the detail screen unchanged.
        assertEquals("ABC123", detail.getStringExtra("serial"));
    }
}

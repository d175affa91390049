/*
 * Each test starts from a fresh regular1 sign-in made in @Before, with main holding the resulting
 * activity. The tests cover the search filter on the synced fleet, the header button that swaps
 * list and map on the first tab, and the help and devices tabs, chosen by index on the TabHost.
 * They also cover the notifications badge and the drawer route into the notification preferences
 * and their fault levels. Screens opened by taps are checked with SignedInApp.nextStarted or taken
 * over with SignedInApp.follow, and the app is stopped after each test.
 */
package com.cat.corelink.main;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.ContactSupportActivity;
import com.cat.corelink.activity.viewholder.CoreLinkActivityViewHolder;
import com.cat.corelink.activity.activate.pl542.Activate542Activity;
import com.cat.corelink.activity.preferences.NotifFaultPreferencesActivity;
import com.cat.corelink.activity.preferences.NotifPreferencesActivity;
import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.fragment.equipmentmap.FragmentTelematicsEquipmentMap;
import com.cat.corelink.fragment.vh.FragmentEquipmentViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.notifications.CatNotificationResult;
import com.cat.corelink.tools.SignedInApp;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The main screen's list/map toggle, search box, help and devices tabs, the notifications badge, and the
 * notification preferences its drawer opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private SignedInApp app;
    private CatCoreLinkActivity main;

    @Before
    public void startBackend() {
        app = new SignedInApp("regular1");
        main = app.signIn();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theSearchBoxNarrowsTheFleet() throws Exception {
        FragmentEquipmentViewHolder list = refreshedFleet();
        // DZ matches one of the three seeded machines; a non-empty query shows the close button,
        // and tapping it empties the box and brings all three machines back.
        list.search.setText("DZ");
        SignedInApp.waitFor("the match", () -> list.adapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, list.searchClose.getVisibility());
        tap(list.searchClose);
        SignedInApp.waitFor("the whole fleet", () -> list.adapter.getItemCount() == 3);
        assertEquals("", list.search.getText().toString());
    }

    @Test
    public void theToggleSwitchesBetweenListAndMap() throws Exception {
        refreshedFleet();
        // The header's rightButton2 toggles the first tab: one tap shows the map fragment together
        // with a filter label, and a second tap brings the list back.
        tap(main.getPresenter().header().rightButton2());
        SignedInApp.settle(500);
        assertTrue(shownOnFirstTab() instanceof FragmentTelematicsEquipmentMap);
        assertTrue(SignedInApp.texts(main).contains(main.getTextManager().getStringById(R.string.general_filter_lbl)));
        tap(main.getPresenter().header().rightButton2());
        SignedInApp.settle(500);
        assertTrue(shownOnFirstTab() instanceof FragmentEquipment);
    }

    @Test
    public void theHelpTabShowsTheFaqAndOpensContactSupport() {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab index 2 is Help; the FAQ check reads the title of the first entry from the user
        // preferences rather than hard-coding it.
        SignedInApp.settle(500);
        List<String> texts = SignedInApp.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Email:", "Phone:", main.getUserPreferences().getFaqList().get(0).title)));
        tap(main.findViewById(R.id.pinned_id_0189));
        assertEquals(ContactSupportActivity.class.getName(), SignedInApp.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theDevicesTabOpensTheActivation() {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Tab index 1 is Devices; the page must show the PL161 text, and the activate button
        // inside the get542Module view opens Activate542Activity.
        SignedInApp.settle(500);
        assertTrue(SignedInApp.texts(main).toString(), SignedInApp.texts(main).contains("Activate your PL161 device"));
        tap(main.findViewById(R.id.get542Module).findViewById(R.id.activateButton));
        assertEquals(Activate542Activity.class.getName(), SignedInApp.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theBadgeCountsTheUnreadNotificationsUntilTheTabIsOpened() throws Exception {
        // The badge is reached through the activity's private viewHolder field by reflection; its
        // count container becomes visible once the count is set.
        Field holder = CatCoreLinkActivity.class.getDeclaredField("viewHolder");
        holder.setAccessible(true);
        View badge = ((CoreLinkActivityViewHolder) holder.get(main)).getBadge(CatCoreLinkActivity.Tab.NOTIFICATIONS);
        View container = badge.findViewById(R.id.countContainer);
        SignedInApp.waitFor("the badge", () -> container.getVisibility() == View.VISIBLE);
        // Counted: the unread notifications of this week for the machines with a subscription.
        Set<String> subscribed = new HashSet<>();
        // The expected count is worked out from the app's own data: a notification counts when it
        // is unread, its serial belongs to an asset with subscription_level above zero, and it is
        // dated no earlier than weekStart.
        for (CatAssetModel asset : CoreLinkApplication.getCoreLinkApplication().getUserManager().getEquipmentList()) {
            if (asset.subscription_level > 0) {
                subscribed.add(asset.serialNumber);
            }
        }
        // Six days back plus the not-before test covers seven calendar days including today; a
        // notification dated seven days ago is left out even when unread.
        LocalDate weekStart = LocalDate.now().minusDays(6);
        int unread = 0;
        for (ITimestampedResource n : main.getUserPreferences().getNotifications()) {
            CatNotificationResult notification = (CatNotificationResult) n;
            boolean counted = !notification.isRead && subscribed.contains(notification.serial_number)
                    && !new DateTime(notification.getDate()).toLocalDate().isBefore(weekStart);
            unread += counted ? 1 : 0;
        }
        // At least one notification must count, so the comparison below checks a real number
        // rather than an empty badge.
        assertTrue(unread > 0);
        assertEquals(String.valueOf(unread), ((TextView) badge.findViewById(R.id.count)).getText().toString());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Opening tab 3, Notifications, must hide the badge.
        SignedInApp.waitFor("the badge cleared", () -> container.getVisibility() == View.GONE);
    }

    @Test
    public void theDrawerOpensTheNotificationPreferencesAndTheirFaultLevels() {
        SignedInApp.tapMenuItem(main, R.id.drawer_items_notification_preferences);
        // follow() takes over the screen that the drawer item started; the scroll view being shown
        // marks that the user's preferences have loaded.
        NotifPreferencesActivity preferences = SignedInApp.follow(main);
        View content = preferences.findViewById(R.id.scroll_view);
        SignedInApp.waitFor("the user's preferences", content::isShown);
        // regular1 gets push notifications of all fault levels, low utilization and low fuel.
        List<String> texts = SignedInApp.texts(preferences);
        assertTrue(texts.toString(), texts.containsAll(List.of("Fault codes", "Low, Medium, High", "Low utilization", "25%")));

        tap(preferences.findViewById(R.id.fault_codes_layout));
        NotifFaultPreferencesActivity levels = SignedInApp.follow(preferences);
        // The fault-levels screen lists its title, then High, Medium, Low; all start checked, and
        // saving stays disabled until something changes.
        assertEquals(List.of("Fault codes", "High", "Medium", "Low"), SignedInApp.texts(levels).subList(0, 4));
        View low = levels.findViewById(R.id.checkmark_low);
        View save = levels.findViewById(R.id.save_button);
        assertTrue(low.isShown());
        assertFalse(save.isEnabled());
        // Leaving out the low level needs no confirmation, and the changed choice may be saved.
        tap(levels.findViewById(R.id.low_layout));
        // Low is hidden with INVISIBLE rather than GONE, and the changed choice enables saving at
        // once, with no dialog in between.
        assertEquals(View.INVISIBLE, low.getVisibility());
        assertTrue(save.isEnabled());
    }

    /** The user pulls the fleet list down: the fleet is synced from the stand-in. */
    private FragmentEquipmentViewHolder refreshedFleet() throws Exception {
        // Pulls to refresh through SignedInApp with 3, the size of the seeded fleet, and returns
        // the list holder.
        return SignedInApp.refreshFleet(main, 3);
    }

    private Fragment shownOnFirstTab() {
        // The same fragment path the other tests use; it reports whichever of the list or map
        // fragment the toggle currently shows.
        return main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
    }
}

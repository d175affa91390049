/*
 * Signs in as "demo1", waits for the demo prompt, accepts it, and checks that the app switched to
 * demo data. The first test checks that the asset manager holds exactly the demo serials, that the
 * banner shows the demo title, that each asset reported today and has a 7-entry series, and that
 * the demo notifications are listed and stored. The second opens the devices tab, taps activate,
 * and expects a dialog with the demo-mode message and the feature-not-available title.
 * CoreLinkApplication's static demo flags are shared state, so they are reset around each test.
 */
package com.cat.corelink.demomode;

import static com.cat.corelink.tools.SignedInApp.settle;
import static com.cat.corelink.tools.SignedInApp.tap;
import static com.cat.corelink.tools.SignedInApp.texts;
import static com.cat.corelink.tools.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.notifications.CatNotificationResult;
import com.cat.corelink.tools.SignedInApp;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import o.AppUtils;

/**
 * A user whose account has a demo fleet (demo1 of the backend stand-in) signs in, accepts the demo
 * prompt on the equipment list and sees the bundled demo fleet, reported today; a write action is
 * then refused with the demo-mode message.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoModeTest {

    /**
     * The expected demo serials. The first one is what signInAndAcceptDemo waits for, and the
     * whole set is compared with the asset list regardless of order.
     */
    private static final String[] DEMO_FLEET = {"DMX101", "DMX202", "DMX303"};

    private SignedInApp app;

    @Before
    public void startServer() {
        // Both flags are static and would carry over from an earlier test; clearing
        // demoPromptShown lets the prompt appear again after sign-in.
        CoreLinkApplication.isDemoMode = false;
        CoreLinkApplication.demoPromptShown = false;
        app = new SignedInApp("demo1");
        // The user allows location when the app asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        app.stop();
        // Only isDemoMode is cleared here; demoPromptShown is reset by startServer before the next
        // test.
        CoreLinkApplication.isDemoMode = false;
    }

    @Test
    public void demoPromptSwitchesOnTheDemoFleetDatedToday() {
        CatCoreLinkActivity main = signInAndAcceptDemo();

        List<String> texts = texts(main);
        // The screen shows the first rows; the list holds the whole demo fleet.
        List<String> listed = new java.util.ArrayList<>();
        // Serials are read from the asset manager rather than the screen, since only the first
        // rows are on screen.
        for (CatAssetModel asset : main.getAssetManager().getAssetList()) {
            listed.add(asset.serialNumber);
        }
        // TreeSets make the comparison ignore order and repeats.
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList(DEMO_FLEET)), new java.util.TreeSet<>(listed));
        // containsPart matches substrings, so the account's own serial must not appear inside any
        // shown text.
        assertFalse("the account's own fleet is shown", containsPart(texts, "DMO001"));
        TextView banner = main.findViewById(R.id.action_bar_demo_mode_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(main.getTextManager().getStringById(R.string.general_demo_mode_title), banner.getText().toString());

        // Today's date is formatted through the same AppUtils helper the app uses, so the locale
        // format matches what containsPart looks for.
        String today = AppUtils.getDateByLocaleFromDateTime(LocalDate.now() + "T17:30:00.000");
        assertTrue("no machine reported today (" + today + "): " + texts, containsPart(texts, today));
        for (CatAssetModel asset : main.getAssetManager().getAssetList()) {
            // The first 10 characters of lastReportedTime are the yyyy-MM-dd part that LocalDate
            // parses.
            assertEquals(LocalDate.now(), new LocalDate(asset.lastReportedTime.substring(0, 10)));
            assertEquals(7, main.getAssetManager().getAssetSeriesForUniqueAssetKey(asset.getUniqueAssetKey()).size());
        }

        // The notifications tab lists the bundled demo notifications (the user scrolls through the list).
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Tab tags are "TAB_" plus the enum constant's name, here "TAB_NOTIFICATIONS".
        tabs.setCurrentTabByTag("TAB_" + CatCoreLinkActivity.Tab.NOTIFICATIONS.name());
        waitFor("demo notifications", () -> {
            // findShown skips hidden subtrees, so a view with the same id in a tab that is not
            // shown is not picked up.
            RecyclerView list = (RecyclerView) findShown(main.getWindow().getDecorView(), R.id.notifs_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = (RecyclerView) findShown(main.getWindow().getDecorView(), R.id.notifs_list);
        List<String> notifications = new java.util.ArrayList<>();
        // A RecyclerView binds only the rows in view, so the test scrolls to each position and
        // collects the text after a short settle; repeats in the list do not affect the contains
        // checks.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle(50);
            notifications.addAll(texts(list));
        }
        // Today's row shows the first demo notification; all of today's demo notifications are kept.
        assertTrue(notifications.toString(), notifications.contains("Low fuel") && notifications.contains("DMX202"));
        List<String> kept = new java.util.ArrayList<>();
        // Elements are read as Object and cast to CatNotificationResult to get their titles.
        for (Object notification : main.getUserPreferences().getNotifications()) {
            kept.add(((CatNotificationResult) notification).title);
        }
        assertTrue(kept.toString(), kept.containsAll(java.util.Arrays.asList("Low fuel", "Oil sample needs action")));
        assertTrue(kept.toString(), kept.contains("Fault code 110-0"));
    }

    @Test
    public void writeActionIsRefusedInDemoMode() {
        CatCoreLinkActivity main = signInAndAcceptDemo();

        // The user opens the devices tab and starts activating a device.
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("TAB_" + CatCoreLinkActivity.Tab.DEVICES.name());
        settle(1000);
        // Null when there is no visible activate button anywhere in the shown view tree.
        View activate = findShown(main.getWindow().getDecorView(), R.id.activateButton);
        assertNotNull("no activate button", activate);
        tap(activate);
        settle(500);

        // Takes the most recent dialog Robolectric recorded; the refusal is expected to be that
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(main.getTextManager().getStringById(R.string.general_demo_mode_msg)));
        assertTrue(texts.toString(), texts.contains(main.getTextManager().getStringById(R.string.general_feature_not_available_title)));
    }

    /** From the launcher through sign-in to the equipment list, then yes to the demo prompt. */
    private CatCoreLinkActivity signInAndAcceptDemo() {
        CatCoreLinkActivity main = app.signIn();
        assertNotNull("sign-in did not reach the main screen", main);

        // Both conditions are needed: the latest dialog must be an AppCompat AlertDialog, so the
        // cast below holds, and it must still be showing.
        waitFor("demo prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains(main.getTextManager().getStringById(R.string.general_demo_mode_title)));
        tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));

        // Waits until the first demo serial appears on the main screen before the static flag is
        // checked.
        waitFor("demo fleet", () -> containsPart(texts(main), DEMO_FLEET[0]));
        assertTrue(CoreLinkApplication.isDemoMode);
        return main;
    }

    /**
     * Depth-first search that returns the first view with the id whose own visibility and every
     * ancestor's is VISIBLE. An INVISIBLE or GONE view stops the search down its branch even if a
     * child matches. Returns null when nothing is found.
     */
    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns true as soon as one text contains part as a substring, and false for an empty list.
     */
    private static boolean containsPart(List<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }
}

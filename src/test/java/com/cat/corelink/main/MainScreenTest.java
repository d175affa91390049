/*
 * Signs in as regular1 before each test and checks the main screen and two screens it can open. It
 * covers the tab labels and the fleet that appears after a pull to refresh, a WebViewActivity that
 * loads the url extra it was started with and closes on back, and FleetReadyActivity moving on to
 * the main screen. FakeAndroidKeyStore is installed before the SignedInApp is created, and the app
 * is stopped after each test.
 */
package com.cat.corelink.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.FleetReadyActivity;
import com.cat.corelink.activity.WebViewActivity;
import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;

/** The main screen after sign-in (the tabs, the fleet from the sync on pull to refresh) and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private SignedInApp app;

    @Before
    public void startBackend() {
        // Installed before SignedInApp is constructed, so it is in place for everything the app
        // does from then on.
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theMainScreenShowsTheTabsAndTheFleetAfterARefresh() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        List<String> texts = SignedInApp.texts(main);
        // The tab labels are matched as literal English strings, not through the text manager.
        assertTrue(texts.toString(), texts.containsAll(List.of("Assets", "Devices", "Help", "Notifications")));

        // The user pulls the list down: the fleet is synced from the backend and listed.
        FragmentEquipment equipment = (FragmentEquipment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        // Same reflective call to SwipeRefreshLayout's private mListener that FleetListTest uses
        // to simulate the pull.
        SwipeRefreshLayout refresh = equipment.getFragmentEquipmentViewHolder().swipeRefreshLayout;
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        SignedInApp.waitFor("the fleet", () -> equipment.getFragmentEquipmentViewHolder().adapter.getItemCount() == 3);
        SignedInApp.settle(500);
        // Once three items are listed the empty-fleet layout must be gone; DZ-03 and North Pit
        // must appear among the texts of the synced fleet.
        assertEquals(View.GONE, equipment.getFragmentEquipmentViewHolder().noEquipmentLayout.getVisibility());
        List<String> fleet = SignedInApp.texts(main);
        assertTrue(fleet.toString(), fleet.toString().contains("DZ-03") && fleet.toString().contains("North Pit"));
    }

    @Test
    public void aWebPageShowsItsAddress() {
        CatCoreLinkActivity main = app.signIn();
        // The address is built from the corelink.server property; the check reads the last loaded
        // url through the WebView's Robolectric shadow, and the WebView is taken as the
        // container's first child.
        String page = System.getProperty("corelink.server") + "/content/terms.html";
        WebViewActivity web = SignedInApp.start(new Intent(main, WebViewActivity.class).putExtra("url", page));
        WebView view = (WebView) ((FrameLayout) web.findViewById(R.id.container)).getChildAt(0);
        assertEquals(page, Shadows.shadowOf(view).getLastLoadedUrl());
        // Back finishes the activity instead of navigating within the page.
        SignedInApp.tap(web.findViewById(R.id.back_button));
        assertTrue(web.isFinishing());
    }

    @Test
    public void fleetReadyGoesOnToTheMainScreen() {
        CatCoreLinkActivity main = app.signIn();
        FleetReadyActivity ready = SignedInApp.start(new Intent(main, FleetReadyActivity.class));
        assertTrue(SignedInApp.texts(ready).contains(ready.getTextManager().getStringById(R.string.fleet_ready_title)));
        // Tapping this button must start the main activity and finish the ready screen in the same
        // step.
        SignedInApp.tap(ready.findViewById(R.id.pinned_id_0111));
        assertEquals(CatCoreLinkActivity.class.getName(), Shadows.shadowOf(ready).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ready.isFinishing());
    }
}

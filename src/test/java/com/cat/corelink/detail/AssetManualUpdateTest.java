/*
 * Signs in as "regular1", opens the detail screen of GHI789, and opens its manual-update screen
 * from the header's right button. The first test types a place, hours and asset id, saves, passes
 * RESULT_OK back to the detail screen, pulls to refresh, and checks the new values, the
 * coordinates and the header address. The second posts a position update straight to the local
 * server, using the app's access token, and expects the address to change after a sync. The third
 * shows that hours equal to the synced reading are refused with a toast and leave the screen open.
 */
package com.cat.corelink.detail;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.AssetManualUpdateActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The manual update of a machine without telematics, opened by the edit button of its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class AssetManualUpdateTest {

    private SignedInApp app;

    @Before
    public void startBackend() {
        app = new SignedInApp("regular1");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Each container holds its own equipment_edit_value field.
     */
    private static void type(Activity screen, int container, String text) {
        EditText field = screen.findViewById(container).findViewById(R.id.equipment_edit_value);
        field.setText(text);
    }

    private static AssetManualUpdateActivity openUpdate(EquipmentDetailActivity detail) {
        tap(detail.getPresenter().header().rightButton1());
        return SignedInApp.start(DetailScreens.next(detail, AssetManualUpdateActivity.class));
    }

    /** The user saves and closes the confirmation; the detail screen gets the result. */
    private static void save(EquipmentDetailActivity detail, AssetManualUpdateActivity update) {
        tap(update.findViewById(R.id.btnSaveUpdate));
        SignedInApp.waitFor("the confirmation", () -> DetailScreens.shownDialogButton(R.id.dialog_ok_button) != null);
        tap(DetailScreens.shownDialogButton(R.id.dialog_ok_button));
        assertTrue(update.isFinishing());
        // Robolectric does not route a finished activity's result back on its own; receiveResult
        // hands RESULT_OK to the detail screen, matched by the update screen's intent.
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        shadowOf(detail).receiveResult(update.getIntent(), Activity.RESULT_OK, null);
        SignedInApp.settle(500);
    }

    /** The user pulls the detail screen down; returns when the machine's sync has ended. */
    private static void sync(EquipmentDetailActivity detail) throws Exception {
        SwipeRefreshLayout refresh = detail.findViewById(R.id.swipe_refresh_layout);
        // Calling the listener directly does not start the spinner, so it is set first; otherwise
        // the wait below would pass at once.
        refresh.setRefreshing(true);
        DetailScreens.refreshListener(refresh).onRefresh();
        SignedInApp.waitFor("the sync", () -> !refresh.isRefreshing());
        SignedInApp.settle(500);
    }

    private static TextView place(EquipmentDetailActivity detail) {
        TextView place = detail.findViewById(R.id.address);
        // Waits for the address that was shown before any change and returns the view for later
        // waits.
        SignedInApp.waitFor("the machine's place", () -> place.getText().toString().startsWith("North Pit"));
        return place;
    }

    @Test
    public void locationHoursAndIdAreSentInTurnAndShownAfterTheNextSync() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "GHI789");
        // Hours are shown with grouping and one decimal, so 8190 reads "8,190.0".
        assertTrue(SignedInApp.texts(detail).containsAll(List.of("DZ-03", "8,190.0")));
        TextView place = place(detail);
        AssetManualUpdateActivity update = openUpdate(detail);
        type(update, R.id.viewContainerLocation, "Bluestone Quarry");
        type(update, R.id.viewContainerSMR, "8400");
        type(update, R.id.viewContainerAssetID, "DZ-99");
        save(detail, update);

        // The next sync of the machine brings the values back from the backend.
        sync(detail);
        List<String> texts = SignedInApp.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("DZ-99", "8,400.0")));
        // The typed place, geocoded: the quarry at Joliet, shown in the header.
        CatAssetModel synced = detail.getAssetManager().getAssetForUniqueAssetKey("GHI789_CAT");
        // Coordinates are compared within 0.001.
        assertEquals(41.525, synced.latitude, 0.001);
        assertEquals(-88.0817, synced.longitude, 0.001);
        SignedInApp.waitFor("the new place", () -> place.getText().toString().startsWith("Bluestone Quarry"));
    }

    @Test
    public void aMachineReportedElsewhereShowsItsNewPlaceAfterTheSync() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "GHI789");
        TextView place = place(detail);
        // The machine's new position reaches the backend without this phone.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + "/mcc").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("access_token", CoreLinkApplication.getCoreLinkApplication().getUserManager().getAccessToken());
        c.getOutputStream().write("{\"op\":\"update\",\"serial_no\":\"GHI789\",\"aem_cd\":\"CAT\",\"latitude\":41.525,\"longitude\":-88.0817}"
                .getBytes(StandardCharsets.UTF_8));
        // Requiring 200 before the sync ensures the server has taken the change first.
        assertEquals(200, c.getResponseCode());
        sync(detail);
        SignedInApp.waitFor("the new place", () -> place.getText().toString().startsWith("Bluestone Quarry"));
    }

    @Test
    public void aReadingNotAboveTheSyncedOneStopsTheUpdateWithItsMessage() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "GHI789");
        assertTrue(SignedInApp.texts(detail).contains("8,190.0"));
        AssetManualUpdateActivity update = openUpdate(detail);
        // 8190 equals the reading shown above, so it is not higher.
        type(update, R.id.viewContainerSMR, "8190");
        tap(update.findViewById(R.id.btnSaveUpdate));
        SignedInApp.settle(500);
        assertEquals("Enter hours higher than the last reading.", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the update screen open.
        assertFalse(update.isFinishing());
    }
}

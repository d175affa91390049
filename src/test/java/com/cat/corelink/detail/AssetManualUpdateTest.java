package com.cat.corelink.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

    private static void type(Activity screen, int container, String text) {
        EditText field = screen.findViewById(container).findViewById(R.id.equipment_edit_value);
        field.setText(text);
    }

    private static AssetManualUpdateActivity openUpdate(EquipmentDetailActivity detail) {
        detail.getPresenter().header().rightButton1().performClick();
        return SignedInApp.start(DetailScreens.next(detail, AssetManualUpdateActivity.class));
    }

    /** The user saves and closes the confirmation; the detail screen gets the result. */
    private static void save(EquipmentDetailActivity detail, AssetManualUpdateActivity update) {
        update.findViewById(R.id.btnSaveUpdate).performClick();
        SignedInApp.waitFor("the confirmation", () -> DetailScreens.shownDialogButton(R.id.dialog_ok_button) != null);
        DetailScreens.shownDialogButton(R.id.dialog_ok_button).performClick();
        assertTrue(update.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        shadowOf(detail).receiveResult(update.getIntent(), Activity.RESULT_OK, null);
        SignedInApp.settle(500);
    }

    @Test
    public void locationHoursAndIdAreSentInTurnAndShownAfterTheNextSync() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "GHI789");
        assertTrue(SignedInApp.texts(detail).containsAll(List.of("DZ-03", "8,190.0")));
        AssetManualUpdateActivity update = openUpdate(detail);
        type(update, R.id.viewContainerLocation, "Bluestone Quarry");
        type(update, R.id.viewContainerSMR, "8400");
        type(update, R.id.viewContainerAssetID, "DZ-99");
        save(detail, update);

        // The next sync of the machine brings the values back from the backend.
        SwipeRefreshLayout refresh = detail.findViewById(R.id.swipe_refresh_layout);
        refresh.setRefreshing(true);
        DetailScreens.refreshListener(refresh).onRefresh();
        SignedInApp.waitFor("the sync of GHI789", () -> !refresh.isRefreshing());
        SignedInApp.settle(500);
        List<String> texts = SignedInApp.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("DZ-99", "8,400.0")));
        // The typed place, geocoded: the quarry at Joliet.
        CatAssetModel synced = detail.getAssetManager().getAssetForUniqueAssetKey("GHI789_CAT");
        assertEquals(41.525, synced.latitude, 0.001);
        assertEquals(-88.0817, synced.longitude, 0.001);
    }

    @Test
    public void aReadingNotAboveTheLastOneStopsTheUpdateWithItsMessage() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "GHI789");
        AssetManualUpdateActivity update = openUpdate(detail);
        type(update, R.id.viewContainerSMR, "8400");
        save(detail, update);

        AssetManualUpdateActivity again = openUpdate(detail);
        type(again, R.id.viewContainerSMR, "8400");
        again.findViewById(R.id.btnSaveUpdate).performClick();
        SignedInApp.settle(500);
        assertEquals("Enter hours higher than the last reading.", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}

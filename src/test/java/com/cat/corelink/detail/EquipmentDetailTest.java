package com.cat.corelink.detail;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.sos.results.SosResultsActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The equipment detail screen, opened by a tap on a fleet row of the main screen, and the screens its cards open. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentDetailTest {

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
    public void aFleetRowOpensTheDetailWithItsModulesAndAPullSyncsIt() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "ABC123");
        // The screen opens at its header: the machine's hours are in the window.
        assertTrue(detail.findViewById(R.id.hours).getGlobalVisibleRect(new Rect()));
        List<String> texts = SignedInApp.texts(detail);
        // A Basic machine: hours, the fuel level card, the oil-sample card, its subscription and dealer.
        assertTrue(texts.toString(), texts.containsAll(List.of("1,330.0", "18%", "2 samples", "Basic", "Dealer information")));

        // The user pulls the screen down: the machine is synced again and its modules rebuilt.
        SwipeRefreshLayout refresh = detail.findViewById(R.id.swipe_refresh_layout);
        refresh.setRefreshing(true);
        DetailScreens.refreshListener(refresh).onRefresh();
        SignedInApp.waitFor("the sync of ABC123", () -> !refresh.isRefreshing());
        SignedInApp.settle(500);
        assertTrue(SignedInApp.texts(detail).containsAll(List.of("1,330.0", "18%", "2 samples", "Basic")));
    }

    @Test
    public void theOilSampleCardOpensTheResults() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "ABC123");
        View card = DetailScreens.card(detail.findViewById(R.id.filterList), "2 samples");
        tap(card);
        SosResultsActivity results = SignedInApp.start(DetailScreens.next(detail, SosResultsActivity.class));
        SignedInApp.waitFor("the samples", () -> SignedInApp.texts(results).contains("L-7044"));
        List<String> texts = SignedInApp.texts(results);
        // The card again, then the samples of the machine from the backend, worst evaluation first.
        assertTrue(texts.toString(), texts.containsAll(List.of("2 samples", "Action Required", "L-7044", "Order parts")));
    }
}

package com.cat.corelink.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.fragment.vh.FragmentEquipmentViewHolder;
import com.cat.corelink.sos.results.SosResultsActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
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
        EquipmentDetailActivity detail = openDetail("ABC123");
        List<String> texts = SignedInApp.texts(detail);
        // A Basic machine: hours, the fuel level card, the oil-sample card, its subscription and dealer.
        assertTrue(texts.toString(), texts.containsAll(List.of("1,330.0", "18%", "2 samples", "Basic", "Dealer information")));

        // The user pulls the screen down: the machine is synced again and its modules rebuilt.
        SwipeRefreshLayout refresh = detail.findViewById(R.id.swipe_refresh_layout);
        refresh.setRefreshing(true);
        refreshListener(refresh).onRefresh();
        SignedInApp.waitFor("the sync of ABC123", () -> !refresh.isRefreshing());
        SignedInApp.settle(500);
        assertTrue(SignedInApp.texts(detail).containsAll(List.of("1,330.0", "18%", "2 samples", "Basic")));
    }

    @Test
    public void theOilSampleCardOpensTheResults() throws Exception {
        EquipmentDetailActivity detail = openDetail("ABC123");
        View card = card(detail.findViewById(R.id.filterList), "2 samples");
        card.performClick();
        SosResultsActivity results = SignedInApp.start(next(detail, SosResultsActivity.class));
        SignedInApp.settle(1000);
        List<String> texts = SignedInApp.texts(results);
        // The card again, then the samples of the machine from the backend, worst evaluation first.
        assertTrue(texts.toString(), texts.containsAll(List.of("2 samples", "Action Required", "L-7044", "Order parts")));
    }

    /** From the launcher through sign-in to the fleet; the user searches the machine and taps its row. */
    private EquipmentDetailActivity openDetail(String serial) throws Exception {
        CatCoreLinkActivity main = app.signIn();
        FragmentEquipment equipment = (FragmentEquipment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        FragmentEquipmentViewHolder list = equipment.getFragmentEquipmentViewHolder();
        refreshListener(list.swipeRefreshLayout).onRefresh();
        SignedInApp.waitFor("the fleet", () -> list.adapter.getItemCount() == 3);
        SignedInApp.settle(500);
        list.search.setText(serial);
        SignedInApp.waitFor("the row of " + serial, () -> card(list.equipListView, serial) != null);
        card(list.equipListView, serial).performClick();
        EquipmentDetailActivity detail = SignedInApp.start(next(main, EquipmentDetailActivity.class));
        SignedInApp.settle(1000);
        return detail;
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(layout);
    }

    /** The next screen of this type that the activity starts (restarts of the main screen left from sign-in are passed over). */
    static Intent next(Activity activity, Class<? extends Activity> type) {
        Intent next = SignedInApp.nextStarted(activity);
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = SignedInApp.nextStarted(activity);
        }
        assertNotNull("no " + type.getSimpleName() + " after " + activity, next);
        return next;
    }

    /** The row of a list that shows this text. */
    static View card(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedInApp.texts(list.getChildAt(i)).toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}

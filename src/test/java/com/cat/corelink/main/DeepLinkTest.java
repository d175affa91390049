package com.cat.corelink.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.fragment.vh.FragmentEquipmentViewHolder;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The main screen opened by a notification's extras opens the screen its screen_id names. */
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
    public void eachScreenIdOpensItsScreen() {
        CatCoreLinkActivity main = app.signIn();

        // 5: the machine's faults. The user has opened the excavator from the fleet list once (which
        // synced it); a fault notification for it then opens its detail at the faults.
        FragmentEquipmentViewHolder list = ((FragmentEquipment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0)).getFragmentEquipmentViewHolder();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.swipeRefreshLayout, "mListener")).onRefresh();
        SignedInApp.waitFor("the fleet", () -> list.adapter.getItemCount() == 3);
        SignedInApp.settle(500);
        for (int i = 0; i < list.equipListView.getChildCount(); i++) {
            if (SignedInApp.texts(list.equipListView.getChildAt(i)).contains("EX-01")) {
                list.equipListView.getChildAt(i).performClick();
            }
        }
        assertEquals("ABC123", next(main, EquipmentDetailActivity.class).getStringExtra("serial"));

        CatCoreLinkActivity faults = SignedInApp.start(new Intent(main, CatCoreLinkActivity.class)
                .putExtra("screen_id", 5).putExtra("serial", "ABC123").putExtra("make", "CAT").putExtra("fault_code_level", 3));
        Intent detail = next(faults, EquipmentDetailActivity.class);
        assertEquals("ABC123", detail.getStringExtra("serial"));
        assertEquals(5, detail.getIntExtra("screen_id", 0));
        assertEquals(3, detail.getIntExtra("fault_code_level", 0));
        assertTrue(detail.getBooleanExtra("Faults Screen", false));
        assertFalse(faults.getIntent().hasExtra("screen_id"));

        // 7: the help tab, with the support contacts.
        CatCoreLinkActivity help = SignedInApp.start(new Intent(main, CatCoreLinkActivity.class).putExtra("screen_id", 7));
        SignedInApp.settle(500);
        assertEquals(2, ((TabHost) help.findViewById(android.R.id.tabhost)).getCurrentTab());
        List<String> texts = SignedInApp.texts(help);
        assertTrue(texts.toString(), texts.containsAll(List.of("Email:", "Phone:")));

        // 6: the notifications tab.
        CatCoreLinkActivity notifications = SignedInApp.start(new Intent(main, CatCoreLinkActivity.class).putExtra("screen_id", 6));
        SignedInApp.settle(500);
        assertEquals(3, ((TabHost) notifications.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    /** The next screen of this type that the activity starts (restarts of the main screen left from sign-in are passed over). */
    private static Intent next(Activity activity, Class<? extends Activity> type) {
        Intent next = SignedInApp.nextStarted(activity);
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = SignedInApp.nextStarted(activity);
        }
        assertNotNull("no " + type.getSimpleName(), next);
        return next;
    }
}

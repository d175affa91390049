package com.cat.corelink.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

import java.lang.reflect.Field;
import java.util.List;

/** The equipment detail screen, opened by a tap on a fleet row of the main screen. */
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
    public void aFleetRowOpensTheDetailWithItsModules() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        FragmentEquipment equipment = (FragmentEquipment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        FragmentEquipmentViewHolder list = equipment.getFragmentEquipmentViewHolder();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeRefreshLayout)).onRefresh();
        SignedInApp.waitFor("the fleet", () -> list.adapter.getItemCount() == 3);
        SignedInApp.settle(500);
        // The user searches the fleet for the machine and taps its row.
        list.search.setText("ABC123");
        SignedInApp.settle(500);
        SignedInApp.waitFor("the row of ABC123", () -> row(list, "ABC123") != null);
        View row = row(list, "ABC123");
        row.performClick();
        EquipmentDetailActivity detail = SignedInApp.start(next(main, EquipmentDetailActivity.class));
        SignedInApp.settle(1000);
        List<String> texts = SignedInApp.texts(detail);
        System.out.println("DETAIL " + texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("1,330.0", "18%", "2 samples", "Basic")));

        // The user pulls the screen down: the machine is synced again and its modules rebuilt.
        SwipeRefreshLayout refresh = detail.findViewById(com.cat.corelink.R.id.swipe_refresh_layout);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        SignedInApp.waitFor("the sync of ABC123", () -> !refresh.isRefreshing());
        SignedInApp.settle(1000);
        System.out.println("DETAIL2 " + SignedInApp.texts(detail));
        View root = detail.getWindow().getDecorView();
        for (View v = detail.findViewById(com.cat.corelink.R.id.hours); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            System.out.println("VIEW " + v.getClass().getSimpleName() + " a=" + v.getAlpha() + " vis=" + v.getVisibility() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + " tx=" + v.getTranslationX()+ " ty=" + v.getTranslationY());
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/detail-shot.png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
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

    private static View row(FragmentEquipmentViewHolder list, String serial) {
        for (int i = 0; i < list.equipListView.getChildCount(); i++) {
            if (SignedInApp.texts(list.equipListView.getChildAt(i)).toString().contains(serial)) {
                return list.equipListView.getChildAt(i);
            }
        }
        return null;
    }
}

package com.cat.corelink.pm;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.maintenancesummary.MaintenanceSummaryActivity;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import common.ModuleUtils;

@RunWith(RobolectricTestRunner.class)
public class PartsOrderingTest {

    private SignedInApp app;

    @Before
    public void startBackend() {
        app = new SignedInApp("regular1");
    }

    @After
    public void stop() {
        app.stop();
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void explore() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        MaintenanceSummaryActivity summary = SignedInApp.start(new Intent(main, MaintenanceSummaryActivity.class)
                .putExtra("type", IModule.ModuleType.MAINTENANCE.ordinal())
                .putExtra("uniqueAssetKey", ModuleUtils.generateUniqueAssetKey("ABC123", "CAT")));
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(summary.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        SignedInApp.settle(3000);
        summary.findViewById(R.id.com_cat_equip_overview_order).performClick();
        Intent web = org.robolectric.Shadows.shadowOf(summary).getNextStartedActivity();
        System.out.println("ORDER1 " + web + " " + (web == null ? "" : web.getExtras()));
        System.out.println("DIALOGS " + ShadowDialog.getShownDialogs().size());
        RecyclerView list = summary.findViewById(R.id.com_cat_equip_overview_alert_recycler_view);
        list.getChildAt(1).performClick();
        MaintenanceDetailActivity detail = SignedInApp.follow(summary);
        SignedInApp.settle(2000);
        detail.findViewById(R.id.complete_service).performClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        while (org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity() != null) { }
        actions.findViewById(R.id.order_parts_btn).performClick();
        Intent pcc = SignedInApp.nextStarted(detail);
        System.out.println("PCC " + pcc + " " + pcc.getExtras());
        Activity next = SignedInApp.start(pcc);
        SignedInApp.settle(2000);
        System.out.println("NEXT " + next.getClass().getName() + " " + SignedInApp.texts(next));
        Object b1 = field(next, "binding");
        ((View) b1.getClass().getField("proceedButton").get(b1)).performClick();
        Activity b2 = SignedInApp.follow(next);
        SignedInApp.settle(2000);
        System.out.println("B2 " + b2.getClass().getName() + " " + SignedInApp.texts(b2));
        androidx.fragment.app.Fragment frag = ((androidx.fragment.app.FragmentActivity) b2).getSupportFragmentManager().findFragmentById(R.id.root_fragment);
        Object fb = field(frag, "binding");
        RecyclerView alts = (RecyclerView) fb.getClass().getField("partsList").get(fb);
        System.out.println("ALTS count=" + alts.getAdapter().getItemCount() + " children=" + alts.getChildCount() + " h=" + alts.getHeight());
        alts.getChildAt(0).performClick();
        SignedInApp.settle(500);
        ((android.widget.EditText) fb.getClass().getField("quantityInput").get(fb)).setText("3");
        SignedInApp.settle(500);
        View nextButton = (View) fb.getClass().getField("nextButton").get(fb);
        System.out.println("B2a " + SignedInApp.texts(b2) + " next=" + nextButton.isEnabled());
        nextButton.performClick();
        SignedInApp.settle(1000);
        frag = ((androidx.fragment.app.FragmentActivity) b2).getSupportFragmentManager().findFragmentById(R.id.root_fragment);
        fb = field(frag, "binding");
        nextButton = (View) fb.getClass().getField("nextButton").get(fb);
        System.out.println("B2b " + SignedInApp.texts(b2) + " next=" + nextButton.isEnabled());
        nextButton.performClick();
        Activity b3 = SignedInApp.follow(b2);
        SignedInApp.settle(1000);
        System.out.println("B3 " + b3.getClass().getName() + " " + SignedInApp.texts(b3));
    }
}

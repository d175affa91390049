package com.cat.corelink.detail;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.fragment.vh.FragmentEquipmentViewHolder;
import com.cat.corelink.tools.SignedInApp;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Steps to the equipment detail screen and through the screens its cards open, as a user taps them. */
final class DetailScreens {

    private DetailScreens() {
    }

    /** From the launcher through sign-in to the fleet; the user searches the machine and taps its row. */
    static EquipmentDetailActivity openDetail(SignedInApp app, String serial) throws Exception {
        return openFromFleet(app.signIn(), serial);
    }

    /** On the main screen: the fleet is refreshed, the user searches the machine and taps its row. */
    static EquipmentDetailActivity openFromFleet(CatCoreLinkActivity main, String serial) throws Exception {
        FragmentEquipment equipment = (FragmentEquipment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        FragmentEquipmentViewHolder list = equipment.getFragmentEquipmentViewHolder();
        list.search.setText("");
        SignedInApp.refreshFleet(main, 3);
        SignedInApp.settle(500);
        list.search.setText(serial);
        SignedInApp.waitFor("the row of " + serial, () -> card(list.equipListView, serial) != null);
        tap(card(list.equipListView, serial));
        EquipmentDetailActivity detail = SignedInApp.start(next(main, EquipmentDetailActivity.class));
        SignedInApp.settle(1000);
        return detail;
    }

    static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) throws Exception {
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

    /** The button with this id of the dialog on screen, or null. */
    static View shownDialogButton(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View button = dialog.findViewById(id);
            if (dialog.isShowing() && button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    /** The user taps the row of a list that shows this text, once it is there; returns the screen of this type it opens. */
    static <T extends Activity> T openRow(Activity from, ViewGroup list, String text, Class<T> type) {
        SignedInApp.waitFor("the row " + text, () -> card(list, text) != null);
        tap(card(list, text));
        return SignedInApp.start(next(from, type));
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

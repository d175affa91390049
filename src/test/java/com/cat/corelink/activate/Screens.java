package com.cat.corelink.activate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Steps through the activation and account screens as a user does: taps, typing, results back to the caller. */
final class Screens {

    private Screens() {
    }

    /** The Devices tab of the main screen, as its tab is tapped. */
    static void devicesTab(CatCoreLinkActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("TAB_" + CatCoreLinkActivity.Tab.DEVICES.name());
        SignedInApp.settle(1000);
    }

    /** The screen that this one starts for a result, started as the system does. */
    static <T extends Activity> T forResult(Activity caller) {
        Intent next = SignedInApp.nextStarted(caller);
        assertNotNull("no screen after " + caller, next);
        return SignedInApp.start(next);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished + " is still open", finished.isFinishing());
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // The caller comes back to the front.
        ReflectionHelpers.callInstanceMethod(caller, "onResume");
        SignedInApp.settle(300);
    }

    /** Types into the text field of a form row. */
    static void type(View row, int field, String text) {
        ((TextView) row.findViewById(field)).setText(text);
    }

    /** The row of a list that shows this text. */
    static View row(Activity activity, int list, String text) {
        RecyclerView view = activity.findViewById(list);
        SignedInApp.waitFor("a row " + text, () -> {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
            return child(view, text) != null;
        });
        return child(view, text);
    }

    private static View child(ViewGroup view, String text) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (SignedInApp.texts(view.getChildAt(i)).toString().contains(text)) {
                return view.getChildAt(i);
            }
        }
        return null;
    }

    /** The dialog on screen that shows this text, or null. */
    static Dialog shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && SignedInApp.texts(dialog.getWindow().getDecorView()).toString().contains(text)) {
                return dialog;
            }
        }
        return null;
    }
}

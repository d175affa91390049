package com.cat.corelink.demomode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.model.cat.CatAssetModel;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import o.AppUtils;
import stubs.backend.BackendServer;

/**
 * A user whose account has a demo fleet (demo1 of the backend stand-in) signs in, accepts the demo
 * prompt on the equipment list and sees the bundled demo fleet, reported today; a write action is
 * then refused with the demo-mode message.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoModeTest {

    private static final String[] DEMO_FLEET = {"DMX101", "DMX202", "DMX303"};

    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty("corelink.server", "http://127.0.0.1:" + server.port());
        System.setProperty("corelink.signin.user", "demo1");
        CoreLinkApplication.isDemoMode = false;
        CoreLinkApplication.demoPromptShown = false;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("corelink.server");
        System.clearProperty("corelink.signin.user");
        CoreLinkApplication.isDemoMode = false;
    }

    @Test
    public void demoPromptSwitchesOnTheDemoFleetDatedToday() {
        CatCoreLinkActivity main = signInAndAcceptDemo();

        List<String> texts = texts(main.getWindow().getDecorView());
        for (String serial : DEMO_FLEET) {
            assertTrue(serial + " is not listed: " + texts, containsPart(texts, serial));
        }
        assertFalse("the account's own fleet is shown", containsPart(texts, "DMO001"));
        TextView banner = main.findViewById(R.id.action_bar_demo_mode_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(main.getTextManager().getStringById(R.string.general_demo_mode_title), banner.getText().toString());

        String today = AppUtils.getDateByLocaleFromDateTime(LocalDate.now() + "T17:30:00.000");
        assertTrue("no machine reported today (" + today + "): " + texts, containsPart(texts, today));
        for (CatAssetModel asset : main.getAssetManager().getAssetList()) {
            assertEquals(LocalDate.now(), new LocalDate(asset.lastReportedTime.substring(0, 10)));
            assertEquals(7, main.getAssetManager().getAssetSeriesForUniqueAssetKey(asset.getUniqueAssetKey()).size());
        }

        // The notifications tab lists the bundled demo notifications.
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(3).performClick();
        waitFor(() -> containsPart(texts(main.getWindow().getDecorView()), "Engine Coolant Temperature: High"));
        texts = texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Low fuel"));
        assertTrue(texts.toString(), texts.contains("Oil sample needs action"));
    }

    @Test
    public void writeActionIsRefusedInDemoMode() {
        CatCoreLinkActivity main = signInAndAcceptDemo();

        // The user opens the devices tab and starts activating a device.
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        settle(1000);
        View activate = findShown(main.getWindow().getDecorView(), R.id.activateButton);
        assertNotNull("no activate button", activate);
        activate.performClick();
        settle(500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(main.getTextManager().getStringById(R.string.general_demo_mode_msg)));
        assertTrue(texts.toString(), texts.contains(main.getTextManager().getStringById(R.string.general_feature_not_available_title)));
    }

    /** From the launcher through sign-in to the equipment list, then yes to the demo prompt. */
    private CatCoreLinkActivity signInAndAcceptDemo() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int hop = 0; hop < 8 && !(activity instanceof CatCoreLinkActivity); hop++) {
            assertNotNull("no screen after " + activity, intent);
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            View login = activity.findViewById(R.id.login_button);
            if (login != null && login.getVisibility() == View.VISIBLE) {
                settle(500);
                login.performClick();
            }
            intent = nextActivity(activity);
        }
        CatCoreLinkActivity main = (CatCoreLinkActivity) activity;

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains(main.getTextManager().getStringById(R.string.general_demo_mode_title)));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> containsPart(texts(main.getWindow().getDecorView()), DEMO_FLEET[DEMO_FLEET.length - 1]));
        assertTrue(CoreLinkApplication.isDemoMode);
        return main;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent nextActivity(Activity activity) {
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle(20);
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            settle(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        } while (System.currentTimeMillis() < end);
    }

    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean containsPart(List<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

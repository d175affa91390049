package com.cat.corelink.tools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.fragment.vh.FragmentEquipmentViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The app as a user runs it in tests: the backend stand-in running, the app pointed at it, started
 * from the launcher and signed in as a seed user up to the main screen; then screens are followed by
 * the intents the app starts.
 */
public final class SignedInApp {

    public final BackendServer server;
    public CatCoreLinkActivity main;

    public SignedInApp(String user) {
        // The screens of an earlier test in this process belong to its application.
        started.clear();
        FakeAndroidKeyStore.install();
        server = BackendServer.start(0);
        System.setProperty("corelink.server", "http://127.0.0.1:" + server.port());
        System.setProperty("corelink.signin.user", user);
        System.setProperty("corelink.dealerCodeKey", server.dealerCodeKey());
    }

    public void stop() {
        server.stop();
        System.clearProperty("corelink.server");
        System.clearProperty("corelink.signin.user");
        System.clearProperty("corelink.dealerCodeKey");
    }

    /**
     * From the launcher through sign-in to the main screen: the user allows location, declines the
     * biometric sign-in offer; system animations are off, so the progress dialog shows its static image.
     */
    public CatCoreLinkActivity signIn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int hop = 0; hop < 8 && !(activity instanceof CatCoreLinkActivity); hop++) {
            assertNotNull("no screen after " + activity, intent);
            activity = start(intent);
            View login = activity.findViewById(R.id.login_button);
            boolean signingIn = login != null && login.getVisibility() == View.VISIBLE;
            if (signingIn) {
                settle(500);
                tap(login);
            }
            if (!(activity instanceof CatCoreLinkActivity)) {
                intent = nextStarted(activity, signingIn);
            }
        }
        main = (CatCoreLinkActivity) activity;
        settle(1000);
        return main;
    }

    /** The controllers of the activities start() started, in order (to move them through their lifecycle). */
    public static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            settle(300);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity this one starts (waiting for it), or null. */
    public static Intent nextStarted(Activity activity) {
        return nextStarted(activity, false);
    }

    private static Intent nextStarted(Activity activity, boolean declineBiometrics) {
        for (int i = 0; i < 1500; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            if (declineBiometrics) {
                for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
                    View notNow = dialog.findViewById(R.id.dialog_cancel_button);
                    if (dialog.isShowing() && notNow != null && notNow.getVisibility() == View.VISIBLE) {
                        tap(notNow);
                    }
                }
            }
            settle(20);
        }
        return null;
    }

    /** Follows the next activity this one starts. */
    public static <T extends Activity> T follow(Activity activity) {
        Intent next = nextStarted(activity);
        assertNotNull("no screen after " + activity, next);
        return start(next);
    }

    /**
     * The user pulls the fleet list of the main screen down; returns when that refresh has ended: its
     * sync drops the machines' readings while it runs (a machine's detail opened then finds no machine
     * and closes), then the list is bound again and the progress dialog shown since the pull goes. (The
     * list's size alone is met by the list from before the pull.)
     */
    public static FragmentEquipmentViewHolder refreshFleet(CatCoreLinkActivity main, int machines) throws Exception {
        FragmentEquipmentViewHolder list = ((FragmentEquipment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0)).getFragmentEquipmentViewHolder();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeRefreshLayout)).onRefresh();
        waitFor("the refreshed fleet", () -> list.adapter.getItemCount() == machines && !main.isCATLoaderShowing() && readingsIn(main));
        return list;
    }

    /** Whether each machine of the fleet has its readings (the sync drops them while it runs). */
    private static boolean readingsIn(CatCoreLinkActivity main) {
        try {
            for (CatAssetModel asset : main.getAssetManager().getAssetList()) {
                if (main.getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey()) == null) {
                    return false;
                }
            }
            return true;
        } catch (ConcurrentModificationException e) {
            return false;
        }
    }

    /**
     * Taps a view as a user does: it must be shown, enabled and clickable, and inside the window once the user
     * has scrolled to it; a view pushed out of the window or covered by no room fails here.
     */
    public static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("disabled: " + view, view.isEnabled());
        assertTrue("takes no taps: " + view, view.isClickable());
        Rect inWindow = new Rect();
        if (!view.getGlobalVisibleRect(inWindow)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            settle(100);
        }
        assertTrue("outside the window: " + view, view.getGlobalVisibleRect(inWindow) && !inWindow.isEmpty());
        view.performClick();
        settle(50);
    }

    /**
     * The user opens the main screen's menu, scrolls it to its end when the item is not yet clear of the log out
     * button under the menu, and taps the item.
     */
    public static void tapMenuItem(CatCoreLinkActivity main, int item) {
        tap(main.getPresenter().header().leftButton());
        drawFrames(main, 500);
        if (!clearOfLogout(main, item)) {
            RecyclerView items = main.findViewById(R.id.settings_drawer_view).findViewById(com.google.android.material.R.id.design_navigation_view);
            items.scrollBy(0, items.getHeight());
            settle(100);
        }
        assertTrue("under the log out button: " + item, clearOfLogout(main, item));
        tap(main.findViewById(item));
        drawFrames(main, 500);
    }

    private static boolean clearOfLogout(Activity main, int item) {
        Rect itemRect = new Rect();
        Rect logout = new Rect();
        main.findViewById(R.id.drawer_footer_button_logout).getGlobalVisibleRect(logout);
        View view = main.findViewById(item);
        return view != null && view.getGlobalVisibleRect(itemRect) && !Rect.intersects(itemRect, logout);
    }

    /**
     * The display draws the screen's frames for this long: what moves in its frames (a drawer that
     * slides open) goes on, which Robolectric, drawing nothing by itself, leaves standing.
     */
    public static void drawFrames(Activity activity, long millis) {
        View screen = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        long end = System.currentTimeMillis() + millis;
        do {
            screen.draw(new Canvas(frame));
            settle(20);
        } while (System.currentTimeMillis() < end);
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            settle(20);
        }
        assertTrue("timed out: " + what, condition.getAsBoolean());
    }

    /** Lets the main looper and the background work (server calls) run for this long. */
    public static void settle(long millis) {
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

    /** The visible texts of a screen, in layout order. */
    public static List<String> texts(View view) {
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

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}

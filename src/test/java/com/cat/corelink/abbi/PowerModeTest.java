package com.cat.corelink.abbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import abbi.io.abbisdk.BubbleLayout;
import abbi.io.abbisdk.LabelBadgeView;
import abbi.io.abbisdk.PromotionStore2;
import abbi.io.abbisdk.StateManager;
import abbi.io.abbisdk.StepPromotionObject;
import abbi.io.abbisdk.model.WMPromotionObject;

/**
 * Power Mode from the app's start: a guide editor signed in to the app taps the fleet screen five times
 * (the SDK's hidden gesture), logs in to Power Mode with the MFA code, records a Smart Walk-Thru on the
 * fleet's menu button and saves it; at the app's next start the SDK serves it, beside the seed's campaign
 * numbered 5001.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerModeTest {

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    /** The guidance backend's seed holds one more campaign, numbered 5001. */
    @BeforeClass
    public static void seedHolding5001() throws IOException {
        GuideApp.serveSeed(guide -> {
            JsonArray campaigns = guide.getAsJsonArray("campaigns");
            JsonObject kept = campaigns.get(campaigns.size() - 1).getAsJsonObject().deepCopy();
            kept.addProperty("_id", 5001);
            kept.addProperty("name", "Rate us, seeded");
            campaigns.add(kept);
        });
    }

    @AfterClass
    public static void defaultSeed() {
        System.clearProperty("abbi.seed");
    }

    @Test
    public void campaignSavedInPowerModeIsServedAtTheNextStart() throws Exception {
        CatCoreLinkActivity main = app.signInPastTheCard();
        String id = saveAWalkThru(app, main);

        // the editor taps the bubble at once, and again once Power Mode is back from the save (the saved mark
        // gone), and leaves Power Mode from its menu: a few seconds on the bubble is gone and the SDK idle; at
        // the app's next start the SDK has the walk-thru and still the seed's campaign 5001
        SignedInApp.waitFor("the saved mark", () -> SignedInApp.texts(main).contains("Saved"));
        tap(bubbles(main).getMainBubbleView());
        SignedInApp.waitFor("Power Mode's bubble back", () -> !SignedInApp.texts(main).contains("Saved"));
        menu(main, "EXIT POWER MODE");
        SignedInApp.settle(5000);
        assertTrue(bubbles(main) == null || !bubbles(main).isShown());
        assertFalse(StateManager.getInstance().isNotIdle());
        assertNull(stored(id));
        GuideApp.toTheBackground();
        app.nextStart();
        SignedInApp.waitFor("the saved walk-thru", () -> stored(id) != null);
        StepPromotionObject walk = (StepPromotionObject) stored(id);
        assertEquals("Fleet tour", walk.getName());
        assertTrue(walk.isSWT());
        assertEquals(1, walk.getSteps().size());
        assertEquals("iv_fleet_header_left_icon", walk.getSteps().get(0).getElement().getName());
        assertEquals("Rate us, seeded", stored("5001").getName());
    }

    /**
     * Logs in to Power Mode with the five taps and the MFA code, records a one-step Smart Walk-Thru on the fleet's
     * menu button and saves it as "Fleet tour"; returns the id under which the stand-in stores it.
     */
    static String saveAWalkThru(GuideApp app, CatCoreLinkActivity main) {
        logIn(main, "135790");

        // the Power Mode bubble opens its menu: a new capture of a Smart Walk-Thru
        menu(main, "NEW CAPTURE");
        ListView captures = ((AlertDialog) shown("Capture")).getListView();
        captures.performItemClick(captures.getChildAt(2), 2, captures.getItemIdAtPosition(2));
        SignedInApp.waitFor("the capture", () -> SignedInApp.texts(main).contains("Capturing Smart Walk-Thru"));

        // the walk-thru's step is the view tapped, the menu button; the stop bubble ends the recording
        tap(main.findViewById(R.id.iv_fleet_header_left_icon));
        SignedInApp.waitFor("the recorded step", () -> SignedInApp.texts(byClass(main.getWindow().getDecorView(), LabelBadgeView.class))
                .contains("iv_fleet_header_left_icon"));
        tap(bubbles(main).getSecondaryBubbleView());
        Dialog name = shown("Smart Walk-Thru Recorded");
        ((EditText) hinted(name.getWindow().getDecorView(), null)).setText("Fleet tour");
        SignedInApp.tap(GuideApp.find(name.getWindow().getDecorView(), "Add"));
        SignedInApp.waitFor("the walk-thru saved", () -> saved(app, "Fleet tour") != null);
        return GuideApp.str(saved(app, "Fleet tour"), "_id");
    }

    /** Logs in to Power Mode as the writer with the five taps and this code from the authenticator, up to Power Mode's bubble. */
    static void logIn(CatCoreLinkActivity main, String code) {
        // five taps open the Power Mode login; the editor's account asks for the code from the authenticator
        View title = main.findViewById(R.id.tv_fleet_header_title);
        for (int i = 0; i < 5; i++) {
            tap(title);
        }
        Dialog login = shown("\nLogin");
        ((EditText) hinted(login.getWindow().getDecorView(), "Username")).setText("writer@corelink.example");
        ((EditText) hinted(login.getWindow().getDecorView(), "Password")).setText("guide-writer-1");
        SignedInApp.tap(((AlertDialog) login).getButton(AlertDialog.BUTTON_POSITIVE));
        Dialog mfa = shown("Multi Factor Authentication");
        ((EditText) hinted(mfa.getWindow().getDecorView(), null)).setText(code);
        SignedInApp.tap(((AlertDialog) mfa).getButton(AlertDialog.BUTTON_POSITIVE));
        SignedInApp.waitFor("the Power Mode bubble", () -> bubbles(main) != null && bubbles(main).getMainBubbleView().isShown());
    }

    /** The bubble opens Power Mode's menu, and this item of it is tapped. */
    static void menu(CatCoreLinkActivity main, String item) {
        tap(bubbles(main).getMainBubbleView());
        SignedInApp.waitFor("the Power Mode menu", () -> SignedInApp.texts(main).contains(item));
        tap(GuideApp.find(main.getWindow().getDecorView(), item));
    }

    /** PREVIEW & EDIT opens the list of campaigns over the main screen, which pauses; returns the list, once filled. */
    static Activity campaigns(CatCoreLinkActivity main) {
        return campaigns(main, "PREVIEW & EDIT");
    }

    /** This item of the menu opens a list of campaigns over the main screen, which pauses; returns its screen, once filled. */
    static Activity campaigns(CatCoreLinkActivity main, String item) {
        menu(main, item);
        Intent next = SignedInApp.nextStarted(main);
        mainScreen(main).pause();
        Activity list = SignedInApp.start(next);
        ListView rows = (ListView) byClass(list.getWindow().getDecorView(), ListView.class);
        SignedInApp.waitFor("the campaigns", () -> rows.getCount() > 0);
        return list;
    }

    static ActivityController<? extends Activity> mainScreen(CatCoreLinkActivity main) {
        return SignedInApp.started.stream().filter(s -> s.get() == main).findFirst().get();
    }

    /** The campaign that the stand-in stores under this name. */
    private static JsonObject saved(GuideApp app, String name) {
        synchronized (app.guide) {
            return app.guide.app(GuideApp.KEY).campaigns.values().stream()
                    .filter(c -> name.equals(GuideApp.str(c, "name"))).findFirst().orElse(null);
        }
    }

    /** The campaign as the SDK built it from its cache (read off the main thread, as the SDK does). */
    private static WMPromotionObject stored(String id) {
        try {
            return CompletableFuture.supplyAsync(() -> PromotionStore2.getInstance().getPromotionById(id)).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static BubbleLayout bubbles(CatCoreLinkActivity main) {
        return (BubbleLayout) byClass(main.getWindow().getDecorView(), BubbleLayout.class);
    }

    /** The dialog up with this text, once it is shown. */
    private static Dialog shown(String text) {
        SignedInApp.waitFor(text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && GuideApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A tap as the screen delivers it: down and up at the centre of a view shown inside its window. */
    static void tap(View view) {
        assertTrue("not shown inside the window: " + view, view.isShown() && view.getGlobalVisibleRect(new Rect()));
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        SignedInApp.settle(50);
    }

    static View byClass(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byClass(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The text field with this hint (the first one for null). */
    private static View hinted(View root, String hint) {
        if (root instanceof EditText && (hint == null || hint.contentEquals(((EditText) root).getHint()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = hinted(((ViewGroup) root).getChildAt(i), hint);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}

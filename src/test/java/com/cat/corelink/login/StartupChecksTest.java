/*
 * Each test picks its own seed through startServerWith, or uses the default one, so there is no
 * @Before: SignedInApp is built inside each test after the backend.seed property is set. The
 * launch tests start the app from its launcher intent and poll the shown dialogs through the
 * helpers at the end, which look a dialog up by its text, a button id or its class name and return
 * null when none matches, so waitFor can wait for a dialog to appear or to close. The sign-in
 * tests reach the main screen with signIn and then act on the dialog that opens over it.
 */
package com.cat.corelink.login;

import static com.cat.corelink.tools.SignedInApp.nextStarted;
import static com.cat.corelink.tools.SignedInApp.settle;
import static com.cat.corelink.tools.SignedInApp.start;
import static com.cat.corelink.tools.SignedInApp.tap;
import static com.cat.corelink.tools.SignedInApp.texts;
import static com.cat.corelink.tools.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.splash.SplashScreenActivity;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * The splash screen's minimum-version check against the backend stand-in: the answer is stored,
 * a minimum above this build (24702) shows the upgrade dialog instead of the sign-in screen, and
 * the migrated-customer answer shows the migration dialog; after sign-in, newer terms than the user
 * accepted are shown until the user agrees (accept_tcs), and a demo user whose account was validated
 * meanwhile (check_ucid) is made to log in again; the minimum is asked again when the app comes back to
 * the front after sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupChecksTest {

    private SignedInApp app;
    /**
     * startServerWith reads this field when it constructs SignedInApp, so a test that signs in as
     * someone else must set it before that call.
     */
    private String user = "regular1";

    @After
    public void stopServer() {
        app.stop();
        System.clearProperty("backend.seed");
    }

    @Test
    public void aMinimumAboveThisBuildShowsTheUpgradeDialog() throws Exception {
        // 24703 is one above this build's 24702, the smallest minimum that the build does not
        // meet.
        Activity splash = launchWithMinimumVersion(24703);
        String title = splash.getString(R.string.general_update_reqd_title);

        waitFor("the upgrade dialog", () -> dialogWithText(title) != null);
        // The answered minimum is in the application preferences once the dialog shows, so storing
        // it happens no later than the dialog.
        assertEquals(24703, CoreLinkApplication.getCoreLinkApplication().getApplicationPreferences().getMinVersion());
        // The settle call comes before the null check, so a sign-in screen started a little after
        // the dialog appeared would still be seen.
        settle(500);
        assertNull("the sign-in screen opened", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aMigratedCustomerGetsTheMigrationDialog() throws Exception {
        Activity splash = launchWithMinimumVersion(9999999);

        waitFor("the migration dialog", () -> dialogOfType("MigrationDialog") != null);
        assertNull("the sign-in screen opened", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newerTermsAreShownAfterSignInAndAcceptedWithTheServer() throws Exception {
        // regular1 accepted version 2 of the terms; the backend now asks for version 3.
        startServerWith(seed -> seed.getAsJsonObject("settings").addProperty("tcVersion", 3));
        CatCoreLinkActivity main = app.signIn();

        // The OK button is looked up by id in every shown dialog; waitFor polls until it is
        // visible.
        waitFor("the terms dialog", () -> dialogButton(R.id.terms_ok_button) != null);
        SignedInApp.tap(dialogButton(R.id.terms_ok_button));

        waitFor("the terms dialog to close", () -> dialogButton(R.id.terms_ok_button) == null);
        // 3 is the tcVersion the seed was given, so the user's stored terms version follows the
        // accepted dialog.
        assertEquals(3, ((CatUserModel) main.getUserManager().getUserData()).tc_version);
    }

    @Test
    public void aDemoUserWhoseAccountWasValidatedMustLogInAgain() throws Exception {
        // demo1's account got a customer number at the server after its token was issued.
        user = "demo1";
        startServerWith(seed -> {
            // Only the seed user whose cwsid is demo1 gets the customer number; every other user
            // is written back unchanged.
            for (JsonElement u : seed.getAsJsonArray("users")) {
                if ("demo1".equals(u.getAsJsonObject().get("cwsid").getAsString())) {
                    u.getAsJsonObject().addProperty("ucid", "2000000009");
                }
            }
        });
        CatCoreLinkActivity main = app.signIn();
        String title = main.getString(R.string.ucid_check_alert_title);

        waitFor("the force-logout dialog", () -> dialogWithText(title) != null);
        // The logout button is found by its label with a depth-first search of the dialog's view
        // tree and then tapped.
        clickText(dialogWithText(title).getWindow().getDecorView(), main.getString(R.string.logout_btn));
        Intent next = null;
        // Started intents are popped in order, at most five, until one names the splash screen;
        // screens the main screen starts before the logout are skipped.
        for (int i = 0; i < 5 && (next == null || !next.getComponent().getClassName().equals(SplashScreenActivity.class.getName())); i++) {
            next = nextStarted(main);
        }
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromLogout", false));
    }

    @Test
    public void aMinimumRaisedWhileTheAppWasAwayShowsTheUpgradeDialogWhenItComesBack() throws Exception {
        // This test keeps the default seed, so the harness is built directly.
        app = new SignedInApp(user);
        CatCoreLinkActivity main = app.signIn();
        // The user leaves the app (every screen stops); meanwhile the server raises the minimum above this build.
        ActivityController<? extends Activity> front = null;
        // Every screen still at least STARTED is paused and stopped, so no started screen is left
        // and the process counts as in the background; front keeps the controller of the main
        // screen, to bring it back later.
        for (ActivityController<? extends Activity> screen : SignedInApp.started) {
            if (((LifecycleOwner) screen.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                screen.pause().stop();
            }
            front = screen.get() == main ? screen : front;
        }
        // ProcessLifecycleOwner reports the stop only after a short delay, so the test polls for
        // it before changing the server.
        waitFor("the app in the background", () -> !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        // The settings object of the running server is changed in place by reflection, so the new
        // minimum is answered without restarting the server or rewriting the seed.
        JsonObject settings = ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "state"), "settings");
        settings.addProperty("minVersion", 24703);

        // Restarting and resuming the main screen brings the process back to STARTED, the return
        // to the front after which the minimum is asked again.
        front.restart().resume();
        waitFor("the upgrade dialog", () -> dialogWithText(main.getString(R.string.general_update_reqd_title)) != null);
    }

    /** Starts the backend stand-in answering the given minimum version, then the app from its launcher. */
    private Activity launchWithMinimumVersion(int version) throws Exception {
        startServerWith(seed -> seed.getAsJsonObject("settings").addProperty("minVersion", version));
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // An animator duration scale of 0 makes animations finish at once.
        Settings.Global.putFloat(application.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        // The launcher intent is the one the home screen sends, so the app starts through its
        // usual first screen.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        return start(launch);
    }

    /** Starts the backend stand-in with its seed changed. */
    private void startServerWith(Consumer<JsonObject> change) throws Exception {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/data/backend-seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        File file = File.createTempFile("backend-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", file.getPath());
        app = new SignedInApp(user);
    }

    private static View dialogButton(int id) {
        // The shown dialogs are copied first, so dialogs opened or closed while looping cannot
        // disturb the iteration.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            View button = dialog.findViewById(id);
            if (dialog.isShowing() && button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    /**
     * Depth first, taps the first TextView whose text equals the given string in full and reports
     * whether one was tapped; contentEquals also compares styled text by its characters.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            SignedInApp.tap(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Dialog dialogWithText(String text) {
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            // A dialog matches when one of the texts in its view tree is exactly this string; only
            // a dialog still showing counts.
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    private static Dialog dialogOfType(String simpleName) {
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            // Matching on the simple class name needs no import of the dialog class, and a dialog
            // of a subclass with another name does not match.
            if (dialog.isShowing() && dialog.getClass().getSimpleName().equals(simpleName)) {
                return dialog;
            }
        }
        return null;
    }
}

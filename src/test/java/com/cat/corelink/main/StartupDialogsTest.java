/*
 * Tests the start-up screens the main screen raises for particular server data: the terms dialog,
 * the dealer picker, the migration status dialog, and the terms, privacy and share entries of the
 * drawer. startServerWith reads the default seed JSON, lets a test change it, writes it to a temp
 * file, and points the backend.seed system property at that file before SignedInApp is built.
 * stop() clears the property so the next test starts from the default seed. pageTitle follows the
 * started intents to the web screen, checks that it loaded a page from the local server, and
 * fetches that page to read its title.
 */
package com.cat.corelink.main;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.WebViewActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSetLocationActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The main screen's terms sheet, and the start-up screens it opens itself: new terms to agree to, the dealer
 * picker, the migration status.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupDialogsTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
        // The property is cleared after app.stop(), so a later test constructing SignedInApp does
        // not pick up this test's modified seed.
        System.clearProperty("backend.seed");
    }

    @Test
    public void theTermsAndPrivacyEntriesOpenPagesOfTheStandIn() throws Exception {
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        // The user opens the menu, taps its terms item and the EULA on the sheet.
        SignedInApp.tapMenuItem(main, R.id.drawer_items_terms_and_Conditions);
        // The sheet is looked up by its fragment tag. A missing sheet fails assertNotNull rather
        // than failing with a cast or null error later.
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog");
        assertNotNull(sheet);
        // requireView() throws if the sheet has no view yet.
        SignedInApp.tap(sheet.requireView().findViewById(R.id.eulaButton));
        assertEquals("End User License Agreement", pageTitle(main));
        // Then the menu's last items: the privacy policy in the phone's language, and the app's link to share.
        SignedInApp.tapMenuItem(main, R.id.drawer_items_privancy);
        assertEquals("Privacy Policy", pageTitle(main));
        SignedInApp.tapMenuItem(main, R.id.drawer_items_share_app_link);
        // The share action is expected to be the next intent started, with no other screen in
        // between.
        Intent chooser = SignedInApp.nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // ACTION_CHOOSER wraps the real share intent in EXTRA_INTENT; its EXTRA_TEXT holds the
        // link being shared.
        assertEquals("https://app.vendor.example/download",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void newTermsAreAgreedToOnTheMainScreen() throws Exception {
        // The server's terms are a version newer than the one the user agreed to.
        startServerWith(seed -> seed.getAsJsonObject("settings").addProperty("tcVersion", 3));
        CatCoreLinkActivity main = app.signIn();

        String title = main.getTextManager().getStringById(R.string.terms_and_conds_title);
        SignedInApp.waitFor("the terms dialog", () -> dialogWith(title) != null);
        // Only terms_ok_button is tapped here; the wait below then expects the dialog to close.
        SignedInApp.tap(dialogWith(title).findViewById(R.id.terms_ok_button));
        SignedInApp.waitFor("the terms agreed", () -> dialogWith(title) == null);
        // Agreeing keeps the main screen open rather than finishing it.
        assertFalse(main.isFinishing());
    }

    @Test
    public void aCustomerWithoutADealerIsAskedToPickOne() throws Exception {
        startServerWith(seed -> {
            // Only regular1's record changes. JsonObject.add replaces any existing dealer_codes
            // with an empty array.
            for (JsonElement user : seed.getAsJsonArray("users")) {
                if ("regular1".equals(user.getAsJsonObject().get("cwsid").getAsString())) {
                    user.getAsJsonObject().add("dealer_codes", new JsonArray());
                }
            }
        });
        CatCoreLinkActivity main = app.signIn();
        Intent picker = SignedInApp.nextStarted(main);
        // Other screens started at sign-in are skipped. The null check ends the loop when
        // nextStarted yields null, leaving assertNotNull to report the failure.
        while (picker != null && !GuestSetLocationActivity.class.getName().equals(picker.getComponent().getClassName())) {
            picker = SignedInApp.nextStarted(main);
        }
        assertNotNull(picker);
    }

    @Test
    public void aCustomerScheduledForMigrationIsToldSoAfterSignIn() throws Exception {
        startServerWith(seed -> {
            for (JsonElement user : seed.getAsJsonArray("users")) {
                if ("regular1".equals(user.getAsJsonObject().get("cwsid").getAsString())) {
                    // addProperty sets migration_status as a string member on regular1's record.
                    user.getAsJsonObject().addProperty("migration_status", "ScheduledForMigration");
                }
            }
        });
        app.signIn();
        // The main screen asks for the status when the app comes to the front.
        SignedInApp.waitFor("the migration dialog", () -> dialogWith("Your account status: ScheduledForMigration") != null);
    }

    /** Starts the backend stand-in with its seed changed, for regular1. */
    private void startServerWith(Consumer<JsonObject> change) throws Exception {
        // The seed path is relative to the working directory, so the tests must run from the
        // directory that holds stubs/data.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/data/backend-seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The consumer mutates the parsed seed in place; nothing is returned.
        change.accept(seed);
        File file = File.createTempFile("backend-seed", ".json");
        // deleteOnExit removes the temp file only when the JVM exits, not at the end of each test.
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before SignedInApp is constructed on the next line.
        System.setProperty("backend.seed", file.getPath());
        app = new SignedInApp("regular1");
    }

    /** The title of the page that the web screen the main screen opens loads, fetched from where it loads it. */
    private String pageTitle(CatCoreLinkActivity main) throws Exception {
        Intent next = SignedInApp.nextStarted(main);
        while (next != null && !WebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = SignedInApp.nextStarted(main);
        }
        WebViewActivity page = SignedInApp.start(next);
        // The page's WebView is taken to be the first child of the container; Robolectric's shadow
        // records the last URL it loaded.
        String url = shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0)).getLastLoadedUrl();
        // The URL must point at the loopback address on app.server's port, so the page comes from
        // the local server.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + app.server.port() + "/"));
        // Without DOTALL, the title must sit on one line. For example, "<title>Privacy
        // Policy</title>" gives group 1 equal to "Privacy Policy".
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(
                new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(url, title.find());
        return title.group(1);
    }

    private static Dialog dialogWith(String title) {
        // The loop iterates over a copy and skips dismissed dialogs, the same way as in
        // MarketingOptInTest.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && SignedInApp.texts(dialog.getWindow().getDecorView()).contains(title)) {
                return dialog;
            }
        }
        return null;
    }
}

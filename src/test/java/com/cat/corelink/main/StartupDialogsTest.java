package com.cat.corelink.main;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.WebViewActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSetLocationActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.android.material.navigation.NavigationView;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Consumer;

import o.DrawerManager;

/** The main screen's terms sheet, and the start-up screens it opens itself: new terms to agree to, the dealer picker. */
@RunWith(RobolectricTestRunner.class)
public class StartupDialogsTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
        System.clearProperty("backend.seed");
    }

    @Test
    public void theTermsSheetOfTheMenuOpensTheEula() {
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        // The user opens the menu and taps its terms item.
        main.getPresenter().header().navDrawer().openDrawer(DrawerManager.DrawerSide.LEFT, true);
        NavigationView menu = main.findViewById(R.id.settings_drawer_view);
        assertTrue(menu.getMenu().performIdentifierAction(R.id.drawer_items_terms_and_Conditions, 0));
        SignedInApp.settle(500);
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog");
        assertNotNull(sheet);
        assertTrue(SignedInApp.texts(sheet.requireView()).contains(main.getTextManager().getStringById(R.string.general_eula_lbl)));
        tap(sheet.requireView().findViewById(R.id.eulaButton));
        Intent page = SignedInApp.nextStarted(main);
        while (page != null && !WebViewActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = SignedInApp.nextStarted(main);
        }
        assertEquals(main.getTextManager().getStringById(R.string.eula_link), page.getStringExtra("url"));
    }

    @Test
    public void newTermsAreAgreedToOnTheMainScreen() throws Exception {
        // The server's terms are a version newer than the one the user agreed to.
        startServerWith(seed -> seed.getAsJsonObject("settings").addProperty("tcVersion", 3));
        CatCoreLinkActivity main = app.signIn();

        String title = main.getTextManager().getStringById(R.string.terms_and_conds_title);
        SignedInApp.waitFor("the terms dialog", () -> dialogWith(title) != null);
        tap(dialogWith(title).findViewById(R.id.terms_ok_button));
        SignedInApp.waitFor("the terms agreed", () -> dialogWith(title) == null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aCustomerWithoutADealerIsAskedToPickOne() throws Exception {
        startServerWith(seed -> {
            for (JsonElement user : seed.getAsJsonArray("users")) {
                if ("regular1".equals(user.getAsJsonObject().get("cwsid").getAsString())) {
                    user.getAsJsonObject().add("dealer_codes", new JsonArray());
                }
            }
        });
        CatCoreLinkActivity main = app.signIn();
        Intent picker = SignedInApp.nextStarted(main);
        while (picker != null && !GuestSetLocationActivity.class.getName().equals(picker.getComponent().getClassName())) {
            picker = SignedInApp.nextStarted(main);
        }
        assertNotNull(picker);
    }

    /** Starts the backend stand-in with its seed changed, for regular1. */
    private void startServerWith(Consumer<JsonObject> change) throws Exception {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/data/backend-seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        File file = File.createTempFile("backend-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", file.getPath());
        app = new SignedInApp("regular1");
    }

    private static Dialog dialogWith(String title) {
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && SignedInApp.texts(dialog.getWindow().getDecorView()).contains(title)) {
                return dialog;
            }
        }
        return null;
    }
}

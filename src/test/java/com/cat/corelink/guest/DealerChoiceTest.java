/*
 * Signs in as a user without a dealer and completes the dealer flow that the main screen starts:
 * location screen, dealer map, then business address form. Each screen is closed by handing its
 * result back to the screen before it. The first test reads /users?include=dealer to check what
 * was stored and expects nothing to open when the main screen returns. The second clears the
 * corelink.dealerCodeKey property first and expects no dealer stored and the location screen
 * opened again. Each test makes its own SignedInApp, and stop shuts it down afterwards.
 */
package com.cat.corelink.guest;

import static com.cat.corelink.tools.SignedInApp.start;
import static com.cat.corelink.tools.SignedInApp.tap;
import static com.cat.corelink.tools.SignedInApp.texts;
import static com.cat.corelink.tools.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSetLocationActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A user's first sign-in without a dealer: the main screen opens the dealer picker (location, dealer
 * map, business address), and the choice reaches the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DealerChoiceTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void thePickedDealerAndAddressAreStoredAndThePickerStaysClosed() throws Exception {
        // The user ann.new is the one for whom the main screen starts the dealer picker after
        // sign-in.
        app = new SignedInApp("ann.new");
        CatCoreLinkActivity main = app.signIn();
        pickDealerAndSendAddress(main);
        JsonObject user = get("/users?include=dealer");
        // Exactly one dealer is stored, D110, from the row at 22 Capitol Ave tapped on the map.
        assertEquals(1, user.getAsJsonArray("dealers").size());
        assertEquals("D110", user.getAsJsonArray("dealers").get(0).getAsJsonObject().get("dealer_code").getAsString());
        // The address was typed with surrounding spaces and is stored trimmed.
        assertEquals("5 Quarry Rd, Springfield", user.get("business_address").getAsString());
        assertEquals("ABC123, XYZ789", user.get("fleet_serial_numbers").getAsString());
        // null means the returning main screen started nothing, so the picker stays closed.
        assertNull(backToMain(main));
    }

    @Test
    public void aRefusedChoiceBringsThePickerBack() throws Exception {
        app = new SignedInApp("ann.new");
        // Without the key the app can't read the dealers' codes, and the stand-in refuses the choice.
        System.clearProperty("corelink.dealerCodeKey");
        CatCoreLinkActivity main = app.signIn();
        pickDealerAndSendAddress(main);
        // The flow still runs to its end, but no dealer is stored.
        assertEquals(0, get("/users?include=dealer").getAsJsonArray("dealers").size());
        Intent again = backToMain(main);
        // On return, the main screen starts the location screen again.
        assertEquals(GuestSetLocationActivity.class.getName(), again.getComponent().getClassName());
    }

    /** The picker the main screen opened: Springfield typed, its dealer tapped, the business address sent. */
    private static void pickDealerAndSendAddress(CatCoreLinkActivity main) {
        // Skips any Intents the main screen started before the picker, up to the one for
        // GuestSetLocationActivity.
        Intent picker = SignedInApp.nextStarted(main);
        while (picker != null && !GuestSetLocationActivity.class.getName().equals(picker.getComponent().getClassName())) {
            picker = SignedInApp.nextStarted(main);
        }
        Activity setLocation = start(picker);
        ((EditText) setLocation.findViewById(R.id.address_edit_text)).setText("Springfield, IL");
        tap(setLocation.findViewById(R.id.next));
        // follow gives the screen that setLocation started with the Next tap, here the dealer map.
        Activity map = SignedInApp.follow(setLocation);
        RecyclerView list = map.findViewById(R.id.dealer_list);
        // Waits until more than one dealer is listed and 22 Capitol Ave is on screen, so the loop
        // below searches a loaded list.
        waitFor("dealers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1
                && texts(map).contains("22 Capitol Ave"));
        // Only the row views currently attached to the list are searched. Every row whose texts
        // include 22 Capitol Ave is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("22 Capitol Ave")) {
                tap(list.getChildAt(i));
            }
        }
        tap(map.findViewById(R.id.confirm_button));
        Activity business = SignedInApp.follow(map);
        ((EditText) business.findViewById(R.id.address_input)).setText("  5 Quarry Rd, Springfield ");
        ((EditText) business.findViewById(R.id.serial_numbers_input)).setText("ABC123, XYZ789");
        tap(business.findViewById(R.id.submit_button));
        // Sending the address ends with the form calling finish, and that is what is waited for.
        waitFor("the address sent", business::isFinishing);
        // Each screen of the flow closes with the one it opened.
        shadowOf(map).receiveResult(business.getIntent(), shadowOf(business).getResultCode(), null);
        assertTrue(map.isFinishing());
        shadowOf(setLocation).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), null);
        assertTrue(setLocation.isFinishing());
        // The main screen gets the location screen's result as the answer to picker, the Intent
        // that opened the flow.
        shadowOf(main).receiveResult(picker, shadowOf(setLocation).getResultCode(), null);
    }

    /** The main screen comes back to the front; returns the screen it then opens, if any. */
    private static Intent backToMain(CatCoreLinkActivity main) {
        // Drains the Intents already started, so only those started after the return are looked
        // at.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened before it went to the background
        }
        // Runs the main screen's controller through pause, stop, restart and resume, as a return
        // to the foreground.
        for (ActivityController<? extends Activity> controller : SignedInApp.started) {
            if (controller.get() == main) {
                controller.pause().stop().restart().resume();
            }
        }
        // Gives the resumed screen 1000 ms to act before its started Intents are read.
        SignedInApp.settle(1000);
        Intent next;
        // Skips restarts of CatCoreLinkActivity and returns the first other Intent, or null when
        // there is none.
        while ((next = shadowOf(main).getNextStartedActivity()) != null
                && CatCoreLinkActivity.class.getName().equals(next.getComponent().getClassName())) {
            // restarts of the main screen left from sign-in
        }
        return next;
    }

    /**
     * Same request as in the other tests: the server's port, the signed-in user's access_token
     * header, and a UTF-8 body parsed as a JSON object.
     */
    private JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + path).openConnection();
        c.setRequestProperty("access_token", CoreLinkApplication.getCoreLinkApplication().getUserManager().getAccessToken());
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}

/*
 * Tests the update-password screen under Robolectric against the local server SignedInApp runs for
 * regular1. Each test starts the screen with a loginId extra, fills the current, new and confirm
 * rows, settles and taps submit. It then checks the screen's answer and logs in directly through
 * post to see which password the server holds afterwards.
 */
package com.cat.corelink.recovery;

import static com.cat.corelink.tools.SignedInApp.settle;
import static com.cat.corelink.tools.SignedInApp.start;
import static com.cat.corelink.tools.SignedInApp.tap;
import static com.cat.corelink.tools.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.login.updatepwd.UpdatePasswordActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import o.UpdatePasswordBinding;

/**
 * Updating an expired password: the current password, a new one that follows the rules and its
 * confirmation, sent to the backend stand-in. The username/password login opens this screen, so it
 * is started by intent here.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordTest {

    /**
     * Built before each test and stopped after it; post sends to its server.port().
     */
    private SignedInApp app;

    @Before
    public void startServer() {
        // regular1 is the user whose password each test updates.
        app = new SignedInApp("regular1");
        // Animations off, as on a test device: the progress dialog closes as soon as its request answers.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), "animator_duration_scale", 0f);
        // The launcher's splash screen sets up the (empty) user component before any screen opens.
        CoreLinkApplication.getCoreLinkApplication().restartUserComponent();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void newPasswordReplacesTheExpiredOne() throws Exception {
        UpdatePasswordBinding b = screen().getViewDataBinding();
        // regular1's current password, the same one the other test still logs in with.
        b.currentPasswordRow.input.setText("Regular#2024");
        b.newPasswordRow.input.setText("backhoe");
        // Seven lower-case letters; settle lets the screen recheck the rules before the
        // assertions.
        settle(20);
        // Too short, and only one kind of character.
        assertEquals(View.VISIBLE, b.rulesContainer.getVisibility());
        assertFalse(b.submitButton.isEnabled());

        b.newPasswordRow.input.setText("Backhoe#2025");
        b.confirmPasswordRow.input.setText("Backhoe#2025");
        // A valid new password with a matching confirmation is what turns submit on.
        settle(20);
        assertTrue(b.submitButton.isEnabled());
        tap(b.submitButton);

        // The update goes to the server, so the test waits for the message dialog.
        waitFor("the success dialog", () -> messageDialog() != null);
        // The screen reuses the forgot-password success text for this message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.forgot_password_success_message),
                ((TextView) messageDialog().findViewById(R.id.dialog_message)).getText().toString());
        JsonObject login = new JsonObject();
        login.addProperty("cwsid", "regular1");
        login.addProperty("pass", "Backhoe#2025");
        // Logging in with the new password proves the server stored it.
        assertTrue(post("/login", login).get("success").getAsBoolean());
    }

    @Test
    public void wrongCurrentPasswordIsRefused() throws Exception {
        UpdatePasswordBinding b = screen().getViewDataBinding();
        // Only the current password is wrong; the new one would pass the rules, so the server is
        // what refuses it.
        b.currentPasswordRow.input.setText("Wrong#2024");
        b.newPasswordRow.input.setText("Backhoe#2025");
        b.confirmPasswordRow.input.setText("Backhoe#2025");
        settle(20);
        tap(b.submitButton);

        // The refusal shows as a toast, and no message dialog is expected.
        waitFor("the error message", () -> ShadowToast.getLatestToast() != null);
        assertEquals(null, messageDialog());
        JsonObject login = new JsonObject();
        login.addProperty("cwsid", "regular1");
        login.addProperty("pass", "Regular#2024");
        // The old password still logs in, so the refused request changed nothing.
        assertTrue(post("/login", login).get("success").getAsBoolean());
    }

    private static UpdatePasswordActivity screen() {
        // loginId names the user whose password the screen updates.
        return start(new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class).putExtra("loginId", "regular1"));
    }

    /**
     * First open dialog with a dialog_message view, or null if there is none.
     */
    private static Dialog messageDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_message) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * POSTs UTF-8 JSON and parses the reply, reading the error stream for statuses of 400 and up
     * so a failed login still gives JSON.
     */
    private JsonObject post(String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}

package com.cat.corelink.recovery;

import static com.cat.corelink.tools.SignedInApp.nextStarted;
import static com.cat.corelink.tools.SignedInApp.settle;
import static com.cat.corelink.tools.SignedInApp.start;
import static com.cat.corelink.tools.SignedInApp.tap;
import static com.cat.corelink.tools.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.login.vipaccess.VIPAccessOptionsActivity;
import com.cat.corelink.activity.login.vipaccess.VIPAccessRequestActivity;
import com.cat.corelink.activity.login.vipaccess.VIPAccessSecurityCodeActivity;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import o.VipAccessOptionsBinding;
import o.VipAccessSecurityCodeBinding;

/**
 * VIP access: the options screen starts a pushed or a code challenge for the login id; the push
 * screen polls the status until the user approves, the code screen checks the typed code; either
 * gives the user's credentials back to the login screen. Nothing in the current start opens these
 * screens, so the options screen is started by intent, as the username/password login starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class VipAccessTest {

    private SignedInApp app;

    @Before
    public void startServer() {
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
    public void approvedPushGivesTheCredentialsBack() throws Exception {
        VipAccessOptionsBinding options = optionsScreen().getViewDataBinding();
        assertEquals(text(R.string.vip_access_push_notification_btn), options.pushNotificationButton.getText().toString());
        tap(options.pushNotificationButton);

        Intent next = nextStarted(activityOf(options.getRoot()));
        assertEquals(VIPAccessRequestActivity.class.getName(), next.getComponent().getClassName());
        VIPAccessRequestActivity request = start(next);
        settle(500);
        assertEquals(false, request.isFinishing());

        // The user approves the sign-in on the phone; the next status check brings the tokens.
        post("/stub/approve?login_id=regular1");
        waitFor("the request screen to close", request::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());
        CatCredentials credentials = new Gson().fromJson(shadowOf(request).getResultIntent().getStringExtra("catCredentials"), CatCredentials.class);
        assertNotNull(credentials.getAccessToken());
    }

    @Test
    public void wrongSecurityCodeIsRejectedAndTheRightOneSignsIn() throws Exception {
        VipAccessOptionsBinding options = optionsScreen().getViewDataBinding();
        tap(options.securityCodeButton);

        Intent next = nextStarted(activityOf(options.getRoot()));
        assertEquals(VIPAccessSecurityCodeActivity.class.getName(), next.getComponent().getClassName());
        VIPAccessSecurityCodeActivity codeScreen = start(next);
        VipAccessSecurityCodeBinding b = codeScreen.getViewDataBinding();

        // An incomplete code shows the field's error.
        b.form.codeInput.setText("12");
        settle(20);
        assertEquals(View.VISIBLE, b.form.inputError.getVisibility());

        String code = get("/stub/outbox?login_id=regular1").get("code").getAsString();
        b.form.codeInput.setText(code.equals("111111") ? "222222" : "111111");
        tap(b.submitButton);
        waitFor("the wrong-code message", () -> b.statusView.getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.vip_access_security_code_invalid_msg), b.statusView.getText().toString());
        assertEquals("", b.form.codeInput.getText().toString());

        b.form.codeInput.setText(code);
        tap(b.submitButton);
        waitFor("the code screen to close", codeScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(codeScreen).getResultCode());
        CatCredentials credentials = new Gson().fromJson(shadowOf(codeScreen).getResultIntent().getStringExtra("catCredentials"), CatCredentials.class);
        assertNotNull(credentials.getAccessToken());
    }

    private static VIPAccessOptionsActivity optionsScreen() {
        return start(new Intent(RuntimeEnvironment.getApplication(), VIPAccessOptionsActivity.class).putExtra("loginId", "regular1"));
    }

    private static Activity activityOf(View view) {
        return (Activity) view.getContext();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        assertEquals(200, c.getResponseCode());
    }
}

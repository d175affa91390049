package com.cat.corelink.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.needhelp.password.ForgotPasswordActivity;
import com.cat.corelink.activity.guest.needhelp.password.SetPasswordActivity;
import com.cat.corelink.activity.guest.needhelp.password.verification.ChallengeQuestionsActivity;
import com.cat.corelink.activity.guest.needhelp.password.verification.VerificationCodeActivity;
import com.cat.corelink.activity.guest.needhelp.password.verification.VerificationOptionsActivity;
import com.cat.corelink.activity.guest.needhelp.username.ForgotUsernameActivity;
import com.cat.corelink.widget.dialog.NeedHelpBottomSheetDialogFragment;
import com.cloudinary.android.MediaManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import common.ChallengeQuestionsBinding;
import common.SetPasswordBinding;
import common.VerificationCodeBinding;
import o.ForgotPasswordBinding;
import o.ForgotUsernameBinding;
import o.VerificationOptionsBinding;
import stubs.backend.BackendServer;

/**
 * The need-help sheet, password recovery (by a code sent to the user, or by the security question) and
 * forgot username, typed into the screens against the backend stand-in, which keeps the pending
 * challenge per login id.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty("corelink.server", "http://127.0.0.1:" + server.port());
        // Animations off, as on a test device: the progress dialog closes as soon as its request answers.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), "animator_duration_scale", 0f);
        // The launcher's splash screen sets up the (empty) user component before any screen opens.
        CoreLinkApplication.getCoreLinkApplication().restartUserComponent();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("corelink.server");
        // Each test has an application of its own: the image-upload library and the view-model
        // factory keep the one they were first given in static fields.
        clearStatic(MediaManager.class, "_instance");
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void needHelpSheetOpensForgotPassword() {
        FragmentActivity host = Robolectric.buildActivity(ForgotUsernameActivity.class).setup().get();
        NeedHelpBottomSheetDialogFragment sheet = new NeedHelpBottomSheetDialogFragment();
        sheet.show(host.getSupportFragmentManager(), "ActionBottomDialog");
        settle(100);

        View root = sheet.requireView();
        assertEquals(text(R.string.forgot_password_title), ((TextView) root.findViewById(R.id.forgotPasswordButton)).getText().toString());
        root.findViewById(R.id.forgotPasswordButton).performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void resetWithEmailedCodeThenTheNewPasswordSignsIn() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ForgotPasswordBinding fb = forgot.getViewDataBinding();
        // An empty field keeps the button off.
        assertFalse(fb.submitButton.isEnabled());
        fb.usernameInput.editText.setText("regular1");
        settle(50);
        assertTrue(fb.submitButton.isEnabled());
        fb.submitButton.performClick();

        Intent next = waitForStartedActivity(forgot);
        assertEquals(VerificationOptionsActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> options = next.getStringArrayListExtra("verificationOptions");
        assertTrue(options.contains("private"));
        VerificationOptionsActivity optionsScreen = Robolectric.buildActivity(VerificationOptionsActivity.class, next).setup().get();
        VerificationOptionsBinding ob = optionsScreen.getViewDataBinding();
        assertEquals(View.VISIBLE, ob.personalOption.getVisibility());
        // The seeded user has no business email.
        assertEquals(View.GONE, ob.businessOption.getVisibility());
        ob.personalOption.performClick();

        next = waitForStartedActivity(optionsScreen);
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        VerificationCodeActivity codeScreen = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        VerificationCodeBinding cb = codeScreen.getViewDataBinding();
        String code = get("/stub/outbox?login_id=regular1").get("code").getAsString();

        // A wrong code clears the field and shows the message.
        String wrong = code.equals("111111") ? "222222" : "111111";
        cb.codeInput.editText.setText(wrong);
        settle(50);
        cb.nextButton.performClick();
        waitUntil(() -> cb.wrongCodeText.getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.forgot_password_verification_code_invalid_error), cb.wrongCodeText.getText().toString());
        assertEquals("", cb.codeInput.editText.getText().toString());

        cb.codeInput.editText.setText(code);
        settle(50);
        cb.nextButton.performClick();
        next = waitForStartedActivity(codeScreen);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("regular1", next.getStringExtra("loginId"));

        SetPasswordActivity setScreen = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        SetPasswordBinding sb = setScreen.getViewDataBinding();
        sb.passwordInput.editText.setText("Excavator#2025");
        sb.confirmPasswordInput.editText.setText("Excavator#2025");
        settle(50);
        sb.submitButton.performClick();
        Dialog dialog = waitForDialog();
        assertEquals(text(R.string.forgot_password_success_message), ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());

        JsonObject login = new JsonObject();
        login.addProperty("cwsid", "regular1");
        login.addProperty("pass", "Excavator#2025");
        assertTrue(post("/login", login).get("success").getAsBoolean());
    }

    @Test
    public void securityQuestionPathRejectsAWrongAnswerAndAnOldPassword() {
        Intent start = new Intent();
        ArrayList<String> options = new ArrayList<>();
        options.add("questions");
        start.putStringArrayListExtra("verificationOptions", options);
        start.putExtra("loginId", "regular1");
        VerificationOptionsActivity optionsScreen = Robolectric.buildActivity(VerificationOptionsActivity.class,
                start.setClass(RuntimeEnvironment.getApplication(), VerificationOptionsActivity.class)).setup().get();
        VerificationOptionsBinding ob = optionsScreen.getViewDataBinding();
        assertEquals(View.GONE, ob.smsOption.getVisibility());
        ob.questionsOption.performClick();

        Intent next = waitForStartedActivity(optionsScreen);
        assertEquals(ChallengeQuestionsActivity.class.getName(), next.getComponent().getClassName());
        ChallengeQuestionsActivity questionScreen = Robolectric.buildActivity(ChallengeQuestionsActivity.class, next).setup().get();
        ChallengeQuestionsBinding qb = questionScreen.getViewDataBinding();
        assertEquals("First machine you operated?", qb.questionText.getText().toString());
        assertFalse(qb.nextButton.isEnabled());

        qb.answerInput.editText.setText("bulldozer");
        settle(50);
        qb.nextButton.performClick();
        waitUntil(() -> qb.wrongAnswerText.getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.forgot_password_challenqe_qn_invalid_error), qb.wrongAnswerText.getText().toString());

        qb.answerInput.editText.setText("Backhoe");
        settle(50);
        qb.nextButton.performClick();
        next = waitForStartedActivity(questionScreen);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        SetPasswordActivity setScreen = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        SetPasswordBinding sb = setScreen.getViewDataBinding();
        sb.passwordInput.editText.setText("Regular#2024");
        sb.confirmPasswordInput.editText.setText("Regular#2024");
        settle(50);
        sb.submitButton.performClick();
        Dialog dialog = waitForDialog();
        assertEquals(text(R.string.update_pwd_duplicate_error_msg), ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void passwordRulesOnTheSetPasswordScreen() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class).putExtra("loginId", "regular1");
        SetPasswordActivity setScreen = Robolectric.buildActivity(SetPasswordActivity.class, start).setup().get();
        SetPasswordBinding sb = setScreen.getViewDataBinding();

        // Lower case and digits only: two kinds of characters of the four.
        sb.passwordInput.editText.setText("backhoe2024");
        settle(20);
        assertEquals(View.INVISIBLE, sb.passwordInput.validIndicator.getVisibility());
        assertEquals(View.VISIBLE, sb.requirementsContainer.getVisibility());

        // Three kinds are enough.
        sb.passwordInput.editText.setText("Backhoe2024");
        settle(20);
        assertEquals(View.VISIBLE, sb.passwordInput.validIndicator.getVisibility());

        // All four kinds, but shorter than the minimum length.
        sb.passwordInput.editText.setText("Bh#24");
        settle(20);
        assertEquals(View.INVISIBLE, sb.passwordInput.validIndicator.getVisibility());

        // The confirmation has to match.
        sb.passwordInput.editText.setText("Backhoe#2024");
        sb.confirmPasswordInput.editText.setText("Backhoe#2025");
        settle(20);
        assertEquals(View.VISIBLE, sb.passwordMismatchText.getVisibility());
        sb.confirmPasswordInput.editText.setText("Backhoe#2024");
        settle(20);
        assertEquals(View.GONE, sb.passwordMismatchText.getVisibility());
    }

    @Test
    public void forgotUsernameMailsTheUsernameToAKnownEmail() {
        ForgotUsernameActivity screen = Robolectric.buildActivity(ForgotUsernameActivity.class).setup().get();
        ForgotUsernameBinding b = screen.getViewDataBinding();

        // An empty field is not an email address.
        b.nextButton.performClick();
        settle(20);
        assertEquals(View.VISIBLE, b.form.errorIndicator.getVisibility());

        b.form.editText.setText("pat.miller@acme.example");
        settle(20);
        assertEquals(View.INVISIBLE, b.form.errorIndicator.getVisibility());
        b.nextButton.performClick();
        Dialog dialog = waitForDialog();
        assertEquals(String.format(text(R.string.forgot_username_success_message), "pat.miller@acme.example"),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private JsonObject post(String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try (InputStream i = in) {
            return new JsonParser().parse(new String(i.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The message dialog on screen, once the request behind it has answered. */
    private static Dialog waitForDialog() {
        waitUntil(() -> messageDialog() != null);
        assertNotNull("no message dialog among " + ShadowDialog.getShownDialogs(), messageDialog());
        return messageDialog();
    }

    private static Dialog messageDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_message) != null) {
                return d;
            }
        }
        return null;
    }

    private static Intent waitForStartedActivity(Activity activity) {
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle(20);
        }
        return null;
    }

    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            settle(20);
        }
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
}

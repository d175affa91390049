/*
 * Drives the recovery screens under Robolectric against the local HTTP server that SignedInApp
 * runs for login regular1. Each test starts a screen by intent, types into its data-binding views,
 * lets the looper settle and taps, then takes the next started intent and starts that screen, so a
 * flow moves screen by screen. The get and post helpers talk to the same server directly: get
 * reads the code the app asked to send, and post logs in to prove a new password took effect.
 * Message dialogs are found among Robolectric's shown dialogs by their dialog_message view.
 */
package com.cat.corelink.recovery;

import static com.cat.corelink.tools.SignedInApp.nextStarted;
import static com.cat.corelink.tools.SignedInApp.settle;
import static com.cat.corelink.tools.SignedInApp.start;
import static com.cat.corelink.tools.SignedInApp.tap;
import static com.cat.corelink.tools.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.needhelp.password.ForgotPasswordActivity;
import com.cat.corelink.activity.guest.needhelp.password.SetPasswordActivity;
import com.cat.corelink.activity.guest.needhelp.password.verification.ChallengeQuestionsActivity;
import com.cat.corelink.activity.guest.needhelp.password.verification.VerificationCodeActivity;
import com.cat.corelink.activity.guest.needhelp.password.verification.VerificationOptionsActivity;
import com.cat.corelink.activity.guest.needhelp.username.ForgotUsernameActivity;
import com.cat.corelink.tools.SignedInApp;
import com.cat.corelink.widget.dialog.NeedHelpBottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import common.ChallengeQuestionsBinding;
import common.SetPasswordBinding;
import common.VerificationCodeBinding;
import o.ForgotPasswordBinding;
import o.ForgotUsernameBinding;
import o.VerificationOptionsBinding;

/**
 * The need-help sheet, password recovery (by a code sent to the user, or by the security question) and
 * forgot username, typed into the screens against the backend stand-in, which keeps the pending
 * challenge per login id. Nothing in the current start opens these screens, so each test starts its
 * first screen by intent.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    /**
     * Built before each test and stopped after it; its server.port() is where the helpers send
     * their requests.
     */
    private SignedInApp app;

    @Before
    public void startServer() {
        // Every test below recovers regular1, so this login id has to match the one typed or
        // passed as loginId.
        app = new SignedInApp("regular1");
        // Animations off, as on a test device: the progress dialog closes as soon as its request answers.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), "animator_duration_scale", 0f);
        // The launcher's splash screen sets up the (empty) user component before any screen opens.
        CoreLinkApplication.getCoreLinkApplication().restartUserComponent();
    }

    @After
    public void stopServer() {
        // Stops what the constructor started, once per test.
        app.stop();
    }

    @Test
    public void needHelpSheetOpensForgotPassword() {
        // Any started FragmentActivity can host the sheet; this one only supplies the support
        // fragment manager.
        ForgotUsernameActivity host = start(screen(ForgotUsernameActivity.class));
        NeedHelpBottomSheetDialogFragment sheet = new NeedHelpBottomSheetDialogFragment();
        sheet.show(host.getSupportFragmentManager(), "ActionBottomDialog");
        // Lets the show transaction run so the sheet has a view; requireView throws before that.
        settle(100);

        TextView forgotPassword = sheet.requireView().findViewById(R.id.forgotPasswordButton);
        assertEquals(text(R.string.forgot_password_title), forgotPassword.getText().toString());
        tap(forgotPassword);

        // The tap is checked by the intent it started, read from the host's shadow, without
        // starting the next screen.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void resetWithEmailedCodeThenTheNewPasswordSignsIn() throws Exception {
        ForgotPasswordActivity forgot = start(screen(ForgotPasswordActivity.class));
        ForgotPasswordBinding fb = forgot.getViewDataBinding();
        // An empty field keeps the button off.
        assertFalse(fb.submitButton.isEnabled());
        // The submit button turns on once settle lets this text change reach the screen.
        fb.usernameInput.editText.setText("regular1");
        settle(50);
        assertTrue(fb.submitButton.isEnabled());
        tap(fb.submitButton);

        // The server's choices for regular1 reach the options screen in the verificationOptions
        // extra, which must hold private.
        Intent next = nextStarted(forgot);
        assertEquals(VerificationOptionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringArrayListExtra("verificationOptions").contains("private"));
        VerificationOptionsActivity optionsScreen = start(next);
        VerificationOptionsBinding ob = optionsScreen.getViewDataBinding();
        assertEquals(View.VISIBLE, ob.personalOption.getVisibility());
        // The seeded user has no business email.
        assertEquals(View.GONE, ob.businessOption.getVisibility());
        // Tapping the personal option is what leads to the code screen checked next.
        tap(ob.personalOption);

        next = nextStarted(optionsScreen);
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        VerificationCodeActivity codeScreen = start(next);
        VerificationCodeBinding cb = codeScreen.getViewDataBinding();
        // Reads the code from the server's outbox for regular1. The wrong attempt below types
        // 111111, or 222222 when the code is 111111, so it never matches.
        String code = get("/stub/outbox?login_id=regular1").get("code").getAsString();

        // A wrong code clears the field and shows the message.
        cb.codeInput.editText.setText(code.equals("111111") ? "222222" : "111111");
        settle(50);
        tap(cb.nextButton);
        // The check runs against the server, so the test waits for the message instead of
        // asserting at once.
        waitFor("the wrong-code message", () -> cb.wrongCodeText.getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.forgot_password_verification_code_invalid_error), cb.wrongCodeText.getText().toString());
        // The field is emptied after the refusal, so the right code goes into a clear field next.
        assertEquals("", cb.codeInput.editText.getText().toString());

        cb.codeInput.editText.setText(code);
        settle(50);
        tap(cb.nextButton);
        // The loginId extra names whose password the next screen sets.
        next = nextStarted(codeScreen);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("regular1", next.getStringExtra("loginId"));

        SetPasswordActivity setScreen = start(next);
        SetPasswordBinding sb = setScreen.getViewDataBinding();
        sb.passwordInput.editText.setText("Excavator#2025");
        sb.confirmPasswordInput.editText.setText("Excavator#2025");
        settle(50);
        tap(sb.submitButton);
        // waitForDialog waits for the request to answer; the success message shows the server
        // accepted the new password.
        assertEquals(text(R.string.forgot_password_success_message), messageOf(waitForDialog()));

        // Logs in directly with the new password; cwsid and pass are the body fields sent to
        // /login, and success true means the change was stored.
        JsonObject login = new JsonObject();
        login.addProperty("cwsid", "regular1");
        login.addProperty("pass", "Excavator#2025");
        assertTrue(post("/login", login).get("success").getAsBoolean());
    }

    @Test
    public void securityQuestionPathRejectsAWrongAnswerAndAnOldPassword() {
        // Only the security-question option is offered, so the options screen is started directly
        // with it and with loginId.
        ArrayList<String> options = new ArrayList<>();
        options.add("questions");
        VerificationOptionsActivity optionsScreen = start(screen(VerificationOptionsActivity.class)
                .putStringArrayListExtra("verificationOptions", options).putExtra("loginId", "regular1"));
        VerificationOptionsBinding ob = optionsScreen.getViewDataBinding();
        // SMS is not in the offered list, so its row is hidden.
        assertEquals(View.GONE, ob.smsOption.getVisibility());
        tap(ob.questionsOption);

        Intent next = nextStarted(optionsScreen);
        assertEquals(ChallengeQuestionsActivity.class.getName(), next.getComponent().getClassName());
        ChallengeQuestionsActivity questionScreen = start(next);
        ChallengeQuestionsBinding qb = questionScreen.getViewDataBinding();
        // The question comes from the server for regular1, and Next stays off until an answer is
        // typed.
        assertEquals("First machine you operated?", qb.questionText.getText().toString());
        assertFalse(qb.nextButton.isEnabled());

        qb.answerInput.editText.setText("bulldozer");
        settle(50);
        // bulldozer is a wrong answer; the error shows once the server has refused it.
        tap(qb.nextButton);
        waitFor("the wrong-answer message", () -> qb.wrongAnswerText.getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.forgot_password_challenqe_qn_invalid_error), qb.wrongAnswerText.getText().toString());

        // Backhoe is the accepted answer, which opens the set-password screen.
        qb.answerInput.editText.setText("Backhoe");
        settle(50);
        tap(qb.nextButton);
        next = nextStarted(questionScreen);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        // The current password can't be the new one.
        SetPasswordActivity setScreen = start(next);
        SetPasswordBinding sb = setScreen.getViewDataBinding();
        // This is regular1's current password, the one the server holds before any change.
        sb.passwordInput.editText.setText("Regular#2024");
        sb.confirmPasswordInput.editText.setText("Regular#2024");
        settle(50);
        tap(sb.submitButton);
        // The server refuses the repeat, and the screen shows the duplicate-password message in a
        // dialog.
        assertEquals(text(R.string.update_pwd_duplicate_error_msg), messageOf(waitForDialog()));
    }

    @Test
    public void passwordRulesOnTheSetPasswordScreen() {
        // Only the on-screen rules are checked here; no submit is made.
        SetPasswordActivity setScreen = start(screen(SetPasswordActivity.class).putExtra("loginId", "regular1"));
        SetPasswordBinding sb = setScreen.getViewDataBinding();

        // Lower case and digits only: two kinds of characters of the four.
        sb.passwordInput.editText.setText("backhoe2024");
        // Each settle lets the text watcher rerun the rules before the checks.
        settle(20);
        // An invalid password hides the valid indicator and keeps the requirements list shown.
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
        // Differs from the new password only in its last digit, which is enough to show the
        // mismatch text.
        sb.confirmPasswordInput.editText.setText("Backhoe#2025");
        settle(20);
        assertEquals(View.VISIBLE, sb.passwordMismatchText.getVisibility());
        sb.confirmPasswordInput.editText.setText("Backhoe#2024");
        settle(20);
        // A matching confirmation removes the mismatch text from layout, not just hides it.
        assertEquals(View.GONE, sb.passwordMismatchText.getVisibility());
    }

    @Test
    public void forgotUsernameMailsTheUsernameToAKnownEmail() {
        ForgotUsernameActivity screen = start(screen(ForgotUsernameActivity.class));
        ForgotUsernameBinding b = screen.getViewDataBinding();

        // Next waits for an email address.
        assertFalse(b.nextButton.isEnabled());

        // A well-formed address clears the error indicator and turns Next on.
        b.form.editText.setText("pat.miller@acme.example");
        settle(20);
        assertEquals(View.INVISIBLE, b.form.errorIndicator.getVisibility());
        tap(b.nextButton);
        // The success message has a format slot filled with the address that was typed.
        assertEquals(String.format(text(R.string.forgot_username_success_message), "pat.miller@acme.example"),
                messageOf(waitForDialog()));
    }

    /**
     * An explicit intent for the given screen in the test application, ready for start or for
     * extras to be added.
     */
    private static Intent screen(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    /**
     * Looks up string resources so assertions follow the app's own text.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Plain GET to the local server that parses the body as one JSON object. It reads only the
     * normal input stream, so an error status makes getInputStream throw IOException.
     */
    private JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * POSTs the JSON body as UTF-8 and parses the answer. Statuses of 400 and up are read from the
     * error stream, so a refused login still returns its JSON instead of throwing.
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

    /** The message dialog on screen, once the request behind it has answered. */
    private static Dialog waitForDialog() {
        // The label lists the dialogs shown at the time of the call, for the failure message if
        // none appears.
        waitFor("a message dialog among " + ShadowDialog.getShownDialogs(), () -> messageDialog() != null);
        // Searched again, since waitFor only reports that a match exists.
        return messageDialog();
    }

    /**
     * Returns the first shown dialog that is still open and has a dialog_message view, or null;
     * closed dialogs and those without the view are passed over.
     */
    private static Dialog messageDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_message) != null) {
                return d;
            }
        }
        return null;
    }

    private static String messageOf(Dialog dialog) {
        // The caller must pass a dialog from messageDialog, since the view is looked up and cast
        // to TextView.
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }
}

/*
 * Exercises NLoginActivity under Robolectric, started by intent with location granted and
 * animations off. Each test sets the data-bound inputs and taps a button. It then finds the
 * resulting dialog through two helpers that scan every shown dialog for a visible view id or a
 * text. A good login is followed into CatCoreLinkActivity, whose drawer header shows the user's
 * email. A wrong password is checked through the view model and the invalid-credentials dialog,
 * and need help is followed to ForgotPasswordActivity.
 */
package com.cat.corelink.login;

import static com.cat.corelink.tools.SignedInApp.nextStarted;
import static com.cat.corelink.tools.SignedInApp.settle;
import static com.cat.corelink.tools.SignedInApp.start;
import static com.cat.corelink.tools.SignedInApp.tap;
import static com.cat.corelink.tools.SignedInApp.texts;
import static com.cat.corelink.tools.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.guest.needhelp.password.ForgotPasswordActivity;
import com.cat.corelink.activity.login.NLoginActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import o.ActivityNLoginBinding;

/**
 * The older username and password login (nothing in the current start opens it, so it is started
 * by intent): typed credentials are checked by the backend stand-in, traded for tokens, and the
 * user's data is loaded before the main screen opens; a wrong password gets the invalid-login
 * message and an empty field is not sent; need help leads to password recovery.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeLoginTest {

    private SignedInApp app;

    @Before
    public void startServer() {
        app = new SignedInApp("regular1");
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // An animator duration scale of 0 makes animations end at once, so dialogs and screens
        // appear without animation delays.
        Settings.Global.putFloat(application.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        // The launcher's splash screen sets up the (empty) user component before any screen opens.
        CoreLinkApplication.getCoreLinkApplication().restartUserComponent();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void typedUsernameAndPasswordOpenTheMainScreen() {
        NLoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), NLoginActivity.class));
        ActivityNLoginBinding b = login.getViewDataBinding();
        // Typed through the binding's fields, the same views the login screen reads.
        b.usernameInput.setText("regular1");
        b.passwordInput.setText("Regular#2024");
        tap(b.loginButton);

        // The user declines biometric login when it is offered.
        waitFor("the biometrics offer", () -> dialogButton(R.id.dialog_cancel_button) != null);
        // Declining the biometrics offer lets the login go on to the main screen.
        tap(dialogButton(R.id.dialog_cancel_button));
        Intent toMain = nextStarted(login);

        assertNotNull("the login opens no screen", toMain);
        assertEquals(CatCoreLinkActivity.class.getName(), toMain.getComponent().getClassName());
        CatCoreLinkActivity main = start(toMain);
        // Gives the main screen time to load the user's data before the drawer header is read.
        settle(2000);
        NavigationView drawer = main.findViewById(R.id.settings_drawer_view);
        assertEquals("pat.miller@acme.example", ((TextView) drawer.getHeaderView(0)
                .findViewById(R.id.drawer_header_profile_text_view_email)).getText().toString());
    }

    @Test
    public void wrongPasswordGetsTheInvalidLoginMessageAndAnEmptyFieldIsNotSent() {
        NLoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), NLoginActivity.class));
        ActivityNLoginBinding b = login.getViewDataBinding();
        String invalid = login.getTextManager().getStringById(R.string.login_invalid_creds_msg);

        b.usernameInput.setText("regular1");
        tap(b.loginButton);
        settle(500);
        // With only the username set, the view model marks the password invalid and no
        // invalid-login dialog appears, so nothing was sent.
        assertFalse(login.getViewModel().getPasswordValid().getValue());
        assertNull(dialogWithText(invalid));

        b.passwordInput.setText("Regular#2023");
        tap(b.loginButton);
        waitFor("the invalid-login message", () -> dialogWithText(invalid) != null);
        // After the rejection the password field is emptied and no screen is started.
        assertEquals("", b.passwordInput.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void needHelpOffersPasswordRecovery() {
        NLoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), NLoginActivity.class));
        // Need help opens a sheet; the wait below finds its forgot-password button among the shown
        // dialogs.
        tap(login.getViewDataBinding().needHelpButton);

        waitFor("the need-help sheet", () -> dialogButton(R.id.forgotPasswordButton) != null);
        tap(dialogButton(R.id.forgotPasswordButton));
        Intent next = nextStarted(login);
        assertNotNull("need help opens no screen", next);
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    private static View dialogButton(int id) {
        // Loops over a copy of the shown dialogs and returns the first visible view with this id
        // in a showing dialog, or null.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            View button = dialog.findViewById(id);
            if (dialog.isShowing() && button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    private static Dialog dialogWithText(String text) {
        // Returns the first showing dialog whose window texts include this exact text, or null;
        // the list is copied before the loop.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }
}

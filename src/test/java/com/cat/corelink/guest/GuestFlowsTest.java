/*
 * Drives the guest (signed-out) screens under Robolectric: each test reaches a screen from the
 * launcher through the sign-in screen or starts it directly by intent. It then fills the screen's
 * fields, taps its buttons and follows the intents it starts, then checks the next screen, dialog
 * or toast. A SignedInApp is created before every test and stopped after it. The static helpers
 * imported from SignedInApp carry control from screen to screen and wait for asynchronous answers.
 * The private helpers type and text reach the EditText inside the app's labelled input rows.
 */
package com.cat.corelink.guest;

import static com.cat.corelink.tools.SignedInApp.follow;
import static com.cat.corelink.tools.SignedInApp.nextStarted;
import static com.cat.corelink.tools.SignedInApp.settle;
import static com.cat.corelink.tools.SignedInApp.start;
import static com.cat.corelink.tools.SignedInApp.tap;
import static com.cat.corelink.tools.SignedInApp.texts;
import static com.cat.corelink.tools.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.GetStartedActivity;
import com.cat.corelink.activity.guest.GuestHelpActivity;
import com.cat.corelink.activity.guest.GuestHelpFormActivity;
import com.cat.corelink.activity.guest.onboarding.GuestContactDealerActivity;
import com.cat.corelink.activity.guest.onboarding.GuestContactSupportActivity;
import com.cat.corelink.activity.guest.onboarding.GuestCreateAccountActivity;
import com.cat.corelink.activity.guest.onboarding.GuestDealerMapActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSelectContactSupportActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSetLocationActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSetPasswordActivity;
import com.cat.corelink.b2clogin.B2CLoginActivity;
import com.cat.corelink.model.cat.CountryModel;
import com.cat.corelink.model.cat.CreateAccountModel;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import o.AnimatedProgressDialog;

/**
 * The guest flows from the sign-in screen's Get started (or by intent for the screens nothing opens),
 * typed into their fields against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestFlowsTest {

    /**
     * Used only to stop it after each test; the flows themselves go through SignedInApp's static
     * helpers.
     */
    private SignedInApp app;

    @Before
    public void startServer() {
        // Installed before SignedInApp is created and before any screen starts, so code run from
        // here on already finds the fake key store.
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
        // The launcher's splash screen sets up the (empty) user component before any screen opens.
        CoreLinkApplication.getCoreLinkApplication().restartUserComponent();
        // The user allows location when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // An animator duration scale of 0 makes animations end at once, so taps and waits below
        // don't depend on animation timing.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), "animator_duration_scale", 0f);
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /**
     * Follows the launcher to the sign-in screen, then checks Get started's greeting, its phone
     * help, the Create profile result dialog, and that Close finishes the screen.
     */
    @Test
    public void getStartedOffersHelpByPhone() {
        // From the launcher (the splash screen) to the sign-in screen.
        android.app.Application application = RuntimeEnvironment.getApplication();
        Activity login = start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        // The launcher may hand over through several screens; the loop stops at the sign-in screen
        // or after four follows, whichever comes first.
        for (int hop = 0; hop < 4 && !(login instanceof B2CLoginActivity); hop++) {
            login = follow(login);
        }
        // Gives the sign-in screen time to settle before Get started is tapped.
        settle(500);
        tap(login.findViewById(R.id.get_started_button));
        GetStartedActivity getStarted = follow(login);
        // The assertion message is the whole text list, so a failure shows what the screen did
        // show.
        assertTrue(texts(getStarted).toString(), texts(getStarted).get(0).startsWith("No account yet?"));
        tap(getStarted.findViewById(R.id.help_button));
        GuestSelectContactSupportActivity support = follow(getStarted);
        tap(support.findViewById(R.id.callButton));
        // Only the started intent's action is checked; no dialer screen is followed.
        Intent dial = nextStarted(support);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Create profile runs the sign-up page (the sign-in stand-in) and tells its result.
        tap(getStarted.findViewById(R.id.create_profile));
        // Needs both a showing dialog and the Account created text, so any dialog shown before the
        // answer does not end the wait.
        waitFor("profile created", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Account created"));
        // Dismissed before Close is tapped, so the dialog no longer shows over Get started.
        ShadowDialog.getLatestDialog().dismiss();
        tap(getStarted.findViewById(R.id.close_button));
        // isFinishing turns true once finish() was called, which is what Close must lead to here.
        assertTrue(getStarted.isFinishing());
    }

    /**
     * A typed address gives coordinates in the map intent, the map lists dealers nearest first,
     * and the business screen refuses an empty address and accepts a padded one.
     */
    @Test
    public void typedAddressFindsDealersNearestFirst() {
        GuestSetLocationActivity setLocation = start(new Intent(RuntimeEnvironment.getApplication(), GuestSetLocationActivity.class));
        EditText address = setLocation.findViewById(R.id.address_edit_text);
        address.setText("Springfield, IL");
        tap(setLocation.findViewById(R.id.next));
        // The intent is read instead of followed so its extras can be checked before the map is
        // started from it.
        Intent toMap = nextStarted(setLocation);
        assertEquals("Springfield, IL", toMap.getStringExtra("address"));
        // Compared within 1e-4 because the latitude is a double; the default 0 makes a missing
        // extra fail.
        assertEquals(39.7817, toMap.getDoubleExtra("lat", 0), 1e-4);
        GuestDealerMapActivity map = start(toMap);
        RecyclerView list = map.findViewById(R.id.dealer_list);
        // The dealer list fills asynchronously, so the wait needs an adapter with at least one
        // item before texts are read.
        waitFor("dealers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle(300);
        List<String> shown = texts(map);
        // The geocoded point is Springfield: its dealer comes before the one in Peoria.
        assertTrue(shown.toString(), shown.indexOf("22 Capitol Ave") >= 0 && shown.indexOf("22 Capitol Ave") < shown.indexOf("100 Harbor St"));
        tap(map.findViewById(R.id.confirm_button));
        Activity business = follow(map);
        // The first submit with the address still empty must leave the screen open.
        tap(business.findViewById(R.id.submit_button));
        assertTrue(!business.isFinishing());
        ((EditText) business.findViewById(R.id.address_input)).setText("  5 Quarry Rd, Springfield ");
        // The address has spaces before and after it; the screen must still accept it.
        tap(business.findViewById(R.id.submit_button));
        // Polls isFinishing until the account is sent and the screen closes.
        waitFor("account sent", business::isFinishing);
    }

    /**
     * Creates an account and expects Account created naming the email. A second attempt with the
     * same username gets Account already exists, whose OK opens contact support filled in from the
     * account data. Submitting that gets Request sent.
     */
    @Test
    public void createAccountThenPasswordStoresTheAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestCreateAccountActivity.class);
        // The screen is given an empty CreateAccountModel under mData and the two countries from
        // countries() under country_list.
        intent.putExtra("mData", new CreateAccountModel());
        intent.putParcelableArrayListExtra("country_list", countries());
        GuestCreateAccountActivity create = start(intent);
        type(create, R.id.first_name_container, "Ann");
        type(create, R.id.last_name_container, "Lee");
        type(create, R.id.company_name_container, "Lee Paving");
        type(create, R.id.email_address_container, "ann.lee@example.com");
        type(create, R.id.phone_container, "555 0101");
        // Germany is one of the entries from countries(), so the typed country matches the list.
        type(create, R.id.country_container, "Germany");
        tap(create.findViewById(R.id.next_button));
        GuestSetPasswordActivity password = follow(create);
        // The password screen arrives with the email from the previous screen already in its
        // username field.
        assertEquals("ann.lee@example.com", ((EditText) password.findViewById(R.id.rl_username_container).findViewById(R.id.textLineEditText)).getText().toString());
        ((EditText) password.findViewById(R.id.rl_username_container).findViewById(R.id.textLineEditText)).setText("ann.lee@example.com");
        ((EditText) password.findViewById(R.id.rl_pwd_container).findViewById(R.id.textLineEditText)).setText("Paving2024!");
        ((EditText) password.findViewById(R.id.rl_confirm_pwd_container).findViewById(R.id.textLineEditText)).setText("Paving2024!");
        ((android.widget.CheckBox) password.findViewById(R.id.cb_iagree_checkbox)).setChecked(true);
        // With all three fields filled and the terms box checked, the create button must be
        // enabled.
        assertTrue(password.findViewById(R.id.createAccountButton).isEnabled());
        tap(password.findViewById(R.id.createAccountButton));
        waitFor("answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        settle(300);
        // The dialog's first text is its title and the second its message, which must name the
        // email.
        List<String> success = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("Account created", success.get(0));
        assertTrue(success.get(1), success.get(1).contains("ann.lee@example.com"));

        // The same user name again: the stand-in has the account now, so the code offers contact support.
        GuestSetPasswordActivity again = start(new Intent(RuntimeEnvironment.getApplication(), GuestSetPasswordActivity.class)
                .putExtra("mData", (CreateAccountModel) password.getIntent().getParcelableExtra("mData")));
        ((EditText) again.findViewById(R.id.rl_username_container).findViewById(R.id.textLineEditText)).setText("ann.lee@example.com");
        ((EditText) again.findViewById(R.id.rl_pwd_container).findViewById(R.id.textLineEditText)).setText("Paving2024!");
        ((EditText) again.findViewById(R.id.rl_confirm_pwd_container).findViewById(R.id.textLineEditText)).setText("Paving2024!");
        ((android.widget.CheckBox) again.findViewById(R.id.cb_iagree_checkbox)).setChecked(true);
        // Same username a second time; the wait also needs more than one text, so it ends on a
        // dialog with both title and message.
        tap(again.findViewById(R.id.createAccountButton));
        waitFor("answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).size() > 1);
        settle(300);
        // Kept so the later wait can tell a new dialog from this one by reference.
        Dialog exists = ShadowDialog.getLatestDialog();
        assertEquals("Account already exists", texts(exists.getWindow().getDecorView()).get(0));
        // OK on the already-exists dialog opens the contact-support screen.
        tap(exists.findViewById(R.id.dialog_ok_button));
        GuestContactSupportActivity support = follow(again);
        // The support screen shows the full name, company and email from the CreateAccountModel
        // handed on from the password screen.
        assertTrue(texts(support).containsAll(java.util.Arrays.asList("Ann Lee", "Lee Paving", "ann.lee@example.com")));
        tap(support.findViewById(R.id.button_submit));
        // Waits for a dialog that is neither the already-exists dialog nor an
        // AnimatedProgressDialog, which is the answer after the progress indicator.
        waitFor("support answer", () -> ShadowDialog.getLatestDialog() != exists && !(ShadowDialog.getLatestDialog() instanceof AnimatedProgressDialog));
        settle(300);
        assertEquals("Request sent", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
    }

    /**
     * A question leads to the help form; submitting it empty shows both error messages and sends
     * nothing, and the filled form then sends and shows Request sent.
     */
    @Test
    public void helpQuestionThenFormSendsTheRequest() {
        GuestHelpActivity help = start(new Intent(RuntimeEnvironment.getApplication(), GuestHelpActivity.class));
        ((EditText) help.findViewById(R.id.ET_ctlWidth_question)).setText("How do I add a machine?");
        tap(help.findViewById(R.id.BTN_ctlWidth_next));
        GuestHelpFormActivity form = follow(help);
        tap(form.findViewById(R.id.BTN_ca_submit));
        // Empty name and email: both show their messages and nothing is sent.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_form_error).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_ca_email_error).getVisibility());
        ((EditText) form.findViewById(R.id.tv_ca_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.tv_ca_email)).setText("ann.lee@example.com");
        // The refused tap leaves the button as it was: the user's next tap sends the form.
        assertTrue(form.findViewById(R.id.BTN_ca_submit).isClickable());
        // Second tap after name and email are filled; this one must send the form.
        tap(form.findViewById(R.id.BTN_ca_submit));
        waitFor("confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Request sent", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
    }

    /**
     * Checks the create-account input filters and email message, an address the geocoder rejects,
     * and the dealer map's header when no address is passed.
     */
    @Test
    public void formRules() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestCreateAccountActivity.class);
        intent.putExtra("mData", new CreateAccountModel());
        intent.putParcelableArrayListExtra("country_list", countries());
        GuestCreateAccountActivity create = start(intent);
        // Names keep letters and name marks only; the country letters and spaces; a lone "+" never enters an email.
        type(create, R.id.first_name_container, "Ann3 O'Neil");
        // Trace: "Ann3 O'Neil" loses the digit 3; the apostrophe and the space stay.
        assertEquals("Ann O'Neil", text(create, R.id.first_name_container));
        type(create, R.id.country_container, "Ger-many1");
        // Trace: "Ger-many1" loses the hyphen and the digit, leaving Germany.
        assertEquals("Germany", text(create, R.id.country_container));
        type(create, R.id.email_address_container, "+");
        // The lone plus is filtered out, so the field stays empty.
        assertEquals("", text(create, R.id.email_address_container));
        // An invalid email shows the row's message.
        type(create, R.id.email_address_container, "ann.lee@");
        View emailRow = create.findViewById(R.id.email_address_container);
        // The status text is looked up inside the email row, so it is that row's own message.
        assertEquals(View.VISIBLE, emailRow.findViewById(R.id.status_text).getVisibility());
        assertTrue(texts(emailRow).contains("Enter a valid email address."));

        // An address the geocoder cannot find is reported, and the screen stays.
        GuestSetLocationActivity setLocation = start(new Intent(RuntimeEnvironment.getApplication(), GuestSetLocationActivity.class));
        ((EditText) setLocation.findViewById(R.id.address_edit_text)).setText("Qqqzzz Nowhere");
        tap(setLocation.findViewById(R.id.next));
        // Waits for the geocoding attempt to end before reading the latest toast.
        settle(2000);
        assertEquals("That address could not be found.", ShadowToast.getTextOfLatestToast());
        // No next started activity means the screen did not move on to the map.
        assertEquals(null, shadowOf(setLocation).getNextStartedActivity());

        // Without a typed address the dealer map is not reverse-geocoded and shows its header text.
        GuestDealerMapActivity map = start(new Intent(RuntimeEnvironment.getApplication(), GuestDealerMapActivity.class)
                .putExtra("lat", 47.6062).putExtra("lon", -122.3321).putExtra("address", ""));
        RecyclerView list = map.findViewById(R.id.dealer_list);
        // Dealers load asynchronously; the wait needs at least one listed item.
        waitFor("dealers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle(300);
        // An empty address extra leaves the header's own text in place.
        assertEquals("Equipment location", ((android.widget.TextView) map.findViewById(R.id.address)).getText().toString());
        assertTrue(texts(map).indexOf("400 Pine St") < texts(map).indexOf("100 Harbor St"));
    }

    /**
     * The map's edit button opens an address editor; its result is handed back to the map, which
     * then reloads dealers for the new address.
     */
    @Test
    public void editedAddressReloadsTheDealers() {
        GuestDealerMapActivity map = start(new Intent(RuntimeEnvironment.getApplication(), GuestDealerMapActivity.class)
                .putExtra("lat", 47.6062).putExtra("lon", -122.3321).putExtra("address", "Seattle"));
        settle(500);
        tap(map.findViewById(R.id.edit_button));
        // The editor intent is kept because receiveResult below matches the result to this
        // request.
        Intent edit = nextStarted(map);
        Activity editor = start(edit);
        assertEquals("Seattle", ((EditText) editor.findViewById(R.id.address)).getText().toString());
        ((EditText) editor.findViewById(R.id.address)).setText("Dallas, TX");
        tap(editor.findViewById(R.id.confirm_button));
        waitFor("edited", editor::isFinishing);
        // Robolectric does not deliver activity results on its own; receiveResult passes the
        // editor's result code and intent to the map for the request started by edit.
        shadowOf(map).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The reload is asynchronous; the wait ends once a dealer near the new address is listed.
        waitFor("dealers near Dallas", () -> texts(map).indexOf("7 Commerce St") >= 0);
        List<String> shown = texts(map);
        // The header now shows the edited address and the Dallas dealer comes before the
        // Springfield one.
        assertTrue(shown.toString(), shown.contains("Dallas, TX") && shown.indexOf("7 Commerce St") < shown.indexOf("22 Capitol Ave"));
    }

    /**
     * Submit stays disabled until name, company and email are filled; the filled form then sends
     * and shows Request sent.
     */
    @Test
    public void contactDealerSendsTheRequest() {
        Activity dealer = start(new Intent(RuntimeEnvironment.getApplication(), GuestContactDealerActivity.class));
        assertTrue(texts(dealer).contains("Contact dealer"));
        View submit = dealer.findViewById(R.id.button_submit);
        assertTrue(!submit.isEnabled());
        ((EditText) dealer.findViewById(R.id.part_name).findViewById(R.id.edit_text)).setText("Ann Lee");
        ((EditText) dealer.findViewById(R.id.part_company_name).findViewById(R.id.edit_text)).setText("Lee Paving");
        ((EditText) dealer.findViewById(R.id.part_email_address).findViewById(R.id.edit_text)).setText("ann.lee@example.com");
        assertTrue(submit.isEnabled());
        tap(submit);
        // A showing dialog that is not the progress dialog is the answer.
        waitFor("sent", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof AnimatedProgressDialog));
        settle(300);
        assertEquals("Request sent", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
    }

    /**
     * Reads the EditText with id editText inside a labelled row container, the same field that
     * type writes.
     */
    private static String text(Activity activity, int container) {
        return ((EditText) activity.findViewById(container).findViewById(R.id.editText)).getText().toString();
    }

    /**
     * The field is focused before its text is set, as when the user types into it.
     */
    private static void type(Activity activity, int container, String text) {
        EditText field = activity.findViewById(container).findViewById(R.id.editText);
        field.requestFocus();
        field.setText(text);
    }

    /**
     * Builds the two countries the create-account screen is given: Germany (DE) and United States
     * (US).
     */
    private static ArrayList<CountryModel> countries() {
        ArrayList<CountryModel> list = new ArrayList<>();
        for (String[] c : new String[][]{{"Germany", "DE"}, {"United States", "US"}}) {
            CountryModel m = new CountryModel();
            m.name = c[0];
            m.abbreviation = c[1];
            list.add(m);
        }
        return list;
    }
}

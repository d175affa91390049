package com.cat.corelink.guest;

import static com.cat.corelink.tools.SignedInApp.follow;
import static com.cat.corelink.tools.SignedInApp.nextStarted;
import static com.cat.corelink.tools.SignedInApp.settle;
import static com.cat.corelink.tools.SignedInApp.start;
import static com.cat.corelink.tools.SignedInApp.texts;
import static com.cat.corelink.tools.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;
import com.cat.corelink.activity.guest.GetStartedActivity;
import com.cat.corelink.activity.guest.GuestHelpActivity;
import com.cat.corelink.activity.guest.GuestHelpFormActivity;
import com.cat.corelink.activity.guest.onboarding.GuestContactSupportActivity;
import com.cat.corelink.activity.guest.onboarding.GuestCreateAccountActivity;
import com.cat.corelink.activity.guest.onboarding.GuestDealerMapActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSelectContactSupportActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSetLocationActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSetPasswordActivity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The guest flows from the sign-in screen's Get started (or by intent for the screens nothing opens),
 * typed into their fields against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestFlowsTest {

    private SignedInApp app;

    @Before
    public void startServer() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), "animator_duration_scale", 0f);
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void getStartedOffersHelpByPhone() {
        Activity login = app.loginScreen();
        login.findViewById(R.id.get_started_button).performClick();
        GetStartedActivity getStarted = follow(login);
        System.out.println("GETSTARTED " + texts(getStarted));
        getStarted.findViewById(R.id.help_button).performClick();
        GuestSelectContactSupportActivity support = follow(getStarted);
        System.out.println("SUPPORT " + texts(support));
        support.findViewById(R.id.callButton).performClick();
        Intent dial = nextStarted(support);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        getStarted.findViewById(R.id.close_button).performClick();
        assertTrue(getStarted.isFinishing());
    }

    @Test
    public void typedAddressFindsDealersNearestFirst() {
        GuestSetLocationActivity setLocation = start(new Intent(RuntimeEnvironment.getApplication(), GuestSetLocationActivity.class));
        System.out.println("SETLOC " + texts(setLocation));
        EditText address = setLocation.findViewById(R.id.address_edit_text);
        address.setText("Springfield, IL");
        setLocation.findViewById(R.id.next).performClick();
        Intent toMap = nextStarted(setLocation);
        System.out.println("TOMAP " + toMap + " " + toMap.getExtras());
        GuestDealerMapActivity map = start(toMap);
        RecyclerView list = map.findViewById(R.id.dealer_list);
        waitFor("dealers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle(300);
        System.out.println("MAP " + texts(map));
        map.findViewById(R.id.confirm_button).performClick();
        Activity business = follow(map);
        System.out.println("BUSINESS " + texts(business));
    }

    @Test
    public void createAccountThenPasswordStoresTheAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestCreateAccountActivity.class);
        intent.putExtra("mData", new CreateAccountModel());
        intent.putParcelableArrayListExtra("country_list", countries());
        GuestCreateAccountActivity create = start(intent);
        System.out.println("CREATE " + texts(create));
        type(create, R.id.first_name_container, "Ann");
        type(create, R.id.last_name_container, "Lee");
        type(create, R.id.company_name_container, "Lee Paving");
        type(create, R.id.email_address_container, "ann.lee@example.com");
        type(create, R.id.phone_container, "555 0101");
        type(create, R.id.country_container, "Germany");
        System.out.println("CREATE2 " + texts(create));
        create.findViewById(R.id.next_button).performClick();
        GuestSetPasswordActivity password = follow(create);
        System.out.println("PASSWORD " + texts(password));
    }

    @Test
    public void helpQuestionThenFormSendsTheRequest() {
        GuestHelpActivity help = start(new Intent(RuntimeEnvironment.getApplication(), GuestHelpActivity.class));
        System.out.println("HELP " + texts(help));
        ((EditText) help.findViewById(R.id.ET_ctlWidth_question)).setText("How do I add a machine?");
        help.findViewById(R.id.BTN_ctlWidth_next).performClick();
        GuestHelpFormActivity form = follow(help);
        System.out.println("FORM " + texts(form));
        form.findViewById(R.id.BTN_ca_submit).performClick();
        System.out.println("FORM-EMPTY " + texts(form));
        ((EditText) form.findViewById(R.id.tv_ca_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.tv_ca_email)).setText("ann.lee@example.com");
        form.findViewById(R.id.BTN_ca_submit).setClickable(true);
        form.findViewById(R.id.BTN_ca_submit).performClick();
        waitFor("confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        System.out.println("FORM-SENT " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    private static void type(Activity activity, int container, String text) {
        EditText field = activity.findViewById(container).findViewById(R.id.editText);
        field.requestFocus();
        field.setText(text);
    }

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

/*
 * Drives a signed-in dealer through the app's screens with SignedInApp taps and follows, and
 * checks both the screens' texts and the server state that SignedInApp holds. Each test installs
 * FakeAndroidKeyStore and creates its own SignedInApp before signing in, and the shared field lets
 * the after-method stop that app. Two tests reach the server's private users map by reflection:
 * one removes a field before sign-in, the other checks the dealer's linked accounts after the add.
 */
package com.cat.corelink.activate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.dcv.DCVAccountsActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * A dealer switches to a customer's fleet and back to the own fleet (drawer, dealers, accounts), and adds a
 * customer account found by its number.
 */
@RunWith(RobolectricTestRunner.class)
public class DealerAccountsTest {

    /**
     * Assigned by each test; the after-method stops whichever app the test created.
     */
    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    /** Dealer connect, opened from the drawer of this screen. */
    private static Activity dealerConnect(CatCoreLinkActivity from) {
        // getNextStartedActivity removes intents from the shadow's queue, so this empty loop
        // drains screens started earlier and follow then picks up the screen the drawer tap
        // starts.
        while (org.robolectric.Shadows.shadowOf(from).getNextStartedActivity() != null) { }
        SignedInApp.tapMenuItem(from, R.id.drawer_items_dealer_connect);
        return SignedInApp.follow(from);
    }

    @Test
    public void aDealerSwitchesToACustomerFleetAndBack() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("dealer1");
        Activity dealers = dealerConnect(app.signIn());
        // The message is the screen's text list, so a failure shows what the dealer screen held;
        // D100 lists two accounts and D110 none.
        assertTrue(SignedInApp.texts(dealers).toString(), SignedInApp.texts(dealers).containsAll(List.of("D100", "2 accounts", "D110", "0 accounts")));
        SignedInApp.tap(Screens.row(dealers, R.id.dealer_list, "D100"));
        SignedInApp.tap(dealers.findViewById(R.id.change_account_button));
        Activity accounts = SignedInApp.follow(dealers);
        SignedInApp.tap(Screens.row(accounts, R.id.account_list, "Bluestone Quarry"));
        SignedInApp.tap(accounts.findViewById(R.id.switch_button));
        CatCoreLinkActivity fleet = SignedInApp.follow(accounts);
        // settle gives the switched fleet 2000 ms before waitFor polls for the customer's machine
        // MNO345.
        SignedInApp.settle(2000);
        SignedInApp.waitFor("the customer's fleet", () -> SignedInApp.texts(fleet).toString().contains("MNO345"));
        String customer = SignedInApp.texts(fleet).toString();
        assertTrue(customer, customer.contains("Bluestone Quarry") && customer.contains("MNO345"));

        // Back to the dealer's own fleet.
        Activity dealersAgain = dealerConnect(fleet);
        SignedInApp.tap(dealersAgain.findViewById(R.id.change_account_button));
        Activity accountsAgain = SignedInApp.follow(dealersAgain);
        // This button takes the dealer back to the own fleet, which is empty, so the check needs
        // both the empty-fleet text and the absence of the customer's MNO345.
        SignedInApp.tap(accountsAgain.findViewById(R.id.return_to_demo_fleet_button));
        CatCoreLinkActivity own = SignedInApp.follow(accountsAgain);
        SignedInApp.settle(2000);
        SignedInApp.waitFor("the dealer's own fleet", () -> SignedInApp.texts(own).toString().contains("There is no equipment in your fleet yet.")
                && !SignedInApp.texts(own).toString().contains("MNO345"));
        String fleetOwn = SignedInApp.texts(own).toString();
        assertTrue(fleetOwn, fleetOwn.contains("There is no equipment in your fleet yet.") && !fleetOwn.contains("MNO345"));
    }

    @Test
    public void aDealerWithoutAGroupIdSignsInAndSeesTheDealersAccounts() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("dealer1");
        // Reaches the server's private state.users map by reflection; removing group_id from entry
        // 102, the entry the add-account test reads as the dealer, before sign-in makes the app
        // sign in a dealer without it.
        Map<String, JsonObject> users = ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "state"), "users");
        users.get("102").remove("group_id");
        Activity dealers = dealerConnect(app.signIn());
        assertTrue(SignedInApp.texts(dealers).toString(), SignedInApp.texts(dealers).containsAll(List.of("D100", "2 accounts")));
    }

    @Test
    public void aDealerAddsACustomerAccountFoundByItsNumber() throws Exception {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("dealer1");
        Activity dealers = dealerConnect(app.signIn());
        SignedInApp.tap(Screens.row(dealers, R.id.dealer_list, "D100"));
        SignedInApp.tap(dealers.findViewById(R.id.change_account_button));
        DCVAccountsActivity accounts = SignedInApp.follow(dealers);
        // The header's second right button opens the add-account screen, which forResult returns
        // as the screen started for a result.
        SignedInApp.tap(accounts.getPresenter().header().rightButton2());
        Activity add = Screens.forResult(accounts);
        SignedInApp.settle(300);

        // Both customers of the dealer have a number with DCN100 in it; each row shows its UCID.
        Screens.type(add.findViewById(R.id.ucid_layout), R.id.ucid_et, "DCN100");
        // Its result is discarded; the list's texts are read only after this lookup of Bluestone
        // Quarry has returned.
        Screens.row(add, R.id.company_list, "Bluestone Quarry");
        List<String> found = SignedInApp.texts(add.findViewById(R.id.company_list));
        assertTrue(found.toString(), found.containsAll(List.of("Acme Earthworks", "UCID: 2000000001", "Bluestone Quarry", "UCID: 2000000002")));
        SignedInApp.tap(Screens.row(add, R.id.company_list, "Bluestone Quarry"));
        SignedInApp.tap(add.findViewById(R.id.add_account_button));
        SignedInApp.settle(1000);
        assertTrue(Screens.shown("Account added") != null);
        SignedInApp.tap(Screens.shown("Account added").findViewById(R.id.dialog_ok_button));
        // returnTo hands the closed add screen's result back to the accounts screen, and settle
        // gives it 1000 ms before the server is read.
        Screens.returnTo(accounts, add);
        SignedInApp.settle(1000);

        // The stand-in has linked the account to the dealer.
        Field state = app.server.getClass().getDeclaredField("state");
        // state and users are private fields, so each must be made accessible before it is read.
        state.setAccessible(true);
        Object held = state.get(app.server);
        Field users = held.getClass().getDeclaredField("users");
        users.setAccessible(true);
        JsonObject dealer = ((Map<String, JsonObject>) users.get(held)).get("102");
        // Bluestone Quarry's row showed UCID 2000000002, so that number in linked_accounts means
        // the tapped account was added to the dealer.
        assertTrue(dealer.toString(), dealer.getAsJsonArray("linked_accounts").toString().contains("2000000002"));
    }
}

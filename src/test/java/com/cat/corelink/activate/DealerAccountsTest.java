package com.cat.corelink.activate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A dealer switches to a customer's fleet and back to the own fleet (drawer, dealers, accounts). */
@RunWith(RobolectricTestRunner.class)
public class DealerAccountsTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aDealerSwitchesToACustomerFleetAndBack() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("dealer1");
        CatCoreLinkActivity main = app.signIn();
        NavigationView drawer = main.findViewById(R.id.settings_drawer_view);
        while (org.robolectric.Shadows.shadowOf(main).getNextStartedActivity() != null) { }
        drawer.getMenu().performIdentifierAction(R.id.drawer_items_dealer_connect, 0);
        Activity dealers = SignedInApp.follow(main);
        assertTrue(SignedInApp.texts(dealers).toString(), SignedInApp.texts(dealers).containsAll(List.of("D100", "2 accounts", "D110", "0 accounts")));
        SignedInApp.tap(Screens.row(dealers, R.id.dealer_list, "D100"));
        SignedInApp.tap(dealers.findViewById(R.id.change_account_button));
        Activity accounts = SignedInApp.follow(dealers);
        SignedInApp.tap(Screens.row(accounts, R.id.account_list, "Bluestone Quarry"));
        SignedInApp.tap(accounts.findViewById(R.id.switch_button));
        CatCoreLinkActivity fleet = SignedInApp.follow(accounts);
        SignedInApp.settle(2000);
        SignedInApp.waitFor("the customer's fleet", () -> SignedInApp.texts(fleet).toString().contains("MNO345"));
        String customer = SignedInApp.texts(fleet).toString();
        assertTrue(customer, customer.contains("Bluestone Quarry") && customer.contains("MNO345"));

        // Back to the dealer's own fleet.
        NavigationView drawer2 = fleet.findViewById(R.id.settings_drawer_view);
        while (org.robolectric.Shadows.shadowOf(fleet).getNextStartedActivity() != null) { }
        drawer2.getMenu().performIdentifierAction(R.id.drawer_items_dealer_connect, 0);
        Activity dealers2 = SignedInApp.follow(fleet);
        SignedInApp.tap(dealers2.findViewById(R.id.change_account_button));
        Activity accounts2 = SignedInApp.follow(dealers2);
        SignedInApp.tap(accounts2.findViewById(R.id.return_to_demo_fleet_button));
        CatCoreLinkActivity own = SignedInApp.follow(accounts2);
        SignedInApp.settle(2000);
        SignedInApp.waitFor("the dealer's own fleet", () -> SignedInApp.texts(own).toString().contains("There is no equipment in your fleet yet.")
                && !SignedInApp.texts(own).toString().contains("MNO345"));
        String fleetOwn = SignedInApp.texts(own).toString();
        assertTrue(fleetOwn, fleetOwn.contains("There is no equipment in your fleet yet.") && !fleetOwn.contains("MNO345"));
    }
}

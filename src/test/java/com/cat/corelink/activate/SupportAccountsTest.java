/*
 * Drives the "support6" user through the drawer's account search: a query with no match must raise
 * the empty-results dialog, which is then dismissed, and a second query opens the account list.
 * Picking an account and tapping the switch button must reach a main screen whose text holds that
 * customer's name and one of its serials. The SignedInApp is created inside the test and stopped
 * after it.
 */
package com.cat.corelink.activate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A level-6 support user finds a customer account and views its fleet (drawer, search, accounts). */
@RunWith(RobolectricTestRunner.class)
public class SupportAccountsTest {

    /**
     * Assigned in the test body; stop() uses it after the test.
     */
    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aSupportUserFindsAnAccountAndViewsItsFleet() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("support6");
        CatCoreLinkActivity main = app.signIn();
        // Empties the queue of activities started during sign-in, so only intents started from the
        // drawer tap onward remain.
        while (org.robolectric.Shadows.shadowOf(main).getNextStartedActivity() != null) { }
        SignedInApp.tapMenuItem(main, R.id.drawer_items_find_scv);
        Activity search = SignedInApp.follow(main);
        // No account matches: the code's "no results" dialog.
        ((TextView) search.findViewById(R.id.itemEditView)).setText("Nomatch");
        SignedInApp.tap(search.findViewById(R.id.searchButton));
        // The expected message is read through the screen's text manager, so the check follows
        // whatever text that string id resolves to.
        String noResults = ((BaseActivity) search).getTextManager().getStringById(R.string.scv_search_empty_results_msg);
        SignedInApp.waitFor("the no-results dialog", () -> Screens.shown(noResults) != null);
        Screens.shown(noResults).dismiss();
        ((TextView) search.findViewById(R.id.itemEditView)).setText("Cedar");
        SignedInApp.tap(search.findViewById(R.id.searchButton));
        Activity accounts = SignedInApp.follow(search);
        SignedInApp.tap(Screens.row(accounts, R.id.account_list, "Cedar Paving"));
        SignedInApp.tap(accounts.findViewById(R.id.swicthButton));
        CatCoreLinkActivity fleet = SignedInApp.follow(accounts);
        SignedInApp.settle(2000);
        // Waits on the serial first; the assertion then also needs the customer's name and passes
        // the whole screen text as its failure message.
        SignedInApp.waitFor("the customer's fleet", () -> SignedInApp.texts(fleet).toString().contains("PQR678"));
        String customer = SignedInApp.texts(fleet).toString();
        assertTrue(customer, customer.contains("Cedar Paving Depot") && customer.contains("PQR678"));
    }
}

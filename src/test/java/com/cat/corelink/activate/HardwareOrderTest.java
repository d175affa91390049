/*
 * Signs in an owner and orders a box through the Devices tab, the hardware list, the order screen
 * and its shipping-address screen, ending at the thank-you dialog. The flow sits in a static
 * helper that needs only the main screen, while the test supplies the key store and the signed-in
 * app.
 */
package com.cat.corelink.activate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The owner orders a PL542 box for a machine from the Devices tab and gives the shipping address. */
@RunWith(RobolectricTestRunner.class)
public class HardwareOrderTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theOwnerOrdersABoxForAMachine() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
        orderABox(app.signIn());
    }

    /** From the Devices tab: orders a box for GHI789 (eligible for self-install) with a shipping address. */
    static void orderABox(CatCoreLinkActivity main) {
        Screens.devicesTab(main);
        SignedInApp.tap(main.findViewById(R.id.purchaseModule).findViewById(R.id.activateButton));
        Activity hardware = SignedInApp.follow(main);
        SignedInApp.tap(Screens.row(hardware, R.id.self_install_list_view, "GHI789"));
        // Tapping the GHI789 row starts the order screen for a result, and the order screen starts
        // the address screen the same way.
        Activity order = Screens.forResult(hardware);
        assertTrue(SignedInApp.texts(order).toString(), SignedInApp.texts(order).containsAll(List.of("CAT D6", "GHI789")));
        SignedInApp.tap(order.findViewById(R.id.shipping));
        Activity address = Screens.forResult(order);
        Screens.type(address.findViewById(R.id.act_hsia_shipto), R.id.clargs_edittext_field, "12 Quarry Road");
        Screens.type(address.findViewById(R.id.act_hsia_city), R.id.clargs_edittext_field, "Peoria");
        Screens.type(address.findViewById(R.id.act_hsia_state), R.id.clargs_edittext_field, "IL");
        Screens.type(address.findViewById(R.id.act_hsia_zip), R.id.clargs_edittext_field, "61602");
        SignedInApp.tap(address.findViewById(R.id.act_hsia_submit));
        // returnTo delivers the address screen's result to the order screen, which then shows the
        // four fields joined as street, city, comma, state and zip: 12 Quarry Road Peoria, IL
        // 61602.
        Screens.returnTo(order, address);
        assertTrue(SignedInApp.texts(order).toString(), SignedInApp.texts(order).contains("12 Quarry Road Peoria, IL 61602"));
        SignedInApp.tap(order.findViewById(R.id.submit));
        // The order counts as placed once the dialog with this title shows.
        SignedInApp.waitFor("the thank-you dialog", () -> Screens.shown("Thank you for your purchase!") != null);
    }
}

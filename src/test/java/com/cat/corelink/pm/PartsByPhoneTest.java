package com.cat.corelink.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.pccweb.PCCInvocaActivity;
import com.cat.corelink.pccweb.PCCWebViewActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import common.ModuleUtils;

/**
 * Parts for a machine of a dealer that takes orders by phone (dealer code B420): the parts button
 * of the equipment detail offers the call first; the call opens the dialer, and ordering online
 * goes on to the parts store page of the machine's serial number.
 */
@RunWith(RobolectricTestRunner.class)
public class PartsByPhoneTest {

    private SignedInApp app;

    @Before
    public void startBackend() {
        app = new SignedInApp("regular2");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void thePartsButtonOffersTheCallThenTheStore() {
        CatCoreLinkActivity main = app.signIn();
        EquipmentDetailActivity.start(main, main.getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey("RHL730", "CAT")));
        EquipmentDetailActivity detail = SignedInApp.follow(main);
        while (Shadows.shadowOf(detail).getNextStartedActivity() != null) {
            // drop screens started before the tap
        }
        SignedInApp.tap(detail.findViewById(R.id.buy_parts));
        Intent toPhone = SignedInApp.nextStarted(detail);
        assertEquals(PCCInvocaActivity.class.getName(), toPhone.getComponent().getClassName());
        PCCInvocaActivity phone = SignedInApp.start(toPhone);
        List<String> texts = SignedInApp.texts(phone);
        assertTrue(texts.toString(), texts.containsAll(List.of("Call the parts store", "Call now", "Order online")));
        assertTrue(texts.toString(), texts.contains("Call the parts store for help with your order.\nor\nOrder the parts online from the parts store."));

        SignedInApp.tap(phone.findViewById(R.id.call_button));
        Intent dial = SignedInApp.nextStarted(phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:555-555-0100"), dial.getData());

        SignedInApp.tap(phone.findViewById(R.id.confirm_button));
        assertTrue(phone.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(phone).getResultCode());
        Shadows.shadowOf(detail).receiveResult(toPhone, Activity.RESULT_OK, null);
        PCCWebViewActivity store = SignedInApp.follow(detail);
        WebView web = store.findViewById(R.id.pcc_web_view);
        Uri page = Uri.parse(Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("RHL730", page.getQueryParameter("serialNumber"));
        assertTrue(page.toString(), page.toString().startsWith(System.getProperty("corelink.server")));

        // The page loads; at its first page the store can't go back or forward.
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        SignedInApp.settle(300);
        assertFalse(store.findViewById(R.id.btn_back).isClickable());
        assertFalse(store.findViewById(R.id.pinned_id_00fb).isClickable());
        // The user follows the page's link to the cart: back takes the store to the serial's page, forward to the
        // cart again, reload loads it anew.
        String cart = System.getProperty("corelink.server") + "/store/cart?dealer=D100";
        Shadows.shadowOf(web).pushEntryToHistory(page.toString());
        Shadows.shadowOf(web).pushEntryToHistory(cart);
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        SignedInApp.tap(store.findViewById(R.id.btn_back));
        assertEquals(page.toString(), web.getUrl());
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        SignedInApp.tap(store.findViewById(R.id.pinned_id_00fb));
        assertEquals(cart, web.getUrl());
        SignedInApp.tap(store.findViewById(R.id.pcc_reload));
        assertEquals(1, Shadows.shadowOf(web).getReloadInvocations());
        // Leaving the store then asks first, and closes the page.
        SignedInApp.tap(store.findViewById(R.id.pcc_return_button));
        SignedInApp.settle(300);
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(SignedInApp.texts(leave.getWindow().getDecorView()).contains("Leave the parts store? Your cart is kept."));
        SignedInApp.tap(leave.findViewById(R.id.dialog_ok_button));
        assertTrue(store.isFinishing());
    }
}

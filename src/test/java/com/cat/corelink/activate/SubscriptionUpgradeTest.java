package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.subscription.upgrade.ChooseSubOptionsActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The owner asks for a subscription upgrade of a machine: level, then reporting frequency, then the
 * request (opened as the machine's detail screen opens it, by intent with the machine's key).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionUpgradeTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theOwnerRequestsAnUpgrade() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        String key = null;
        for (CatAssetModel asset : main.getUserManager().getEquipmentList()) {
            if ("ABC123".equals(asset.serialNumber)) {
                key = asset.getUniqueAssetKey();
            }
        }
        Activity level = SignedInApp.start(new Intent(main, ChooseSubOptionsActivity.class).putExtra("uniqueAssetKey", key)
                .putExtra("currentSubscriptionType", "Cat Daily").putExtra("frequencyTitle", "Daily").putExtra("subscriptionsTitle", "Cat Daily"));
        assertTrue(SignedInApp.texts(level).toString(), SignedInApp.texts(level).contains("EX-01 320"));
        SignedInApp.tap(level.findViewById(R.id.second_view_container));
        Activity freq = Screens.forResult(level);
        SignedInApp.tap(freq.findViewById(R.id.third_view_container));
        SignedInApp.tap(freq.findViewById(R.id.request_upgrade));
        SignedInApp.waitFor("the confirmation", () -> Screens.shown("Cat essentials value") != null);
        SignedInApp.tap(Screens.shown("Cat essentials value").findViewById(2131361985));
        // The request is stored and the upgrade flow closes.
        SignedInApp.waitFor("the request", freq::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(freq).getResultCode());
    }
}

package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.model.module.IModule.ModuleType;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.ModuleUtils;

/**
 * The owner asks for a subscription upgrade of a machine from the upgrade button of its detail's fuel
 * card: level, then reporting frequency, then the request, confirmed against the current subscription.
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
        EquipmentDetailActivity.start(main, main.getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey("ABC123", "CAT")));
        EquipmentDetailActivity detail = SignedInApp.follow(main);
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // drop screens started before the tap
        }
        SignedInApp.tap(fuelCard(detail).findViewById(R.id.upgrade_unlock));
        Activity level = SignedInApp.follow(detail);
        assertTrue(SignedInApp.texts(level).toString(), SignedInApp.texts(level).contains("EX-01 320"));
        SignedInApp.tap(level.findViewById(R.id.second_view_container));
        Activity freq = Screens.forResult(level);
        SignedInApp.tap(freq.findViewById(R.id.third_view_container));
        SignedInApp.tap(freq.findViewById(R.id.request_upgrade));
        SignedInApp.waitFor("the confirmation", () -> Screens.shown("Cat Essentials") != null);
        // From the machine's subscription and reporting frequency to the chosen ones.
        String confirm = SignedInApp.texts(Screens.shown("Cat Essentials").getWindow().getDecorView()).toString();
        assertTrue(confirm, confirm.contains("Cat Basic | Hourly"));
        SignedInApp.tap(Screens.shown("Cat Essentials").findViewById(R.id.pinned_id_00c1));
        // The request is stored and the upgrade flow closes.
        SignedInApp.waitFor("the request", freq::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(freq).getResultCode());
    }

    /** The fuel card of the detail (a Basic machine's offer of the fuel level). */
    private static View fuelCard(EquipmentDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.filterList);
        SignedInApp.waitFor("the fuel card", () -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (list.getAdapter().getItemViewType(i) == ModuleType.FUEL_UPSELL_LEVEL.ordinal()) {
                    list.scrollToPosition(i);
                    return list.findViewHolderForAdapterPosition(i) != null;
                }
            }
            return false;
        });
        for (int i = 0; ; i++) {
            if (list.getAdapter().getItemViewType(i) == ModuleType.FUEL_UPSELL_LEVEL.ordinal()) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
    }
}

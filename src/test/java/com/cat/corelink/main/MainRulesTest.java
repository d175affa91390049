/*
 * Checks three rules directly, without signing in, under Robolectric for its application context.
 * The rules are: how CatNotificationIntentManager turns a notification type and payload into an
 * Intent, how CatAssetValidator matches an asset against one filter group, and how
 * ModuleUtils.sort orders the fleet by the id the user displays. The asset() and group() helpers
 * build the models and fill in only the fields these tests use.
 */
package com.cat.corelink.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatNotifPreferences;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.notifications.CatNotificationIntentManager;
import com.cat.corelink.notifications.CatNotificationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import common.ModuleUtils;
import o.CatAssetValidator;
import o.FeatureOptions;
import o.Option;
import o.OptionGroup;

/** The rules the main screen rests on: notification routing, filter matching and fleet order. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {

    @Test
    public void aNotificationOpensItsScreen() {
        // A type-5 notification with a payload leads to the equipment detail screen, and the
        // payload's serial and fault level travel as extras.
        CatNotificationResult faults = new CatNotificationResult();
        faults.screen_id = 5;
        faults.serial_number = "ABC123";
        faults.makeType = "CAT";
        faults.faultCodeLevel = 3;
        Intent intent = new CatNotificationIntentManager(RuntimeEnvironment.getApplication(), 5, faults).getIntent();
        assertEquals(EquipmentDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("Faults Screen", false));
        assertEquals("ABC123", intent.getStringExtra("serial"));
        assertEquals(3, intent.getIntExtra("fault_code_level", 0));

        // Without a payload the type alone picks the screen: 6 is the notifications tab.
        Intent tab = new CatNotificationIntentManager(RuntimeEnvironment.getApplication(), 6, null).getIntent();
        assertEquals(CatCoreLinkActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(6, tab.getIntExtra("screen_id", 0));
        assertTrue(tab.getBooleanExtra("Notifications Screen", false));
    }

    @Test
    public void aFilterKeepsTheAssetsInItsBands() {
        CatAssetValidator validator = new CatAssetValidator();
        // With only Low on, a fuel level of 18 passes and 62 fails; turning High on as well keeps
        // Low, so 90 passes while 80 falls in neither band.
        OptionGroup fuel = group(FeatureOptions.OptionMode.Fuel, Option.Low.name());
        assertTrue(validator.validateAssetFilter(asset("A", null, 18, false), fuel));
        assertFalse(validator.validateAssetFilter(asset("B", null, 62, false), fuel));
        fuel.options.put(Option.High.name(), true);
        assertTrue(validator.validateAssetFilter(asset("C", null, 90, false), fuel));
        assertFalse(validator.validateAssetFilter(asset("D", null, 80, false), fuel));

        // Both assets have fuel 0, so the favorite flag alone decides the result.
        OptionGroup favorites = group(FeatureOptions.OptionMode.Favorites, Option.Favorites.name());
        assertTrue(validator.validateAssetFilter(asset("E", null, 0, true), favorites));
        assertFalse(validator.validateAssetFilter(asset("F", null, 0, false), favorites));
    }

    @Test
    public void theFleetIsOrderedByTheIdTheUserShows() {
        // Serial order and display-id order differ: GHI789's dz-03 comes first by id but last by
        // serial, so each assertion shows which key was used. The expected dz-03 before EX-01 is
        // an order that a plain case-sensitive string comparison would not give.
        List<CatAssetModel> fleet = new ArrayList<>(Arrays.asList(
                asset("GHI789", "dz-03", 0, false), asset("ABC123", "EX-01", 0, false), asset("DEF456", "WL-02", 0, false)));
        CatUserModel user = new CatUserModel();
        user.notif_preferences = new CatNotifPreferences();
        // With asset_id_primary true, both the order and the displayed id follow equipment_id;
        // with false, both follow the serial number.
        user.notif_preferences.asset_id_primary = true;
        assertEquals(Arrays.asList("dz-03", "EX-01", "WL-02"), ids(ModuleUtils.sort(fleet, user), user));
        user.notif_preferences.asset_id_primary = false;
        assertEquals(Arrays.asList("ABC123", "DEF456", "GHI789"), ids(ModuleUtils.sort(fleet, user), user));
    }

    /**
     * Maps each asset to what getPrimaryDisplayId returns for this user, so one list comparison
     * checks the order and the displayed id together.
     */
    private static List<String> ids(List<CatAssetModel> fleet, CatUserModel user) {
        List<String> ids = new ArrayList<>();
        for (CatAssetModel asset : fleet) {
            ids.add(ModuleUtils.getPrimaryDisplayId(asset, user));
        }
        return ids;
    }

    /**
     * Builds a group of the given mode with one option on; the options map stays mutable so a test
     * can switch on more options later, as the fuel case does with High.
     */
    private static OptionGroup group(FeatureOptions.OptionMode mode, String option) {
        OptionGroup group = new OptionGroup();
        group.mode = mode;
        group.options = new HashMap<>();
        group.options.put(option, true);
        return group;
    }

    private static CatAssetModel asset(String serial, String id, double fuel, boolean favorite) {
        CatAssetModel asset = new CatAssetModel();
        asset.serialNumber = serial;
        asset.equipment_id = id;
        asset.fuelLevel = fuel;
        asset.favorite = favorite;
        return asset;
    }
}

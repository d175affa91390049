package com.cat.corelink.wear;

import static com.cat.corelink.tools.SignedInApp.settle;
import static com.cat.corelink.tools.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.ConfigPaths;
import o.WatchAsset;
import stubs.watch.ShadowWearable;
import stubs.watch.WatchStandIn;

/**
 * With a user signed in on the phone, the watch asks the phone's listener service whether a user is
 * signed in, then for the assets and the strings; each answer reaches the watch through the data
 * layer, the assets being the signed-in user's connected machines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearable.class)
public class WearServiceTest {

    private SignedInApp app;

    @Before
    public void startServer() {
        app = new SignedInApp("regular1");
        // The user allows location when the app asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        // Stops the server and clears the properties the constructor set.
        app.stop();
    }

    @Test
    public void watchGetsLoginStateAssetsAndStringsOfTheSignedInUser() {
        // Reset before sign-in, as the assets the equipment list sends during sign-in are part of
        // the count taken below.
        WatchStandIn watch = WatchStandIn.reset();
        CatCoreLinkActivity main = app.signIn();
        // Polls every 20 ms, up to 1000 times, until the user's fleet has loaded.
        waitFor("the fleet", () -> !main.getAssetManager().getAssetList().isEmpty());
        CoreLinkApplication application = (CoreLinkApplication) main.getApplication();
        WearService service = Robolectric.buildService(WearService.class).create().get();

        watch.send(service, ConfigPaths.LOGIN_REQUEST_PATH);
        // Read right after send with no settle, so the login answer must be recorded within the
        // send call.
        WatchStandIn.Message answer = watch.messages().get(watch.messages().size() - 1);
        assertEquals(WatchStandIn.NODE_ID, answer.nodeId);
        assertEquals(ConfigPaths.LOG_IN_PATH, answer.path);

        // The equipment list has sent the fleet once already; the request sends it again.
        int sentBefore = watch.items(ConfigPaths.ASSETS_PATH).size();
        watch.send(service, "/data/MESSAGE_REQUEST_ASSETS");
        // The asset answer needs this time on the looper before it is recorded, unlike the login
        // and strings answers.
        settle(200);
        List<WatchStandIn.Item> assetItems = watch.items(ConfigPaths.ASSETS_PATH);
        // Exactly one new assets item per request.
        assertEquals(sentBefore + 1, assetItems.size());
        List<WatchAsset> sent = new Gson().fromJson(assetItems.get(assetItems.size() - 1).dataMap.getString(ConfigPaths.ASSETS_LIST),
                new TypeToken<List<WatchAsset>>() {}.getType());
        List<String> expected = new ArrayList<>();
        for (CatAssetModel asset : ((CatUserModel) application.getUserManager().getUserData()).equipment) {
            // Machines with a subscription level above zero are the connected ones, and only they
            // are expected on the watch.
            if (asset.subscription_level > 0) {
                expected.add(asset.serialNumber);
            }
        }
        assertFalse(expected.isEmpty());
        List<String> serials = new ArrayList<>();
        for (WatchAsset asset : sent) {
            // Both display ids go into one string, and the check below searches the whole list's
            // text, so a serial counts as sent whichever id holds it: serial ABC123 is found in
            // "Loader ABC123".
            serials.add(asset.primaryDisplayId + " " + asset.secondaryDisplayId);
            assertNotNull(asset.meterReading);
        }
        // Equal counts on top of each serial being found mean no machine outside the connected
        // ones was sent.
        assertEquals(expected.size(), sent.size());
        for (String serial : expected) {
            assertTrue(serial + " not sent: " + serials, serials.toString().contains(serial));
        }

        int stringsBefore = watch.items(ConfigPaths.STRINGS_PATH).size();
        watch.send(service, "/data/MESSAGE_REQUEST_STRINGS");
        List<WatchStandIn.Item> stringItems = watch.items(ConfigPaths.STRINGS_PATH);
        assertEquals(stringsBefore + 1, stringItems.size());
        Map<String, String> strings = new Gson().fromJson(stringItems.get(stringItems.size() - 1).dataMap.getString(ConfigPaths.STRINGS),
                new TypeToken<Map<String, String>>() {}.getType());
        // The strings sent must match the app's text manager, and the value is also fixed at "h",
        // so a missing string fails both ways.
        assertEquals(main.getTextManager().getStringByName("watch_hours_abbreviation"), strings.get("watch_hours_abbreviation"));
        assertEquals("h", strings.get("watch_hours_abbreviation"));

        // Signed out, the phone answers the watch's login query with the signed-out path.
        application.getUserPreferences().setWatchLogin(false);
        // With the watch-login preference cleared, the same request must now get the logged-out
        // path as its latest message.
        watch.send(service, ConfigPaths.LOGIN_REQUEST_PATH);
        assertEquals(ConfigPaths.LOG_OUT_PATH, watch.messages().get(watch.messages().size() - 1).path);
    }
}

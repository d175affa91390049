package abbi.io.abbisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.jsbridge.WebBridge;
import abbi.io.abbisdk.model.WMPromotionObject;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.webkit.WebMessage;
import android.webkit.WebView;
import android.widget.TextView;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import stubs.abbi.AbbiServer;

/**
 * The SDK's jobs against its backend stand-in, reached through the proxy gateway as the app's manager sets it.
 * Runs in name order: the offline test goes first, before stopped runs of other tests can leave event files
 * (written under another test's key) in the shared events folder.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = Application.class)
public class SdkJobsTest {
    static final String KEY = "corelink-guide-key";
    static AbbiServer server;
    ActivityController<? extends Activity> screen;

    /** A host screen with the two views the walk-thru names: the fleet's title and its menu button. */
    public static class FleetScreen extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            ImageView menu = new ImageView(this);
            menu.setId(com.cat.corelink.R.id.iv_fleet_header_left_icon);
            root.addView(menu, new LinearLayout.LayoutParams(120, 120));
            TextView title = new TextView(this);
            title.setId(com.cat.corelink.R.id.tv_fleet_header_title);
            title.setText("Assets");
            root.addView(title, new LinearLayout.LayoutParams(400, 120));
            setContentView(root);
        }
    }

    /** A host screen that shows one of its pages in a WebView. */
    public static class WebScreen extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            setContentView(new WebView(this));
        }
    }

    @BeforeClass
    public static void startServer() {
        server = AbbiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopSdk() throws Exception {
        // leave Power Mode first: the SDK does not stop while an editor state is up
        StateManager.getInstance().deactivate();
        ABBI.stop();
        // the fetches that the stop cut short end first (they write on into the stores)
        if (ExecutorManager.getNetworkExecutor().isShutdown()) {
            ExecutorManager.getNetworkExecutor().awaitTermination(30, TimeUnit.SECONDS);
        }
        // let the stopped run finish its writes before the next test's run sets up its own files
        await(() -> ExecutorManager.parallelExecutor.getActiveCount() == 0 && ExecutorManager.parallelExecutor.getQueue().isEmpty());
        // each test has its own Application; the SDK keeps the one it started with in statics
        AbbiSdk.lifecycleObserver = null;
        AbbiSdk.application = null;
        // and its own application type (a hybrid start leaves its flag and the bridge's page behind)
        SdkSettings.setHybrid(false);
        WebBridge.getInstance().reset();
        // and its own screen: the stopped run may have kept this one as the current activity
        if (screen != null) {
            screen.close();
        }
        ActivityHolder.getInstance().setCurrentActivity(null);
        // the next start decides nothing before its campaign list is in, as in a new process
        Field dataNotFetched = CampaignManager.class.getDeclaredField("dataNotFetched");
        dataNotFetched.setAccessible(true);
        ((AtomicBoolean) dataNotFetched.get(CampaignManager.getInstance())).set(true);
    }

    /** Waits until the state is reached once (a later task of the SDK may leave it again). */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600; i++) {
            if (done.call()) {
                return;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        fail("timed out");
    }

    FleetScreen startSdk() throws Exception {
        return startSdk(FleetScreen.class, null);
    }

    /** Starts the SDK as a host of this application type (null: a native app) does, with this screen up. */
    <T extends Activity> T startSdk(Class<T> screenType, ABBIFlags applicationType) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WMStartOptions options = new WMStartOptions(KEY, "corelink-guide-secret", app);
        options.setUserId("cat-42");
        options.setProxyGatewayURL("http://127.0.0.1:" + server.port() + "/gateway");
        options.setProxyGatewayMode(WMProxyOptionMode.WM_PROXY_OPTION_MODE_ALL);
        if (applicationType != null) {
            options.setApplicationType(applicationType);
        }
        long sessions = sessionsStarted();
        // the SDK starts with the screen up, as the app starts it after the sync (a screen that starts
        // while the SDK registers is counted twice and never goes to the background)
        ActivityController<T> started = Robolectric.buildActivity(screenType).setup();
        screen = started;
        // a fetch of the run stopped before, ending late, may have taken that run's Application back
        // into the statics and built the SDK's store manager again with its key, which this test's
        // Application can't read (the campaign list then never ends): this start builds its own, as in
        // a new process
        AbbiSdk.application = null;
        PromoManager.resetInstance();
        ABBI.start(options);
        // the session starts once the campaign list is in
        await(() -> sessionsStarted() > sessions);
        return started.get();
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    View shown(Activity activity, String text) throws Exception {
        await(() -> find(activity.getWindow().getDecorView(), text) != null);
        return find(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void startsWithTheRemoteConfigAndOpensASession() throws Exception {
        startSdk();
        assertEquals(2, ActivityHolder.getInstance().getConfig().getCaps().optInt("max_session_static_imps"));
    }

    @Test
    public void shoutOutCtaOpensItsLink() throws Exception {
        FleetScreen activity = startSdk();
        SignedInApp.tap(shown(activity, "Show me"));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://help.corelink.example/fleet", opened.getDataString());
    }

    @Test
    public void walkThruTooltipPointsAtTheNamedView() throws Exception {
        FleetScreen activity = startSdk();
        ABBI.trigger("add_machine");
        View tip = shown(activity, "Your machines are listed under Assets");
        while (!(tip instanceof PromotionTooltipView)) {
            tip = (View) tip.getParent();
        }
        assertSame(activity.findViewById(com.cat.corelink.R.id.tv_fleet_header_title), ((PromotionTooltipView) tip).anchorView);
    }

    @Test
    public void surveyAnswerReachesTheServerAsUserAttribute() throws Exception {
        FleetScreen activity = startSdk();
        ABBI.trigger("fleet_survey");
        SignedInApp.tap(shown(activity, "More than 10"));
        SignedInApp.tap(shown(activity, "Send"));
        // the answer is stored as survey_<campaign>_<cta>_<type> = index of the chosen option
        await(() -> attribute("survey_1003_2_radio") != null);
        assertEquals(1, attribute("survey_1003_2_radio").getAsInt());
    }

    @Test
    public void analyticsKeptOfflineAreSentAtTheNextStart() throws Exception {
        startSdk();
        // drop files that SDK runs of earlier tests (other Applications, other keys) left behind
        AbbiSdkApi.getInstance().storedEvents.clearAllFiles();
        await(() -> AbbiSdkApi.getInstance().storedEvents.listEventFiles() == null
                || AbbiSdkApi.getInstance().storedEvents.listEventFiles().length == 0);
        try (ServerSocket s = new ServerSocket(0)) {
            ApiClient.setProxyGatewayUrl("http://127.0.0.1:" + s.getLocalPort() + "/gateway");
        }
        HashMap<String, Object> props = new HashMap<>();
        props.put("model", "320");
        ABBI.sendTrackedEvent("machine_added", props);
        // the goal is kept while the server can't be reached
        OfflineEventStore store = AbbiSdkApi.getInstance().storedEvents;
        await(() -> {
            synchronized (store) {
                return store.pendingEvents.stream().anyMatch(e -> "machine_added".equals(e.optString("goal_id")));
            }
        });
        // going to the background writes the kept events to a file
        screen.pause().stop();
        await(() -> AbbiSdkApi.getInstance().storedEvents.readOldestEvents() != null);
        stopSdk();
        startSdk();
        await(() -> sent(e -> "machine_added".equals(str(e, "goal_id")) && "1".equals(str(e, "offline"))) > 0);
    }

    @Test
    public void campaignSavedInPowerModeIsServedAtTheNextStart() throws Exception {
        startSdk();
        SessionHolder2 session = new SessionHolder2(StateManager.getInstance());
        MfaLoginController login = new MfaLoginController(session);
        JSONObject[] answer = new JSONObject[1];
        PromotionService.ResponseCallback callback = new PromotionService.ResponseCallback() {
            public void onResponse(JSONObject data) {
                answer[0] = data;
            }

            public void onError(Error error) {
            }
        };
        login.requestLogin("editor@corelink.example", "guide-editor-1", callback);
        await(() -> answer[0] != null);
        login.applyLinkedPromotion(answer[0]);
        answer[0] = null;
        new PromotionService().loginPowerMode(login.buildMfaParams("246810"), callback, session.getUserSession().getMfaUrl());
        await(() -> answer[0] != null);
        session.getUserSession().applyLoginResponse(answer[0]);

        await(() -> stored("1002") != null);
        StepPromotionObject walk = (StepPromotionObject) stored("1002");
        new SaveEditController(session, "Add a machine (edited)", "", walk, new HashMap<>());
        await(() -> server.app(KEY).campaigns.size() == 12);
        stopSdk();
        startSdk();
        await(() -> stored("5001") != null);
        assertTrue(stored("5001").isWalkthrough());
    }

    @Test
    public void smartWalkThruEndsWhereItsSplitTakesNoStep() throws Exception {
        // a Smart Walk-Thru that opens with a split: German speakers go on to a tip, the others' branch ends it
        JsonObject tour = new JsonParser().parse("{\"_id\": 1090, \"name\": \"German tip\", \"revision_id\": 1, \"cap\": 1,"
                + " \"priority\": 1, \"trigger\": -1, \"key\": \"german_tip\", \"type\": 3, \"enabled\": true,"
                + " \"filter\": {\"expression\": \"\"}, \"context\": {\"id\": \"90\"},"
                + " \"steps_filter\": {\"51\": \"ABBI(locale) == 'de_de'\"},"
                + " \"content\": {\"cls\": \"SWT\", \"version\": 1, \"initial_step_id\": 1, \"steps\": ["
                + " {\"step_uuid\": 1, \"stepType\": 5, \"filter_id\": \"51\", \"next_step_map\": {\"yes\": 2, \"no\": -1}},"
                + " {\"step_uuid\": 2, \"elementid\": 21, \"stepType\": 1, \"view_id\": \"31\","
                + " \"style\": {\"enabled\": false, \"position\": \"bottom\"},"
                + " \"widgets\": {\"1\": {\"type\": \"text\", \"uuid\": \"1\", \"text\": \"Ihre Maschinen\"}}}]}}").getAsJsonObject();
        synchronized (server) {
            server.app(KEY).campaigns.put(1090L, tour);
        }
        try {
            startSdk();
            ABBI.trigger("german_tip");
            // the walk-thru ends as done, as at its last step
            await(() -> sent(e -> "1090".equals(str(e, "promotion_id")) && "abbi://ok".equals(str(e, "clk_type"))) > 0);
        } finally {
            synchronized (server) {
                server.app(KEY).campaigns.remove(1090L);
            }
        }
    }

    @Test
    public void stoppedSimulationGoesBackToTheUsersId() throws Exception {
        startSdk();
        assertEquals("cat-42", PromoManager.getInstance().userId);
        // a simulation as a new user, as Power Mode stores it before the app starts again in simulate mode
        PromoManager.getInstance().saveStorageValue("POWER_MODE_SIMULATE_DEVICE_ID", "simulate_1");
        PromoManager.getInstance().saveStorageValue("POWER_MODE_SIMULATE_PROMOTIONS", "1001,");
        stopSdk();
        startSdk();
        assertEquals("simulate_1", PromoManager.getInstance().userId);
        new SimulateModeController(new SessionHolder2(StateManager.getInstance())).resetSimulation();
        assertEquals("cat-42", PromoManager.getInstance().userId);
    }

    @Test
    public void staticCampaignsStopAtTheSessionCapFromTheConfig() throws Exception {
        startSdk();
        ImpressionTracker.CappingState state = new ImpressionTracker.CappingState();
        state.count = 1;
        assertTrue(PromoUtils.isValidCapping("1001", state));
        state.impressionCounts.put("1001", 3);
        assertFalse(PromoUtils.isValidCapping("1001", state));
        state.impressionCounts.clear();
        state.count = 2;
        assertFalse(PromoUtils.isValidCapping("1001", state));
    }

    @Test
    public void variantOfAnAbTestIsChosenAndReported() throws Exception {
        startSdk();
        // the variants listed are the ones left out of this user's campaigns
        List<String> leftOut = PromotionStore2.getInstance().manager.abTesting.getVariants();
        assertEquals(1, leftOut.size());
        String chosen = leftOut.contains("1006") ? "1007" : "1006";
        await(() -> attribute("abtest_maintenance_tip") != null
                && chosen.equals(attribute("abtest_maintenance_tip").getAsJsonObject().get("campaign").getAsString()));
    }

    @Test
    public void deepLinkActsOnlyForThisAppKey() throws Exception {
        startSdk();
        DeepLinkHandler.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("com.walkme.other-key://wm/set_user_attribute?tier=gold")));
        DeepLinkHandler.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("com.walkme." + KEY + "://wm/set_user_attribute?fleet=large")));
        await(() -> "large".equals(UserData.getInstance().getCounters().getAttribute("fleet")));
        assertNull(UserData.getInstance().getCounters().getAttribute("tier"));
    }

    @Test
    public void pageOfAHybridAppReachesTheSdkOverTheBridge() throws Exception {
        WebScreen activity = startSdk(WebScreen.class, ABBIFlags.ABBI_APP_HYBRID);
        ShadowWebView page = shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // the page's bridge script answers the SDK that it is loaded; the SDK then hands the page its port
        await(() -> page.getLastEvaluatedJavascript() != null && page.getLastEvaluatedJavascript().contains("isBridgeLoaded"));
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        await(() -> !page.getCreatedPorts().isEmpty()
                && !ReflectionHelpers.<List<?>>getField(WebBridge.getInstance().bridgeInterface, "mScreenListeners").isEmpty());
        // the page tells of its screen, and the SDK reports the view it moved to
        page.getCreatedPorts().get(0)[1].postMessage(new WebMessage("{\"handler\":\"onScreenChange\",\"data\":\"https://parts.corelink.example/cart\"}"));
        await(() -> sent(e -> "view_transition".equals(str(e, "type")) && String.valueOf(str(e, "to_view")).contains("parts.corelink.example")) > 0);
    }

    /** The campaign as the SDK built it from its Room cache (read off the main thread, as the SDK does). */
    static WMPromotionObject stored(String id) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> PromotionStore2.getInstance().getPromotionById(id)).get();
    }

    static long sessionsStarted() {
        return sent(e -> "session_started".equals(str(e, "type")));
    }

    /** How many of the events the stand-in stored match (read while it stores none: it stores them under its lock). */
    static long sent(Predicate<JsonObject> event) {
        synchronized (server) {
            return server.app(KEY).events.stream().filter(event).count();
        }
    }

    /** A user attribute of cat-42 as the stand-in stored it from the "users" posts. */
    static JsonElement attribute(String name) {
        synchronized (server) {
            JsonObject user = server.app(KEY).users.get("cat-42");
            return user == null || !user.has("__attributes__") ? null : user.getAsJsonObject("__attributes__").get(name);
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}

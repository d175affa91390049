package com.cat.corelink.abbi;

import static org.junit.Assert.assertEquals;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import abbi.io.abbisdk.ExecutorManager;
import abbi.io.abbisdk.OfflineEventStore;
import abbi.io.abbisdk.api.AbbiSdkApi;

/**
 * The guidance card's click made while the phone has no network, after sign-in and the fleet sync as a
 * regular user: the SDK keeps the event, writes what it kept to a file when the app goes to the
 * background, and sends that file, marked offline, once when the app starts again with the network back.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineEventsTest {

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void clickKeptOfflineIsSentAtTheNextStart() {
        CatCoreLinkActivity main = app.signIn();
        SignedInApp.waitFor("the guidance card", () -> SignedInApp.texts(main).contains("Show me"));

        app.guide.network(false);
        SignedInApp.tap(GuideApp.find(main.getWindow().getDecorView(), "Show me"));
        OfflineEventStore store = AbbiSdkApi.getInstance().storedEvents;
        SignedInApp.waitFor("the click kept", () -> {
            synchronized (store) {
                return store.pendingEvents.stream().anyMatch(e -> isCardClick(e.optString("type"), e.optString("promotion_id")));
            }
        });
        GuideApp.toTheBackground();
        SignedInApp.waitFor("the kept events in a file", () -> inFile(store.readOldestEvents()));
        assertEquals(0, app.events(e -> isCardClick(GuideApp.str(e, "type"), GuideApp.str(e, "promotion_id"))));

        app.guide.network(true);
        app.nextStart();
        SignedInApp.waitFor("the click on the guidance backend", () -> keptClicks() > 0);
        // the file is sent once: the kept events are gone and no send is under way
        SignedInApp.waitFor("the kept events sent", () -> AbbiSdkApi.getInstance().storedEvents.listEventFiles() == null
                && ExecutorManager.networkExecutor.getActiveCount() == 0 && ExecutorManager.networkExecutor.getQueue().isEmpty());
        assertEquals(1, keptClicks());
    }

    private long keptClicks() {
        return app.events(e -> isCardClick(GuideApp.str(e, "type"), GuideApp.str(e, "promotion_id")) && "1".equals(GuideApp.str(e, "offline")));
    }

    private static boolean isCardClick(String type, String campaign) {
        return "promo_clk".equals(type) && "1001".equals(campaign);
    }

    private static boolean inFile(JSONArray events) {
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject e = events.optJSONObject(i);
            if (e != null && isCardClick(e.optString("type"), e.optString("promotion_id"))) {
                return true;
            }
        }
        return false;
    }
}

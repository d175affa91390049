/*
 * Delivers a fault-code push message directly to the messaging service and checks what the app
 * makes of it. The push() helper creates the service through Robolectric, hands it a RemoteMessage
 * with fixed data, waits briefly, and returns the single notification posted. One test checks the
 * broadcast and the notification text with the app not started. Another checks that with the user
 * signed in, the notification opens the main screen instead of the splash screen. The third covers
 * a token: no token is registered while the token service is unreachable, and one is registered
 * after it becomes reachable again.
 */
package com.cat.corelink.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.splash.SplashScreenActivity;
import com.cat.corelink.service.CoreLinkFirebaseInstanceIDService;
import com.cat.corelink.service.CoreLinkFirebaseMessagingService;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A push message delivered to the messaging service as the host delivers it, before the app runs and while it runs. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private SignedInApp app;

    @Before
    public void startBackend() {
        // The fake key store is installed before SignedInApp is constructed, so it is in place for
        // every test, including the one that never signs in.
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aPushMessageIsBroadcastAndShownAsANotificationThatOpensTheApp() {
        Application context = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        // The receiver is registered before push() runs, so the broadcast the service sends is
        // recorded in the received list.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("notification_filter"));

        Notification shown = push();
        // Exactly one intent is expected; a second broadcast for the same push would fail this.
        assertEquals(1, received.size());
        assertEquals("ABC123: Engine Coolant Temperature: High", received.get(0).getStringExtra("notification_alert"));
        // screen_id is sent as the string "5" but is read back as an int extra. The default of 0
        // would show up if the extra were missing or were not an int.
        assertEquals(5, received.get(0).getIntExtra("screen_id", 0));
        assertEquals("ABC123: Engine Coolant Temperature: High", shown.extras.getString(Notification.EXTRA_TEXT));
        // Tapping it opens the splash screen (the app is not running), which passes on the machine.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntents()[1];
        // With no activity started, the second saved intent of the notification's pending intent
        // targets the splash screen and carries the serial.
        assertEquals(SplashScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ABC123", opened.getStringExtra("serial"));
    }

    @Test
    public void aPushTappedWhileTheAppRunsOpensTheMainScreen() {
        // After signIn the app is running, so the same push leads to the main screen instead.
        app.signIn();
        Notification shown = push();
        Intent opened = shadowOf(shown.contentIntent).getSavedIntents()[1];
        assertEquals(CatCoreLinkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ABC123", opened.getStringExtra("serial"));
    }

    @Test
    public void aNewTokenHandedOutWhileSignedInIsRegisteredWithTheServer() {
        // Robolectric creates no service that the app binds: as the host does, the app's token service is
        // created for the messaging stand-in's binding.
        Application context = RuntimeEnvironment.getApplication();
        // setupService runs the service's onCreate. The binding below then answers a bindService
        // for the NEW_TOKEN intent with this service's binder.
        CoreLinkFirebaseInstanceIDService tokens = Robolectric.setupService(CoreLinkFirebaseInstanceIDService.class);
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.firebase.messaging.NEW_TOKEN").setClassName(context, CoreLinkFirebaseInstanceIDService.class.getName()),
                new ComponentName(context, CoreLinkFirebaseInstanceIDService.class), tokens.onBind(null));
        // The token service can't be reached at sign-in: the app gets no token and registers none.
        FirebaseMessaging.getInstance().network(false);
        app.signIn();
        Map<String, JsonObject> users = ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "state"), "users");
        JsonObject user = users.values().stream().filter(u -> "regular1".equals(u.get("cwsid").getAsString())).findFirst().get();
        // No device_tokens member means sign-in registered no token.
        assertFalse(user.has("device_tokens"));

        FirebaseMessaging.getInstance().network(true);
        // getResult() throws if the task has not completed, so this relies on the token being
        // available synchronously once the network is back.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // JsonArray.contains compares elements with equals, so a JsonPrimitive wrapping the same
        // string matches the stored token.
        SignedInApp.waitFor("the token at the server", () -> user.has("device_tokens") && user.getAsJsonArray("device_tokens").contains(new JsonPrimitive(token)));
    }

    /** Delivers a fault code's push to the messaging service; returns the one notification it shows. */
    private static Notification push() {
        // A fresh service instance is created on each call.
        CoreLinkFirebaseMessagingService service = Robolectric.setupService(CoreLinkFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("corelink@fcm")
                .addData("alert", "ABC123: Engine Coolant Temperature: High")
                .addData("screen_id", "5")
                .addData("serial_number", "ABC123")
                .addData("makeType", "CAT")
                .addData("faultCodeLevel", "3")
                .build());
        // Settling gives work queued by onMessageReceived time to post the notification before the
        // manager is queried.
        SignedInApp.settle(100);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one posted notification is expected. Each test calls push() once, so an extra
        // notification from the same message fails here.
        assertEquals(1, shown.size());
        return shown.get(0);
    }
}

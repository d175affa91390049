package com.cat.corelink.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cat.corelink.activity.splash.SplashScreenActivity;
import com.cat.corelink.service.CoreLinkFirebaseMessagingService;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A push message delivered to the messaging service as the host delivers it. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private SignedInApp app;

    @Before
    public void startBackend() {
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
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("notification_filter"));

        CoreLinkFirebaseMessagingService service = Robolectric.setupService(CoreLinkFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("corelink@fcm")
                .addData("alert", "ABC123: Engine Coolant Temperature: High")
                .addData("screen_id", "5")
                .addData("serial_number", "ABC123")
                .addData("makeType", "CAT")
                .addData("faultCodeLevel", "3")
                .build());
        SignedInApp.settle(100);

        assertEquals(1, received.size());
        assertEquals("ABC123: Engine Coolant Temperature: High", received.get(0).getStringExtra("notification_alert"));
        assertEquals(5, received.get(0).getIntExtra("screen_id", 0));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("ABC123: Engine Coolant Temperature: High", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // Tapping it opens the splash screen (the app is not running), which passes on the machine.
        Intent opened = shadowOf(shown.get(0).contentIntent).getSavedIntents()[1];
        assertEquals(SplashScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ABC123", opened.getStringExtra("serial"));
    }
}

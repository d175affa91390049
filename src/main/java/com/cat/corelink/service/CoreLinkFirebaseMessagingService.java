/*
 * Turns an incoming push payload into an in-app broadcast and a system notification. The message
 * data map is wrapped in a JSONObject and parsed by Gson into a notification result, and a payload
 * with a missing or empty alert produces neither. The broadcast is sent before the notification.
 * The notification id comes from preferences, and tapping the notification launches a two-activity
 * stack. Any exception after parsing is logged and swallowed.
 */
package com.cat.corelink.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.splash.SplashScreenActivity;
import com.cat.corelink.notifications.CatNotificationResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Date;

import o.AppLogger;
import o.AppUtils;
import org.json.JSONObject;
import com.google.gson.GsonBuilder;

import o.AppPreferences;
public class CoreLinkFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * This is static, so it is shared by every message handled in the process. It is overwritten
     * on each message before it is read.
     */
    private static int notificationId = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Context context = getApplicationContext();
        AppLogger.log("onPushReceive");
        Gson gson = new GsonBuilder().create();
        JSONObject json;
        CatNotificationResult catNotificationResult;
        // Only a NullPointerException from these two parsing steps ends handling quietly. Any
        // other exception thrown by Gson here propagates out of the method, because the logging
        // catch below starts after this block.
        try {
            json = new JSONObject(remoteMessage.getData());
            catNotificationResult = gson.fromJson(json.toString(), CatNotificationResult.class);
        } catch (NullPointerException e) {
            return;
        }
        try {
            AppLogger.log("onPushReceive", "json data: " + json.toString());
            // Without an alert field, both the broadcast and the notification are skipped. An
            // empty alert returns early in the same way.
            if (catNotificationResult.alert != null) {
                if (catNotificationResult.alert.isEmpty()) {
                    return;
                }
                // Notifications coming into the app, send broadcast.
                Intent intent = new Intent();
                intent.setAction("notification_filter");
                // Setting the package limits delivery to receivers inside this app.
                intent.setPackage(context.getPackageName());
                intent.putExtra("notification_type", catNotificationResult.type);
                // The shown text prefers the nested text description and falls back to the raw
                // alert when there is no text object.
                intent.putExtra("notification_alert", catNotificationResult.text != null ? catNotificationResult.text.description :  catNotificationResult.alert);
                intent.putExtra("notification_related_id", catNotificationResult.related_id);
                intent.putExtra("notification_related_class", catNotificationResult.related_type);
                intent.putExtra("screen_id", catNotificationResult.screen_id);
                intent.putExtra("serial", catNotificationResult.serial_number);
                intent.putExtra("make", catNotificationResult.makeType);
                intent.putExtra("fault_code_level", catNotificationResult.faultCodeLevel);
                // This extra carries the result's toString(). The notification intents below carry
                // its Gson JSON instead, so receivers must read each format accordingly.
                intent.putExtra("notification", catNotificationResult.toString());

                context.sendBroadcast(intent);
                if (catNotificationResult.alert == null) {
                    return;
                }

                // The preference counter supplies the id. Any value below 2 is replaced with a
                // time-based fallback.
                notificationId = AppPreferences.getApplicationPreferences(context).getNextNotifId();
                if (notificationId < 2) {
                    // fall back to the last five digits of the current time
                    String time = String.valueOf(new Date().getTime());
                    // For example, a millisecond count ending in ...04217 gives the substring
                    // "04217" and the id 4217. Ids from this fallback therefore lie between 0 and
                    // 99999.
                    notificationId = Integer.valueOf(time.substring(time.length() - 5));
                }

                Integer number = Integer.valueOf(notificationId);

                String notif = new Gson().toJson(catNotificationResult);

                String packageName = context.getPackageName();
                String notificationName = context.toString();

                String message = catNotificationResult.alert;

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The same number is both the PendingIntent request code and the notification id.
                // A repeated id replaces the earlier notification, and FLAG_UPDATE_CURRENT
                // refreshes the extras of the matching pending intent.
                int notId = notificationId;
                // From Android 8.0 a channel is required. Re-creating the "default" channel on
                // each message only updates its name and description; the importance stays as it
                // was first set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel notificationChannel = new NotificationChannel("default",
                            "CORELINK_CHANNEL", importance);
                    notificationChannel.setDescription("CORELINK_DESCRIPTION");
                    notificationChannel.setShowBadge(true);
                    notificationChannel.enableVibration(true);
                    // 0 equals Notification.VISIBILITY_PRIVATE, the same visibility the pre-8.0
                    // branch sets.
                    notificationChannel.setLockscreenVisibility(0);
                    notificationManager.createNotificationChannel(notificationChannel);
                    Notification.Builder notificationBuilder = new Notification.Builder
                            (getApplicationContext(), notificationChannel.getId()).setSmallIcon(R.drawable.ic_stat_notification_icon).setContentTitle(context.getString(R.string.app_name))
                            .setAutoCancel(true).setContentText(message)
                            .setStyle(new Notification.BigTextStyle())
                            .setTicker(message);

                    // The first intent becomes the bottom of the launched stack: the splash
                    // screen, given the same extras as the top activity.
                    Intent intent1 = new Intent(getApplicationContext(), SplashScreenActivity.class);
                    intent1.putExtra("screen_id", catNotificationResult.screen_id);
                    intent1.putExtra("serial", catNotificationResult.serial_number);
                    intent1.putExtra("make", catNotificationResult.makeType);
                    intent1.putExtra("fault_code_level", catNotificationResult.faultCodeLevel);
                    intent1.putExtra("notification", new Gson().toJson(catNotificationResult));

                    // The top activity is the main activity when the app is already running, and
                    // the splash screen otherwise. Either way a tap yields a two-entry back stack.
                    Class<?> goToClass = (CoreLinkApplication.isAppRunning) ? CatCoreLinkActivity.class : SplashScreenActivity.class;
                    Intent intent2 = new Intent(getApplicationContext(), goToClass);
                    intent2.putExtra("screen_id", catNotificationResult.screen_id);
                    intent2.putExtra("serial", catNotificationResult.serial_number);
                    intent2.putExtra("make", catNotificationResult.makeType);
                    intent2.putExtra("fault_code_level", catNotificationResult.faultCodeLevel);
                    intent2.putExtra("notification", new Gson().toJson(catNotificationResult));
                    Intent[] intents = {intent1, intent2};
                    // getActivities starts the intents in array order, so the last one is the
                    // visible activity. FLAG_IMMUTABLE is required when targeting Android 12 and
                    // later.
                    PendingIntent pendingIntent = PendingIntent.getActivities(getApplicationContext(), notId, intents,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationManager.notify(notId, notificationBuilder.build());
                } else {
                    // Below Android 8.0 the same content is built with the compat builder, using
                    // low priority in place of the channel importance.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder
                            (getApplicationContext()).setPriority(NotificationCompat.PRIORITY_LOW).setSmallIcon(R.drawable.ic_stat_notification_icon).
                            setContentTitle(context.getString(R.string.app_name))
                            .setAutoCancel(true).setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                            .setBadgeIconType(R.drawable.ic_stat_notification_icon).
                                    setContentText(message).setStyle(new NotificationCompat.BigTextStyle())
                            .setTicker(message);

                    Intent intent1 = new Intent(getApplicationContext(), SplashScreenActivity.class);
                    intent1.putExtra("screen_id", catNotificationResult.screen_id);
                    intent1.putExtra("serial", catNotificationResult.serial_number);
                    intent1.putExtra("make", catNotificationResult.makeType);
                    intent1.putExtra("fault_code_level", catNotificationResult.faultCodeLevel);
                    intent1.putExtra("notification", new Gson().toJson(catNotificationResult));

                    Class<?> goToClass = (CoreLinkApplication.isAppRunning) ? CatCoreLinkActivity.class : SplashScreenActivity.class;
                    Intent intent2 = new Intent(getApplicationContext(), goToClass);
                    intent2.putExtra("screen_id", catNotificationResult.screen_id);
                    intent2.putExtra("serial", catNotificationResult.serial_number);
                    intent2.putExtra("make", catNotificationResult.makeType);
                    intent2.putExtra("fault_code_level", catNotificationResult.faultCodeLevel);
                    intent2.putExtra("notification", new Gson().toJson(catNotificationResult));
                    Intent[] intents = {intent1, intent2};
                    PendingIntent pendingIntent = PendingIntent.getActivities(getApplicationContext(), notId, intents,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationManager.notify(notId, notificationBuilder.build());
                }
            }
        } catch (Exception e) {
            // Errors while building the broadcast or the notification end up here. They are logged
            // and not rethrown.
            AppLogger.log(e);
        }
    }
}

/*
 * Answers wearable messages by their path. A login request is answered to its sender with the
 * log-in or log-out path. An assets request makes a WatchSender push all assets, but only while
 * watch login is on. A strings request always pushes the strings, and any other path is ignored.
 */
package com.cat.corelink.wear;

import com.cat.corelink.CoreLinkApplication;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import o.AppPreferences;
import o.WatchSender;
import o.ConfigPaths;

public class WearService extends WearableListenerService
{
    @Override
    public void onMessageReceived(MessageEvent messageEvent)
    {
        // Replies to the sending node with an empty payload. The reply path carries the answer:
        // the log-in path when watch login is on, the log-out path otherwise. Missing user
        // preferences count as not logged in.
        if (messageEvent.getPath().equals(ConfigPaths.LOGIN_REQUEST_PATH))
        {
            String node = messageEvent.getSourceNodeId();
            CoreLinkApplication clApp = (CoreLinkApplication) getApplication();
            AppPreferences userPreferences = clApp.getUserPreferences();
            boolean watchLogin = userPreferences != null && userPreferences.getWatchLogin();
            if (watchLogin)
            {
                Wearable.getMessageClient(this).sendMessage(node, ConfigPaths.LOG_IN_PATH, new byte[0]);
            } else
            {
                Wearable.getMessageClient(this).sendMessage(node, ConfigPaths.LOG_OUT_PATH, new byte[0]);
            }
            // Returns early so that no further path comparisons run for a login request.
            return;
        }

        if (messageEvent.getPath().equals("/data/MESSAGE_REQUEST_ASSETS"))
        {
            boolean watchLogin;
            CoreLinkApplication clApp = (CoreLinkApplication) getApplication();
            AppPreferences userPreferences = clApp.getUserPreferences();
            // Same gate as the login reply: when the preferences are missing or watch login is
            // off, no assets are sent.
            watchLogin = userPreferences != null && userPreferences.getWatchLogin();
            if (watchLogin)
            {
                WatchSender wearAssetSender = new WatchSender((CoreLinkApplication) getApplication());
                wearAssetSender.sendAllAssets();
            }
        }

        if (messageEvent.getPath().equals("/data/MESSAGE_REQUEST_STRINGS"))
        {
            // Strings are sent without any login check, so the watch receives them even when
            // logged out.
            WatchSender wearAssetSender = new WatchSender((CoreLinkApplication) getApplication());
            wearAssetSender.sendStrings();
        }
    }
}

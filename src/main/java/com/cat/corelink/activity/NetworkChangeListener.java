/*
 * Broadcast receiver that passes every network-change broadcast to the owning activity's
 * onNetworkChangeReceived, without reading the context or intent.
 */
package com.cat.corelink.activity;

import android.content.Context;
import android.content.Intent;

import com.cat.corelink.http.NetworkChangeReceiver;

final class NetworkChangeListener extends NetworkChangeReceiver {
    final BaseActivity activity;

    NetworkChangeListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        activity.onNetworkChangeReceived();
    }
}

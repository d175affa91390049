/*
 * Receives broadcasts as an Android BroadcastReceiver; its onReceive does nothing with the context
 * or intent.
 */
package com.cat.corelink.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
    }
}

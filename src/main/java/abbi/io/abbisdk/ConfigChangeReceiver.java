package abbi.io.abbisdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for ACTION_CONFIGURATION_CHANGED; passes the change on to the SDK's listeners.
 */
public class ConfigChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED", null);
    }
}

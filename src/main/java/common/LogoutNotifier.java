/*
 * Sends an empty message on the logout path to each watch node connected at the time of the call.
 */
package common;

import android.content.Context;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import o.ConfigPaths;

/**
 * Tells the paired watches that the user has signed out on the phone.
 */
public class LogoutNotifier {

    private final Context context;

    public LogoutNotifier(Context context) {
        // Keeps the application context so that the notifier does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public void sendLogoutMessage() {
        // The messages go out later, only once the connected-node query succeeds.
        Wearable.getNodeClient(context).getConnectedNodes().addOnSuccessListener(nodes -> {
            for (Node node : nodes) {
                Wearable.getMessageClient(context).sendMessage(node.getId(), ConfigPaths.LOG_OUT_PATH, new byte[0]);
            }
        });
    }
}

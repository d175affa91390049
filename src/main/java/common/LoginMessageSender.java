package common;

import android.content.Context;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

/**
 * Tells the paired watches that a user has signed in on the phone, so they ask for the assets.
 */
public class LoginMessageSender {

    private static final String LOGIN_PATH = "/data/MESSAGE_LOGIN";

    private final Context context;

    public LoginMessageSender(Context context) {
        this.context = context.getApplicationContext();
    }

    public void sendLoginMessage() {
        Wearable.getNodeClient(context).getConnectedNodes().addOnSuccessListener(nodes -> {
            for (Node node : nodes) {
                Wearable.getMessageClient(context).sendMessage(node.getId(), LOGIN_PATH, new byte[0]);
            }
        });
    }
}

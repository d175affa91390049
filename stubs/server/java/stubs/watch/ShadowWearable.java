package stubs.watch;

import android.content.Context;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the entry point of play-services-wearable (a Robolectric shadow of Wearable): the
 * node, message and data clients it hands out talk to the WatchStandIn instead of Google Play services.
 * Tests name it in {@code @Config(shadows = ShadowWearable.class)}.
 */
@Implements(Wearable.class)
public class ShadowWearable {

    @Implementation
    protected static MessageClient getMessageClient(Context context) {
        return WatchStandIn.messageClient(context);
    }

    @Implementation
    protected static NodeClient getNodeClient(Context context) {
        return WatchStandIn.nodeClient(context);
    }

    @Implementation
    protected static DataClient getDataClient(Context context) {
        return WatchStandIn.dataClient(context);
    }
}

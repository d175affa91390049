/*
 * Records in memory what the phone sends over the Wearable data layer, reports one fixed connected
 * node, and delivers watch messages by calling the service directly. Reading data items, listeners
 * and the local node are not supported and throw UnsupportedOperationException.
 */
package stubs.watch;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.MessageOptions;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a paired watch and the Wearable data layer (play-services-wearable): the watch
 * sends a message to the phone's listener service the way the host delivers it, and the data layer
 * keeps every message and data item the phone sends back, in order. ShadowWearable hands its
 * node, message and data clients to the app; the watch is the one connected node.
 */
public final class WatchStandIn {

    public static final String NODE_ID = "watch-node-1";

    private static WatchStandIn current = new WatchStandIn();

    /** A message the phone sent to a node. */
    public static final class Message {
        public final String nodeId;
        public final String path;
        public final byte[] data;

        Message(String nodeId, String path, byte[] data) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
        }
    }

    /** A data item the phone put into the data layer. */
    public static final class Item {
        public final String path;
        public final DataMap dataMap;
        public final boolean urgent;

        Item(String path, DataMap dataMap, boolean urgent) {
            this.path = path;
            this.dataMap = dataMap;
            this.urgent = urgent;
        }
    }

    public final List<Message> messages = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();

    /** A fresh watch with nothing received yet. */
    public static WatchStandIn reset() {
        current = new WatchStandIn();
        return current;
    }

    public static WatchStandIn current() {
        return current;
    }

    /** The watch sends a message with the given path; the host delivers it to the service. */
    public void send(WearableListenerService service, String path) {
        // Delivers straight into the given service object with empty data, whereas for a real
        // message the system binds the listener service.
        service.onMessageReceived(new Event(path, new byte[0]));
    }

    public synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    public synchronized List<Item> items(String path) {
        List<Item> found = new ArrayList<>();
        for (Item item : items) {
            if (item.path.equals(path)) {
                found.add(item);
            }
        }
        return found;
    }

    synchronized void received(Message message) {
        messages.add(message);
    }

    synchronized void received(PutDataRequest request) {
        items.add(new Item(request.getUri().getPath(), DataMap.fromByteArray(request.getData()), request.isUrgent()));
    }

    static MessageClient messageClient(Context context) {
        return new Messages(context, current);
    }

    static DataClient dataClient(Context context) {
        return new Data(context, current);
    }

    static NodeClient nodeClient(Context context) {
        return new Nodes(context);
    }

    /** The watch, the one node connected to the phone. */
    private static final class Watch implements Node {
        @Override
        public String getId() {
            return NODE_ID;
        }

        @Override
        public String getDisplayName() {
            return "Watch";
        }

        @Override
        public boolean isNearby() {
            return true;
        }
    }

    private static final class Nodes extends NodeClient {
        Nodes(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        @Override
        public Task<Node> getLocalNode() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<List<Node>> getConnectedNodes() {
            // Always the single watch, however many are paired, where the real client reports the
            // nodes actually connected.
            return Tasks.forResult(Collections.<Node>singletonList(new Watch()));
        }

        @Override
        public Task<String> getCompanionPackageForNode(String nodeId) {
            throw new UnsupportedOperationException();
        }
    }

    private static final class Event implements MessageEvent {
        private final String path;
        private final byte[] data;

        Event(String path, byte[] data) {
            this.path = path;
            this.data = data;
        }

        @Override
        public int getRequestId() {
            return 1;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String getSourceNodeId() {
            return NODE_ID;
        }
    }

    private static final class Messages extends MessageClient {
        private final WatchStandIn watch;

        Messages(Context context, WatchStandIn watch) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
            this.watch = watch;
        }

        @Override
        public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
            watch.received(new Message(nodeId, path, data));
            // The request ID is the count of recorded messages, so 1, 2, 3 on a fresh watch, not
            // an ID issued by Play services.
            return Tasks.forResult(watch.messages.size());
        }

        @Override
        public Task<Integer> sendMessage(String nodeId, String path, byte[] data, MessageOptions options) {
            return sendMessage(nodeId, path, data);
        }

        @Override
        public Task<Void> addListener(OnMessageReceivedListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Void> addListener(OnMessageReceivedListener listener, Uri uri, int filterType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
            throw new UnsupportedOperationException();
        }
    }

    private static final class Data extends DataClient {
        private final WatchStandIn watch;

        Data(Context context, WatchStandIn watch) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
            this.watch = watch;
        }

        @Override
        public Task<DataItem> putDataItem(PutDataRequest request) {
            watch.received(request);
            // Completes with a null DataItem, where the real client completes with the item it
            // stored.
            return Tasks.forResult(null);
        }

        @Override
        public Task<DataItem> getDataItem(Uri uri) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<DataItemBuffer> getDataItems() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<DataItemBuffer> getDataItems(Uri uri) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<DataItemBuffer> getDataItems(Uri uri, int filterType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Integer> deleteDataItems(Uri uri) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Integer> deleteDataItems(Uri uri, int filterType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<GetFdForAssetResponse> getFdForAsset(DataItemAsset asset) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Void> addListener(OnDataChangedListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Void> addListener(OnDataChangedListener listener, Uri uri, int filterType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Boolean> removeListener(OnDataChangedListener listener) {
            throw new UnsupportedOperationException();
        }
    }
}

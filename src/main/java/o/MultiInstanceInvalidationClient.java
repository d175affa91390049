/*
 * Keeps a table invalidation tracker in step with other instances through a bound invalidation
 * service. The constructor binds the service last; on connection, registerTask registers the
 * callback to get a client id and then adds the observer to the tracker. Local invalidations reach
 * the observer, which broadcasts the table names with that id; names arriving through the callback
 * are posted to the executor and passed to the tracker. On disconnection the observer is removed
 * and the service reference cleared.
 */
package o;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

final class MultiInstanceInvalidationClient {
    final TableInvalidationTracker.InvalidationObserver observer;
    final String packageName;
    final TableInvalidationTracker tracker;
    final Executor executor;
    final InvalidationCallback callback;
    final Context appContext;
    final AtomicBoolean stopped;
    final ServiceConnection serviceConnection;
    final Runnable registerTask;
    final Runnable unregisterTask;
    
    /**
     * Assigned by the service at registration and sent back with each broadcast; it stays 0 until
     * registration succeeds.
     */
    int clientId;
    /**
     * Null before connection and after disconnection, so every reader copies it into a local and
     * checks that copy before calling.
     */
    IInvalidationService service;
    
    MultiInstanceInvalidationClient(final Context context, final String packageName, final TableInvalidationTracker tracker, final Executor executor) {
        this.callback = new InvalidationCallback.Stub() {
            @Override
            public final void onInvalidation(final String[] array) {
                // The callback runs on a binder thread, so the tracker is only touched from the
                // executor.
                MultiInstanceInvalidationClient.this.executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        MultiInstanceInvalidationClient.this.tracker.notifyObserversByTableNames(array);
                    }
                });
            }
        };
        this.stopped = new AtomicBoolean(false);
        this.serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
                MultiInstanceInvalidationClient.this.service = IInvalidationService.Stub.asInterface(binder);
                // Registration is a remote call, so it is moved off the thread delivering the
                // connection callback.
                MultiInstanceInvalidationClient.this.executor.execute(MultiInstanceInvalidationClient.this.registerTask);
            }
            
            @Override
            public final void onServiceDisconnected(final ComponentName componentName) {
                MultiInstanceInvalidationClient.this.executor.execute(MultiInstanceInvalidationClient.this.unregisterTask);
                // The unregister task reads only the tracker, so clearing the service right after
                // queuing it is harmless.
                MultiInstanceInvalidationClient.this.service = null;
            }
        };
        this.registerTask = new Runnable() {
            @Override
            public final void run() {
                try {
                    final IInvalidationService service = MultiInstanceInvalidationClient.this.service;
                    if (service != null) {
                        // The id is stored before the observer is added, so broadcasts from
                        // onInvalidated carry the registered id.
                        MultiInstanceInvalidationClient.this.clientId = service.registerCallback(MultiInstanceInvalidationClient.this.callback, MultiInstanceInvalidationClient.this.packageName);
                        MultiInstanceInvalidationClient.this.tracker.addObserver(MultiInstanceInvalidationClient.this.observer);
                    }
                }
                catch (RemoteException ex) {}
            }
        };
        this.unregisterTask = new Runnable() {
            @Override
            public final void run() {
                MultiInstanceInvalidationClient.this.tracker.removeObserver(MultiInstanceInvalidationClient.this.observer);
            }
        };
        this.appContext = context.getApplicationContext();
        this.packageName = packageName;
        this.tracker = tracker;
        this.executor = executor;
        // Only tables whose ids the tracker holds at construction time are observed.
        final String[] array = tracker.tableIds.keySet().toArray(new String[0]);
        this.observer = new TableInvalidationTracker.InvalidationObserver(array) {
            // changes seen here are relayed to the other instances
            @Override
            final boolean isRemote() {
                return true;
            }
            
            @Override
            public final void onInvalidated(final Set<String> set) {
                // Once stopped is set, local changes are no longer broadcast.
                if (MultiInstanceInvalidationClient.this.stopped.get()) {
                    return;
                }
                try {
                    final IInvalidationService service = MultiInstanceInvalidationClient.this.service;
                    if (service != null) {
                        // For example, if tables "a" and "b" change, the service gets this
                        // client's id and the array ["a", "b"].
                        service.broadcastInvalidation(MultiInstanceInvalidationClient.this.clientId, set.toArray(new String[0]));
                    }
                }
                catch (RemoteException ex) {}
            }
        };
        // Binding comes last so the connection callbacks cannot run before the fields above are
        // set; flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not running.
        this.appContext.bindService(new Intent(this.appContext, MultiInstanceInvalidationService.class), this.serviceConnection, 1);
    }
}

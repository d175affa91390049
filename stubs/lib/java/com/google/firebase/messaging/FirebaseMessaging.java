// Stand-in for Firebase Cloud Messaging (push messaging): hands out a registration token made in
// this process and kept in the app's data, as the library keeps it (a fresh install gets a new one);
// nothing is registered with any server. While the token service can't be reached (network(false)),
// getToken() fails as the library's does; once it can, the token the app lacks is made. A token it
// makes is new to the app, and it hands it to the app as the library's bind strategy does: it binds
// the app's service for the intent com.google.firebase.messaging.NEW_TOKEN and sends it that intent
// with the token, which FirebaseMessagingService passes to onNewToken.
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private boolean reachable = true;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (!reachable) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        Context context = context();
        SharedPreferences store = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = "local-" + UUID.randomUUID();
            store.edit().putString("token", token).apply();
            handOut(context, token);
        }
        return Tasks.forResult(token);
    }

    /** The token service as the phone reaches it: off, getToken() fails; back on, the token the app lacks is made. */
    public synchronized void network(boolean on) {
        reachable = on;
        if (on) {
            getToken();
        }
    }

    private static Context context() {
        try {
            // The library has the app's context from FirebaseApp, which runs without options here.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handOut(Context context, String token) {
        String action = "com.google.firebase.messaging.NEW_TOKEN";
        ResolveInfo service = context.getPackageManager().resolveService(new Intent(action).setPackage(context.getPackageName()), 0);
        Intent event = new Intent(action).setClassName(context, service.serviceInfo.name);
        Intent sent = new Intent(event).putExtra("token", token);
        context.bindService(event, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // (a host that serves no binding, as Robolectric by default, connects with none)
                if (binder instanceof WithinAppServiceBinder) {
                    ((WithinAppServiceBinder) binder).send(new WithinAppServiceConnection.BindRequest(sent));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}

// Stand-in for Firebase Cloud Messaging (push messaging): hands out a registration token made in
// this process, kept for the life of the process; nothing is registered with any server. A token it
// makes is new to the app, and it hands it to the app as the library's bind strategy does: it binds
// the app's service for the intent com.google.firebase.messaging.NEW_TOKEN and sends it that intent
// with the token, which FirebaseMessagingService passes to onNewToken.
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = "local-" + UUID.randomUUID();
            handOut(token);
        }
        return Tasks.forResult(token);
    }

    private static void handOut(String token) {
        Context context;
        try {
            // The library has the app's context from FirebaseApp, which runs without options here.
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

/*
 * Generated lifecycle adapter that routes start to onForeground, stop to onStopped and pause to
 * onBackground on an SSBackgroundingObserver, ignoring every other event.
 */
package com.cat.corelink.appobservers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SSBackgroundingObserver_LifecycleAdapter implements GeneratedAdapter {
    final SSBackgroundingObserver observer;

    SSBackgroundingObserver_LifecycleAdapter(SSBackgroundingObserver receiver) {
        this.observer = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass returns at once, so each method runs only from its matching event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // A given logger must approve the named call first, which keeps one method from
            // running twice for the same event.
            if (!hasLogger || logger.approveCall("onForeground", 1)) {
                this.observer.onForeground();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStopped", 1)) {
                this.observer.onStopped();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE && (!hasLogger || logger.approveCall("onBackground", 1))) {
            this.observer.onBackground();
        }
    }
}

/*
 * Generated lifecycle adapter that forwards events to a BiometricPromptObserver: start calls
 * onForeground, pause calls onBackground and stop calls onStopped, and any other event is ignored.
 */
package com.cat.corelink.appobservers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BiometricPromptObserver_LifecycleAdapter implements GeneratedAdapter {
    final BiometricPromptObserver observer;

    BiometricPromptObserver_LifecycleAdapter(BiometricPromptObserver receiver) {
        this.observer = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Only the specific-event pass does work; the any-event pass calls nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger, approveCall must accept the method first, which lets the lifecycle
            // library skip a method already called for this event.
            if (!hasLogger || logger.approveCall("onForeground", 1)) {
                this.observer.onForeground();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onBackground", 1)) {
                this.observer.onBackground();
            }
        } else if (event == Lifecycle.Event.ON_STOP && (!hasLogger || logger.approveCall("onStopped", 1))) {
            this.observer.onStopped();
        }
    }
}

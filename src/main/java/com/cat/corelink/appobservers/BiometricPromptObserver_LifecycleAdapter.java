package com.cat.corelink.appobservers;

import o.getContext;
import o.resolveDialogTheme;
import o.setAdapter;
import o.setItems;

public class BiometricPromptObserver_LifecycleAdapter implements resolveDialogTheme {
    final BiometricPromptObserver observer;

    BiometricPromptObserver_LifecycleAdapter(BiometricPromptObserver receiver) {
        this.observer = receiver;
    }

    @Override
    public void callMethods(setAdapter owner, getContext.cancel event, boolean onAny, setItems logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == getContext.cancel.ON_START) {
            if (!hasLogger || logger.approveCall("onForeground", 1)) {
                this.observer.onForeground();
            }
        } else if (event == getContext.cancel.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onBackground", 1)) {
                this.observer.onBackground();
            }
        } else if (event == getContext.cancel.ON_STOP && (!hasLogger || logger.approveCall("onStopped", 1))) {
            this.observer.onStopped();
        }
    }
}

package com.cat.corelink.ss;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;

/**
 * Registering a receiver again with an equal filter is ignored, as the platform's activity
 * manager does ("Receiver with filter ... already registered"); Robolectric would otherwise deliver
 * each broadcast once per registration. The app's GATT client registers its receivers once per
 * device type it initializes.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowSingleRegistrationContextImpl extends ShadowContextImpl {

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return registered(receiver, filter) ? null : super.registerReceiver(receiver, filter);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return registered(receiver, filter) ? null : super.registerReceiver(receiver, filter, flags);
    }

    private static boolean registered(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver == null) {
            return false;
        }
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() == receiver && sameActions(wrapper.getIntentFilter(), filter)) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameActions(IntentFilter a, IntentFilter b) {
        ArrayList<String> first = new ArrayList<>();
        ArrayList<String> second = new ArrayList<>();
        if (a.actionsIterator() != null) {
            a.actionsIterator().forEachRemaining(first::add);
        }
        if (b.actionsIterator() != null) {
            b.actionsIterator().forEachRemaining(second::add);
        }
        return first.equals(second);
    }
}

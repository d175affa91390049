package com.cat.corelink;

import androidx.lifecycle.ViewModelProvider;

import com.cloudinary.android.MediaManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import o.FilterManager;

/**
 * The app under Robolectric: every test creates the application anew in the same process, while
 * Cloudinary's MediaManager may be initialized only once per process. Its instance is dropped first,
 * and so is the default view-model factory's; the app's own process-wide flags and the fleet filters
 * start unset, as in a new process.
 */
public class TestCoreLinkApplication extends CoreLinkApplication {

    @Override
    public void onCreate() {
        try {
            Field instance = MediaManager.class.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // The default view-model factory keeps the first application it was given; view models
            // of a later test would reach the first test's application.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            Field filters = FilterManager.class.getDeclaredField("instance");
            filters.setAccessible(true);
            filters.set(null, null);
            for (Field flag : CoreLinkApplication.class.getDeclaredFields()) {
                if (flag.getType() == boolean.class && Modifier.isStatic(flag.getModifiers()) && !Modifier.isFinal(flag.getModifiers())) {
                    flag.setAccessible(true);
                    flag.setBoolean(null, false);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

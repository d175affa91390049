package com.cat.corelink;

import com.cloudinary.android.MediaManager;

import java.lang.reflect.Field;

/**
 * The app under Robolectric: every test creates the application anew in the same process, while
 * Cloudinary's MediaManager may be initialized only once per process. Its instance is dropped first.
 */
public class TestCoreLinkApplication extends CoreLinkApplication {

    @Override
    public void onCreate() {
        try {
            Field instance = MediaManager.class.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

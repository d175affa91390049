package com.cat.corelink;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.cloudinary.android.MediaManager;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.util.Arrays;

import sun.misc.Unsafe;

import o.FilterManager;

/**
 * The app under Robolectric: every test creates the application anew in the same process, while
 * Cloudinary's MediaManager may be initialized only once per process. Its instance is dropped first,
 * and so is the default view-model factory's; the app's own process-wide flags and the fleet filters
 * start unset, as in a new process. The host creates the libraries' startup provider before the
 * application (Robolectric doesn't), which starts the process lifecycle: it is created here, on a
 * startup registry and a process lifecycle as new as a new process's. Android's HttpURLConnection takes
 * the method PATCH, which the JVM's refuses: the JVM's is given it.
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
            ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
            LifecycleOwner process = ProcessLifecycleOwner.get();
            ReflectionHelpers.setField(process, "registry", new LifecycleRegistry(process));
            ReflectionHelpers.setField(process, "startedCounter", 0);
            ReflectionHelpers.setField(process, "resumedCounter", 0);
            ReflectionHelpers.setField(process, "pauseSent", true);
            ReflectionHelpers.setField(process, "stopSent", true);
            new InitializationProvider().attachInfo(this,
                    getPackageManager().getProviderInfo(new ComponentName(this, InitializationProvider.class), 0));
            Field methods = HttpURLConnection.class.getDeclaredField("methods");
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            String[] known = (String[]) unsafe.getObject(unsafe.staticFieldBase(methods), unsafe.staticFieldOffset(methods));
            if (!Arrays.asList(known).contains("PATCH")) {
                String[] more = Arrays.copyOf(known, known.length + 1);
                more[known.length] = "PATCH";
                unsafe.putObject(unsafe.staticFieldBase(methods), unsafe.staticFieldOffset(methods), more);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

package o;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Helper for accessing features in {@link Bundle}.
 */
public final class BundleCompat {
    /**
     * Implementation of {@link #getBinder} that works pre-v18 by accessing hidden APIs.
     */
    static class Impl {
        private static Method getBinderMethod;
        private static boolean getBinderChecked;
        private static Method putBinderMethod;
        private static boolean putBinderChecked;

        public static IBinder getBinder(final Bundle bundle, final String key) {
            // From API 18 onward Bundle exposes getBinder directly, so reflection is not used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return bundle.getBinder(key);
            }
            // The lookup runs only once. The flag is set even when the lookup fails, so a missing
            // method is not searched for again.
            if (!getBinderChecked) {
                try {
                    getBinderMethod = Bundle.class.getMethod("getIBinder", String.class);
                    getBinderMethod.setAccessible(true);
                } catch (final NoSuchMethodException e) {
                }
                getBinderChecked = true;
            }
            if (getBinderMethod != null) {
                try {
                    final IBinder iBinder = (IBinder) getBinderMethod.invoke(bundle, key);
                    return iBinder;
                } catch (final InvocationTargetException e) {
                    // Any invocation failure drops the method for good. Because the checked flag
                    // stays set, every later call returns null without retrying.
                    getBinderMethod = null;
                } catch (final IllegalAccessException e) {
                    getBinderMethod = null;
                } catch (final IllegalArgumentException e) {
                    getBinderMethod = null;
                }
            }
            // Null covers both an absent key and an unavailable lookup, and callers cannot tell
            // the two apart.
            return null;
        }

        public static void putBinder(final Bundle bundle, final String key, final IBinder binder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bundle.putBinder(key, binder);
                return;
            }
            // The lookup runs only once, whether or not it succeeds.
            if (!putBinderChecked) {
                try {
                    putBinderMethod = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                    putBinderMethod.setAccessible(true);
                } catch (final NoSuchMethodException e) {
                }
                putBinderChecked = true;
            }
            if (putBinderMethod != null) {
                try {
                    putBinderMethod.invoke(bundle, key, binder);
                    return;
                } catch (final InvocationTargetException e) {
                    // Once cleared, later puts do nothing at all and report no error.
                    putBinderMethod = null;
                } catch (final IllegalAccessException e) {
                    putBinderMethod = null;
                } catch (final IllegalArgumentException e) {
                    putBinderMethod = null;
                }
            }
        }
    }

    /**
     * Returns the IBinder value associated with the given key.
     *
     * @param bundle The bundle.
     * @param key The key of the value.
     * @return The IBinder value, or null if it could not be retrieved.
     *
     * @see Bundle#getBinder(String)
     */
    public static IBinder getBinder(final Bundle bundle, final String key) {
        return Impl.getBinder(bundle, key);
    }

    /**
     * Inserts an IBinder value into the mapping of the underlying {@link Bundle},
     * replacing any existing value for the given key.
     *
     * @param bundle The bundle.
     * @param key A String key.
     * @param binder An IBinder object.
     *
     * @see Bundle#putBinder(String, IBinder)
     */
    public static void putBinder(final Bundle bundle, final String key, final IBinder binder) {
        Impl.putBinder(bundle, key, binder);
    }
}

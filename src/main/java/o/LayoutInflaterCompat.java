/*
 * Installs a Factory2 on a LayoutInflater and, before API 21, also writes the private mFactory2
 * field through reflection. The field lookup runs at most once and is cached in static state that
 * all calls share.
 */
package o;

import android.view.LayoutInflater;
import android.view.LayoutInflater.Factory;
import android.view.LayoutInflater.Factory2;

import java.lang.reflect.Field;

public final class LayoutInflaterCompat {

    private static void forceSetFactory2(LayoutInflater inflater, Factory2 factory) {
        // A failed lookup still sets reflectionChecked, which leaves mFactory2Field null so that
        // later calls skip the write.
        if (!reflectionChecked) {
            try {
                mFactory2Field = LayoutInflater.class.getDeclaredField("mFactory2");
                mFactory2Field.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }

            reflectionChecked = true;
        }

        if (mFactory2Field != null) {
            try {
                mFactory2Field.set(inflater, factory);
            } catch (IllegalAccessException e) {
            }
        }

    }

    public static void setFactory2(LayoutInflater inflater, Factory2 factory) {
        inflater.setFactory2(factory);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            Factory factory2 = inflater.getFactory();
            // If the inflater's current factory is already a Factory2, that object is written to
            // the field instead of the one passed in.
            if (factory2 instanceof Factory2) {
                forceSetFactory2(inflater, (Factory2)factory2);
            } else {
                forceSetFactory2(inflater, factory);
            }
        }

    }

    private static boolean reflectionChecked;
    private static Field mFactory2Field;

}

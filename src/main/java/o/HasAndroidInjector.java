/*
 * Declares a single accessor for a Dagger AndroidInjector of any object type.
 */
package o;

import dagger.android.AndroidInjector;

public interface HasAndroidInjector {
    AndroidInjector<Object> androidInjector();
}

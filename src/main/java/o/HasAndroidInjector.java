package o;

/**
 * Implemented by types that supply an AndroidInjector for member injection.
 */
public interface HasAndroidInjector {
    AndroidInjector<Object> androidInjector();
}

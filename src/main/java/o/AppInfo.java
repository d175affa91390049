package o;

/**
 * The package name of the app that initialized the BLE library.
 */
public final class AppInfo {
    public static String packageName;
}

/*
 * Holds string constants for data paths under /data, message paths under /phone and /login, and
 * dotted keys. The fields are public, static and not final, so their values are set once when the
 * class loads but any code can reassign them afterwards.
 */
package o;

public final class ConfigPaths
{
    public static String ASSETS_IMAGE;
    public static String ASSETS_IMAGE_PATH;
    public static String ASSETS_IMAGE_URL;
    public static String ASSETS_LIST;
    public static String ASSETS_PATH;
    public static String LOGIN_REQUEST_PATH;
    public static String LOG_IN_PATH;
    public static String LOG_OUT_PATH;
    public static String STRINGS;
    public static String STRINGS_PATH;
    
    static {
        ConfigPaths.ASSETS_PATH = "/data/DATA_ASSETS";
        ConfigPaths.ASSETS_LIST = "assets.list";
        ConfigPaths.ASSETS_IMAGE = "assets.image";
        ConfigPaths.ASSETS_IMAGE_PATH = "/data/DATA_ASSETS_IMAGE";
        ConfigPaths.STRINGS_PATH = "/data/DATA_STRINGS";
        ConfigPaths.LOG_IN_PATH = "/phone/MESSAGE_USER_LOG_IN";
        ConfigPaths.LOGIN_REQUEST_PATH = "/login/MESSAGE_REQUEST_LOGIN";
        ConfigPaths.STRINGS = "strings";
        ConfigPaths.LOG_OUT_PATH = "/phone/MESSAGE_USER_LOG_OUT";
        ConfigPaths.ASSETS_IMAGE_URL = "assets.image.url";
    }
}

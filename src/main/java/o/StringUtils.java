/*
 * Non-instantiable static helper holding a class logger and one empty Callback instance;
 * isNullOrEmpty treats null and zero-length strings alike.
 */
package o;

import java.util.logging.Logger;

final class StringUtils {
    private static final Logger LOGGER = Logger.getLogger(StringUtils.class.getName());
    private static final Callback INSTANCE = new Empty();

    private StringUtils() {
    }

    static final class Empty implements Callback {
        private Empty() {
        }
    }

    static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }
}

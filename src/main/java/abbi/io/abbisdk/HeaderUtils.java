/*
 * Returns the first value for a header name, or null when the map is null, the name is absent or
 * its list is empty.
 */
package abbi.io.abbisdk;

import java.util.List;
import java.util.Map;

public class HeaderUtils {

    public static String getFirstHeader(Map<String, List<String>> headers, String key) {
        if (headers == null) {
            return null;
        }
        if (headers.get(key) == null) {
            return null;
        }
        if (headers.get(key).size() <= 0) {
            return null;
        }
        return headers.get(key).get(0);
    }
}

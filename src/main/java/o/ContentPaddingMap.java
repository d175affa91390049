/*
 * Captures the generic type Map<String, String> for Gson, which type erasure would otherwise lose.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ContentPaddingMap extends TypeToken<Map<String, String>> {
}

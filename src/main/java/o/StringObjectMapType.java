/*
 * Holds the Map<String, Object> generic type for Gson deserialization.
 */
package o;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

public final class StringObjectMapType extends TypeToken<Map<String, Object>> {
}

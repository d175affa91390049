/*
 * Gson type token whose subclass keeps Map<String, Boolean> available at runtime.
 */
package o;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

public final class MapStringBooleanTypeToken extends TypeToken<Map<String, Boolean>> {
}

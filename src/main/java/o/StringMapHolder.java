/*
 * Gson type token capturing the generic type Map from String to String.
 */
package o;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

public final
class StringMapHolder
        extends TypeToken<Map<String, String>> {}

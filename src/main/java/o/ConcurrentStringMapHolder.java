/*
 * Gson type token that carries the generic type ConcurrentMap<String, String>.
 */
package o;

import com.google.gson.reflect.TypeToken;
import java.util.concurrent.ConcurrentMap;

public final class ConcurrentStringMapHolder extends TypeToken<ConcurrentMap<String, String>> {
}

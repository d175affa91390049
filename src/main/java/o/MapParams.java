package o;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

/**
 * Binds TypeToken's type argument to a map of String keys to Object values.
 */
public final class MapParams extends TypeToken<Map<String,Object>>{
}

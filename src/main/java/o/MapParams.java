package o;

import java.util.Map;

/**
 * Binds TypeHolder's type argument to a map of String keys to Object values.
 */
public final class MapParams extends TypeHolder<Map<String,Object>>{
}

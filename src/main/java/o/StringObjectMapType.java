package o;

import java.util.Map;

/**
 * Fixes the type argument to Map<String, Object> in a named final subclass.
 */
public final class StringObjectMapType extends GenericTypeHolder<Map<String, Object>> {
}

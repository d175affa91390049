package o;

import java.util.Map;

/**
 * Empty subclass that fixes TypeHolder's argument to Map<String, String>.
 */
public final
class StringMapHolder
        extends TypeHolder<Map<String, String>> {}

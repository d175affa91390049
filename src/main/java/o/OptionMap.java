package o;

import java.util.Map;

/**
 * Fixes DefaultValue's type parameter to a map from option key to on/off state.
 */
public final class OptionMap extends DefaultValue<Map<String, Boolean>>
{
}

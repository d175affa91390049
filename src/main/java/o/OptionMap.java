package o;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

/**
 * Fixes TypeToken's type parameter to a map from option key to on/off state.
 */
public final class OptionMap extends TypeToken<Map<String, Boolean>>
{
}

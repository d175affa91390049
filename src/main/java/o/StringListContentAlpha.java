/*
 * Captures the generic type List<String> in a Gson TypeToken subclass, so the element type is kept
 * at runtime.
 */
package o;

import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class StringListContentAlpha extends TypeToken<List<String>> {
}

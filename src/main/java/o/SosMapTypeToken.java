/*
 * Token subclass that fixes the generic type Map<String, MapValueModel>.
 */
package o;

import java.util.Map;

public final class SosMapTypeToken extends GenericTypeToken<Map<String, MapValueModel>> {
}

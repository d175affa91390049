/*
 * Gson type token for Map<String, Object>, used to parse device JSON into generic maps.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String, Object>> {
    final PL161Delegate delegate;

    MapTypeToken(PL161Delegate pL161Delegate) {
        this.delegate = pL161Delegate;
    }
}

/*
 * Provides a map lookup that tells a key stored with a null value apart from a missing key.
 */
package o;

import java.util.Map;
import java.util.NoSuchElementException;

class MapExtensions
{
    /**
     * Example: for the map {a=null}, key a returns null because containsKey is true, while key b
     * throws NoSuchElementException with the message "Key b is missing in the map."; a
     * MapWithDefaultValue answers through its own getOrImplicitDefault instead.
     */
    public static final <K, V> V getOrImplicitDefaultNullable(final Map<K, ? extends V> map, final K k) {
        NullChecks.checkNotNullParameter(map, "<this>");
        if (map instanceof MapWithDefaultValue) {
            return (V)((MapWithDefaultValue)map).getOrImplicitDefault(k);
        }
        final V value = map.get(k);
        // containsKey is consulted only when get returned null, so a non-null hit costs a single
        // lookup.
        if (value != null || map.containsKey(k)) {
            return value;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("Key ");
        sb.append(k);
        sb.append(" is missing in the map.");
        throw new NoSuchElementException(sb.toString());
    }

    public MapExtensions() {}
}

/*
 * Groups a list into an IndexedMap by a caller-supplied key, keeping list order within each key; a
 * null list gives an empty map.
 */
package o;

import java.util.List;

/**
 * Builds IndexedMaps.
 */
public final class Indexes {
    public interface KeyFunction<V, K> {
        K keyOf(V value);
    }

    private Indexes() {
    }

    public static <K, V> IndexedMap<K, V> index(List<V> values, KeyFunction<V, K> keyFunction) {
        IndexedMap<K, V> map = new IndexedMap<>();
        if (values != null) {
            for (V value : values) {
                map.put(keyFunction.keyOf(value), value);
            }
        }
        return map;
    }
}

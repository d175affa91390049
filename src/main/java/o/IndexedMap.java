package o;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values grouped by a key: as a list the values of one key follow each other, keys in the order
 * they were first met.
 */
public class IndexedMap<K, V> extends ArrayList<V> {
    private final Map<K, List<V>> groups = new LinkedHashMap<>();

    void put(K key, V value) {
        List<V> group = groups.get(key);
        if (group == null) {
            group = new ArrayList<>();
            groups.put(key, group);
        }
        group.add(value);
        clear();
        for (List<V> values : groups.values()) {
            addAll(values);
        }
    }

    public Set<K> keys() {
        return groups.keySet();
    }

    public List<V> get(K key) {
        return groups.get(key);
    }
}

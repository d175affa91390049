/*
 * A LinkedHashMap that also records an index for each put, kept in two side maps: key to index and
 * index to key.
 */
package o;

import java.util.LinkedHashMap;
import java.util.Map;

public final class IndexedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    public final Map<K, Integer> indexByKey = new LinkedHashMap<>();
    public final Map<Integer, K> keyByIndex = new LinkedHashMap<>();
    private int nextIndex = 0;

    @Override
    public final void clear() {
        super.clear();
        this.nextIndex = 0;
        this.keyByIndex.clear();
        this.indexByKey.clear();
    }

    @Override
    public final V remove(Object obj) {
        // Blocking removal keeps the side maps and the counter in step with the entries.
        throw new UnsupportedOperationException("IndexedLinkedHashMap is put/clear only");
    }

    @Override
    public final V put(K k, V v) {
        // The index counts put calls, not distinct keys. For example, put(a) then put(a) gives
        // keyByIndex {0:a, 1:a} and indexByKey {a:1}.
        this.keyByIndex.put(Integer.valueOf(this.nextIndex), k);
        this.indexByKey.put(k, Integer.valueOf(this.nextIndex));
        this.nextIndex++;
        return super.put(k, v);
    }
}

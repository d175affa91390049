/*
 * Immutable multimap backed by a FrozenMap from each key to a FrozenCollection of its values, with
 * the total value count kept in size. The nested builder groups values per key in mutable
 * ArrayLists and can sort the key groups. It passes them, with an optional value comparator, to
 * FrozenMultimaps.fromEntries, which creates the instance.
 */
package o;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;

public abstract class FrozenMultimap<K, V> extends BaseMultimap<K, V> implements Serializable {

    public static class FrozenMultimapBuilder<K, V> {
        Map<K, Collection<V>> builderMap;

        public FrozenMultimapBuilder() {
            builderMap = Maps.create();
        }

        /**
         * Null keys and values are rejected; repeated pairs are all kept, since each put appends
         * to that key's list.
         */
        public FrozenMultimapBuilder<K, V> put(final K key, final V value) {
            Preconditions.checkEntryNotNull(key, value);
            Collection<V> values = builderMap.get(key);
            if (values == null) {
                builderMap.put(key, values = new ArrayList<>());
            }
            values.add(value);
            return this;
        }

        Comparator<? super V> valueComparator;
        Comparator<? super K> keyComparator;

        public FrozenMultimap<K, V> build() {
            Collection<Map.Entry<K, Collection<V>>> entries = builderMap.entrySet();
            if (keyComparator != null) {
                final Comparator<? super K> comparator = keyComparator;
                final Ordering entryOrdering =
                        Ordering.from(comparator).onResultOf(Entries.EntryFunction.KEY);
                // Only the key groups are sorted here; the order within each key is left to
                // fromEntries through valueComparator.
                entries = entryOrdering.immutableSortedCopy(entries);
            }
            return FrozenMultimaps.fromEntries(entries, valueComparator);
        }
    }

    final transient FrozenMap<K, ? extends FrozenCollection<V>> map;
    final transient int size;

    FrozenMultimap(final FrozenMap<K, ? extends FrozenCollection<V>> map, final int size) {
        this.map = map;
        this.size = size;
    }

    @Override
    @SuppressWarnings("unchecked")
    public FrozenMap<K, Collection<V>> asMap() {
        // The double cast through the raw type returns the stored map itself; it holds because
        // every value is a FrozenCollection and the map's put throws.
        return (FrozenMap<K, Collection<V>>) (FrozenMap) map;
    }

    @Override
    final Map<K, Collection<V>> createAsMap() {
        // asMap above returns the stored map directly, so this inherited factory is not meant to
        // be reached.
        throw new AssertionError("should never be called");
    }

    /**
     * The setters find their fields by the names "map" and "size", so renaming either field breaks
     * them.
     */
    static final class SerializationFields {

        static final SerializationUtil.FieldSetter<FrozenMultimap>
                MAP_FIELD = SerializationUtil.getFieldSetter(FrozenMultimap.class, "map");

        static final SerializationUtil.FieldSetter<FrozenMultimap>
                SIZE_FIELD = SerializationUtil.getFieldSetter(FrozenMultimap.class, "size");
    }

    private static final long serialVersionUID = 0;
}

/*
 * Immutable Map base class: subclasses made by FrozenMaps.create supply get and the three views.
 * Entries come from the of factories or FrozenMapBuilder, which collects keys and values in one
 * interleaved array, optionally sorts it by value, then passes size and array to
 * FrozenMaps.create. This class caches the views, makes put, remove, putAll and clear throw, and
 * serializes through SerializedForm, which rebuilds the map through the builder.
 */
package o;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public abstract class FrozenMap<K, V> implements Map<K, V>, Serializable {

    @SuppressWarnings("unchecked")
    public static <K, V> FrozenMap<K, V> of() {
        // One shared empty instance serves every key and value type; the unchecked cast is
        // harmless because it holds no entries.
        return (FrozenMap<K, V>) FrozenMaps.EMPTY_MAP;
    }

    public static <K, V> FrozenMap<K, V> of(final K k1, final V v1) {
        Preconditions.checkEntryNotNull(k1, v1);
        // Nulls are rejected before the array is built; the array is interleaved as key, value
        // with a count of 1.
        return FrozenMaps.create(1, new Object[] {k1, v1});
    }

    public static <K, V> FrozenMap<K, V> of(
            final K k1, final V v1, final K k2, final V v2) {
        Preconditions.checkEntryNotNull(k1, v1);
        Preconditions.checkEntryNotNull(k2, v2);
        return FrozenMaps.create(2, new Object[] {k1, v1, k2, v2});
    }

    public static <K, V> FrozenMapBuilder<K, V> builder() {
        return new FrozenMapBuilder<>();
    }

    public static class FrozenMapBuilder<K, V> {

        // Keys and values are stored interleaved: key at 2 * i, value at 2 * i + 1.
        Object[] entries;
        /**
         * Counts entries, not array slots; the live part of entries is its first size * 2
         * elements.
         */
        int size;
        /**
         * Set by build once the array is passed to FrozenMaps.create, cleared when put
         * reallocates; while it is set, build sorts a copy rather than that array.
         */
        boolean entriesShared;

        public FrozenMapBuilder() {
            this(4);
        }

        FrozenMapBuilder(final int capacity) {
            this.entries = new Object[capacity * 2];
            this.size = 0;
            this.entriesShared = false;
        }

        public FrozenMapBuilder<K, V> put(final K key, final V value) {
            // Example: with the default 8 slots and size 4, the fifth put needs 10 > 8, so the
            // array grows to the size calculateCapacity returns.
            final int requiredArraySize = (size + 1) * 2;
            if (requiredArraySize > entries.length) {
                entries =
                        Arrays.copyOf(
                                entries,
                                FrozenCollection.Capacities.calculateCapacity(entries.length, requiredArraySize));
                entriesShared = false;
            }
            Preconditions.checkEntryNotNull(key, value);
            entries[size * 2] = key;
            entries[size * 2 + 1] = value;
            size++;
            return this;
        }

        /**
         * When non-null, build reorders entries by value before creating the map; when null, the
         * array is passed on in put order.
         */
        Comparator<? super V> valueComparator;

        public FrozenMap<K, V> build() {
            if (valueComparator != null) {
                if (entriesShared) {
                    entries = Arrays.copyOf(entries, size * 2);
                }
                // The interleaved layout can't be sorted directly, so pairs go through a temporary
                // entry array; e.g. puts (a,3),(b,1) under natural ordering come back as b,1,a,3.
                final Entry[] entryArray = new Entry[size];
                for (int i = 0; i < size; i++) {
                    entryArray[i] =
                            new AbstractMap.SimpleImmutableEntry<>(
                                    entries[2 * i], entries[2 * i + 1]);
                }
                // Arrays.sort on objects is stable, so entries with equal values keep their put
                // order.
                Arrays.sort(
                        entryArray,
                        0,
                        size,
                        Ordering.from(valueComparator).onResultOf(Entries.EntryFunction.VALUE));
                for (int i = 0; i < size; i++) {
                    entries[2 * i] = entryArray[i].getKey();
                    entries[2 * i + 1] = entryArray[i].getValue();
                }
            }
            entriesShared = true;
            return FrozenMaps.create(size, entries);
        }
    }

    static final Entry<?, ?>[] EMPTY_ARRAY = new Entry<?, ?>[0];

    FrozenMap() {}

    /**
     * Declared final so no subclass can make the map mutable.
     */
    @Deprecated
    @Override
    public final V put(final K key, final V value) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final V remove(final Object o) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final void putAll(final Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public boolean containsKey(final Object key) {
        // A null from get means the key is absent, because the of factories and the builder's put
        // reject null keys and values before storing them.
        return get(key) != null;
    }

    @Override
    public boolean containsValue(final Object value) {
        return values().contains(value);
    }

    @Override
    public final V getOrDefault(final Object key, final V defaultValue) {
        final V result = get(key);
        return result != null ? result : defaultValue;
    }

    /**
     * Each view is created on first request and reused; the caches are transient because
     * serialization goes through SerializedForm, not these fields.
     */
    private transient FrozenSet<Entry<K, V>> entrySetCache;

    @Override
    public FrozenSet<Entry<K, V>> entrySet() {
        FrozenSet<Entry<K, V>> es = entrySetCache;
        return (es != null) ? es : (entrySetCache = createEntrySet());
    }

    private transient FrozenSet<K> keySetCache;

    @Override
    public FrozenSet<K> keySet() {
        FrozenSet<K> ks = keySetCache;
        return (ks != null) ? ks : (keySetCache = createKeySet());
    }

    private transient FrozenCollection<V> valuesCache;

    @Override
    public FrozenCollection<V> values() {
        FrozenCollection<V> v = valuesCache;
        return (v != null) ? v : (valuesCache = createValues());
    }

    @Override
    public int hashCode() {

        return Sets.hashCodeOf(entrySet());
    }

    /**
     * Serialization writes a SerializedForm instead of this object, so subclass internals never
     * reach the stream.
     */
    Object writeReplace() {
        return new SerializedForm(this);
    }

    /**
     * Holds keys and values as parallel arrays in entrySet order; readResolve replays them into a
     * builder sized to the exact count, so rebuilding never reallocates.
     */
    static final class SerializedForm implements Serializable {

        private final Object[] keys;
        private final Object[] values;

        private static final long serialVersionUID = 0;

        SerializedForm(final FrozenMap<?, ?> map) {
            keys = new Object[map.size()];
            values = new Object[map.size()];
            int i = 0;
            for (final Entry<?, ?> e : map.entrySet()) {
                keys[i] = e.getKey();
                values[i] = e.getValue();
                i++;
            }
        }

        final Object readResolve() {
            final FrozenMapBuilder<Object, Object> app = new FrozenMapBuilder<>(keys.length);
            for (int i = 0; i < keys.length; i++) {
                app.put(keys[i], values[i]);
            }
            return app.build();
        }
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof Map) {
            final Map<?, ?> that = (Map<?, ?>) object;
            // Compared by entry set, so any Map holding the same key-value pairs is equal whatever
            // its class.
            return this.entrySet().equals(that.entrySet());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        final int size = size();
        Preconditions.checkNonNegative(size, "size");

        // Reserves 8 chars per entry, computed in long and capped at 2^30 so a large size cannot
        // overflow int; e.g. 3 entries reserve 24.
        final StringBuilder result =
                new StringBuilder((int) Math.min(size * 8L, 1073741824L));
        result.append('{');
        boolean first = true;
        for (final Entry<K, V> entry : entrySet()) {
            if (!first) {
                result.append(", ");
            }
            first = false;
            result.append(entry.getKey());
            result.append('=');
            result.append(entry.getValue());
        }
        result.append('}');
        return result.toString();
    }

    /**
     * Each of these is called by the caches above on the first request for that view.
     */
    abstract FrozenSet<K> createKeySet();

    abstract FrozenSet<Entry<K, V>> createEntrySet();

    abstract FrozenCollection<V> createValues();

    @Override
    public abstract V get(Object object);
}

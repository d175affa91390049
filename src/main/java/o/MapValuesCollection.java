/*
 * Presents the values of a generateDefaultLayoutParams map as a collection: size and contains
 * delegate to the map, and iteration walks the map's node through onCreateOptionsMenu.
 */
package o;

import java.util.Iterator;

public final class MapValuesCollection<K, V> extends getRef<V> implements p0$l<V> {
    private final generateDefaultLayoutParams<K, V> map;

    public MapValuesCollection(generateDefaultLayoutParams<K, V> map) {
        super();
        getStartIndex.checkNotNullParameter(map, "map");
        this.map = map;
    }

    @Override
    public final int getSize() {
        return this.map.size();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final Iterator<V> iterator() {
        // The raw cast is needed because onCreateOptionsMenu's element type is not declared as V.
        return (Iterator) new onCreateOptionsMenu(this.map.getNode$runtime_release());
    }
}

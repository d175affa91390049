package app;

import java.util.Map;

final class EntryIterator extends OrderedMap.NodeIterator {
    final OrderedMap.EntrySet entrySet;

    EntryIterator(OrderedMap map, OrderedMap.EntrySet entrySet) {
        // the iterator belongs to the map that owns the entry set
        map.super();
        this.entrySet = entrySet;
    }

    /**
     * Returns the node itself as the entry rather than a copied pair.
     */
    @Override
    public final Map.Entry next() {
        return nextNode();
    }
}

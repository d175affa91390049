package app;

import java.util.Map;

final class EntryIterator extends OrderedMap.NodeIterator {
    final OrderedMap.EntrySet entrySet;

    EntryIterator(OrderedMap.EntrySet entrySet) {
        this.entrySet = entrySet;
        // the iterator belongs to the map that owns the entry set
        entrySet.this$0.super();
    }

    /**
     * Returns the node itself as the entry rather than a copied pair.
     */
    @Override
    public final Map.Entry next() {
        return nextNode();
    }
}

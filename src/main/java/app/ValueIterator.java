package app;

final class ValueIterator extends OrderedMap.NodeIterator {
    final OrderedMap.Values values;

    ValueIterator(OrderedMap map, OrderedMap.Values values) {
        // the iterator belongs to the map that owns the value collection
        map.super();
        this.values = values;
    }

    /**
     * Yields only the value of each node the shared walk visits.
     */
    @Override
    public final Object next() {
        return nextNode().value;
    }
}

package app;

final class ValueIterator extends OrderedMap.NodeIterator {
    final OrderedMap.Values values;

    ValueIterator(OrderedMap.Values values) {
        this.values = values;
        // the iterator belongs to the map that owns the value collection
        values.this$0.super();
    }

    /**
     * Yields only the value of each node the shared walk visits.
     */
    @Override
    public final Object next() {
        return nextNode().value;
    }
}

/*
 * Factory and helper for mutable state nodes, with shared NONE and PENDING marker constants.
 */
package o;

public final class StateFlows {
    static final StateMarker NONE = new StateMarker("NONE");

    static final StateMarker PENDING = new StateMarker("PENDING");

    public static final <T> StateNode<T> MutableStateFlow(T value) {
        // Null is stored as NullSentinel.VALUE, so the node never holds a raw null.
        return new MutableStateImpl<T>(value == null ? (T) NullSentinel.VALUE : value);
    }

    public static final void increment(StateNode<Integer> node, int delta) {
        Integer oldValue;
        int newValue;
        // Compare-and-set retry loop: reread and retry until no other writer intervened. Sums wrap
        // on int overflow.
        while (true) {
            oldValue = node.getValue();
            newValue = oldValue.intValue() + delta;
            if (node.compareAndSet(oldValue, Integer.valueOf(newValue))) {
                return;
            }
        }
    }
}

/*
 * Forwards each observed value to a DistanceSelectionListener as an Integer.
 */
package app;

public final class DistanceObserver implements ValueObserver {

    public final DistanceSelectionListener listener;

    public DistanceObserver(DistanceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onChanged(Object value) {
        // A non-Integer value throws ClassCastException here.
        this.listener.onDistanceSelected((Integer) value);
    }
}

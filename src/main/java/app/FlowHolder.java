/*
 * Holds a single FlowSource that is fixed at construction.
 */
package app;

final class FlowHolder {

    public final FlowSource source;


    public FlowHolder(FlowSource source) {
        this.source = source;
    }
}

/*
 * Subclass of isShuffleModeEnabledRemoved that passes null to the superclass constructor and adds
 * nothing.
 */
package o;

public final class addQueueItem extends isShuffleModeEnabledRemoved {
    public addQueueItem() {
        super(null);
    }
}

/*
 * Holds two references fixed at construction; either may be null.
 */
package o;

public final class ObjectPair {
    public final Object first;
    public final Object second;
    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

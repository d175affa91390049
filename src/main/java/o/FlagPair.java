/*
 * Immutable holder pairing two boolean flags that are fixed at construction.
 */
package o;

public class FlagPair {
    public final boolean first;
    public final boolean second;

    public FlagPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}

/*
 * Immutable pair of an int index and a name that may be null.
 */
package o;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class IndexedName {
    private final int index;
    private final String name;

    public IndexedName(int index, String name) {
        this.index = index;
        this.name = name;
    }

    // Default-argument form: bit 2 of the mask leaves the name unset (null).
    public IndexedName(int index, String name, int mask, DefaultConstructorMarker marker) {
        // Only bit 2 is tested. Mask 2 gives a null name, while mask 1 keeps the passed name.
        this(index, (mask & 2) != 0 ? null : name);
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getName() {
        return this.name;
    }
}

/*
 * Wraps an int mode in the style of a Kotlin inline value class: the values 0 to 3 are None, All,
 * Weight and Style, static helpers work on the raw int, and box and unboxImpl convert between the
 * int and the wrapper object. isWeightOn and isStyleOn both accept All, so All switches on weight
 * and style together. Equality and hashing use only the int.
 */
package common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RenderMode {
    public static final Companion Companion = new Companion(null);
    /**
     * Only NONE and ALL are exposed through the companion; WEIGHT and STYLE are used by the
     * helpers below.
     */
    private static final int NONE = constructorImpl(0);
    private static final int ALL = constructorImpl(1);
    private static final int WEIGHT = constructorImpl(2);
    private static final int STYLE = constructorImpl(3);
    private final int value;

    public static final class Companion {
        private Companion() {
        }

        public final int getNone() {
            return NONE;
        }

        public final int getAll() {
            return RenderMode.ALL;
        }

        // The marker parameter only tells this constructor apart from the private one.
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    private RenderMode(int i) {
        this.value = i;
    }

    public final int unboxImpl() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return hashCodeImpl(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        return equalsImpl(this.value, obj);
    }

    public static int hashCodeImpl(int i) {
        return Integer.hashCode(i);
    }

    public static boolean equalsImpl(int i, Object obj) {
        // A raw Integer never equals a box: equalsImpl(1, Integer.valueOf(1)) is false.
        return (obj instanceof RenderMode) && i == ((RenderMode) obj).unboxImpl();
    }

    @Override
    public final String toString() {
        return toStringImpl(this.value);
    }

    public static String toStringImpl(int i) {
        // Values outside 0 to 3 print as "Invalid", e.g. toStringImpl(7).
        return equalsImpl0(i, NONE) ? "None" : equalsImpl0(i, ALL) ? "All" : equalsImpl0(i, WEIGHT) ? "Weight" : equalsImpl0(i, STYLE) ? "Style" : "Invalid";
    }

    public static final boolean isWeightOn(int i) {
        return equalsImpl0(i, ALL) || equalsImpl0(i, WEIGHT);
    }

    public static final boolean isStyleOn(int i) {
        return equalsImpl0(i, ALL) || equalsImpl0(i, STYLE);
    }

    /**
     * No range check, so box(9) builds a mode that prints "Invalid".
     */
    public static final RenderMode box(int i) {
        return new RenderMode(i);
    }

    public static int constructorImpl(int i) {
        return i;
    }

    public static final boolean equalsImpl0(int i, int i2) {
        return i == i2;
    }
}

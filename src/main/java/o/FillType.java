/*
 * Wraps an int fill rule, where 0 is NonZero and 1 is EvenOdd. Static *Impl helpers work on the
 * raw int, and the instance methods equals, hashCode and toString delegate to them with the stored
 * value.
 */
package o;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FillType {
    public static final Companion Companion = new Companion(null);
    private static final int NON_ZERO = constructorImpl(0);
    private static final int EVEN_ODD = constructorImpl(1);
    private int value;

    /**
     * Identity mapping; the raw int is the representation.
     */
    public static int constructorImpl(int value) {
        return value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return equalsImpl(this.value, obj);
    }

    public static boolean equalsImpl(int arg0, Object compareTo) {
        // Equal only to another FillType holding the same int; a plain Integer never matches.
        return (compareTo instanceof FillType) && arg0 == ((FillType) compareTo).unboxImpl();
    }

    public static final boolean equalsImpl0(int p1, int p2) {
        return p1 == p2;
    }

    public final int unboxImpl() {
        return this.value;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return hashCodeImpl(this.value);
    }

    public static int hashCodeImpl(int value) {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Only the NonZero constant is exposed here, and it returns 0.
         */
        public final int getNonZero() {
            return FillType.NON_ZERO;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        return toStringImpl(this.value);
    }

    public static String toStringImpl(int value) {
        // Maps 0 to NonZero and 1 to EvenOdd; any other value, for example 5, gives Unknown.
        return equalsImpl0(value, NON_ZERO) ? "NonZero" : equalsImpl0(value, EVEN_ODD) ? "EvenOdd" : "Unknown";
    }
}

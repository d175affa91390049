/*
 * Boxes a single long pointer id in the Kotlin value-class style: the static *_impl methods work
 * on the raw long, and the instance methods forward the stored value to them.
 */
package o;

public final class PointerId {
    private final long value;

    public static final PointerId box_impl(long j) {
        return new PointerId(j);
    }

    public static long constructor_impl(long j) {
        return j;
    }

    /**
     * Only another PointerId with the same long is equal, so a bare Long is never equal.
     */
    public static boolean equals_impl(long j, Object obj) {
        return (obj instanceof PointerId) && j == ((PointerId) obj).unbox_impl();
    }

    public static final boolean equals_impl0(long j, long j2) {
        return j == j2;
    }

    public static int hashCode_impl(long j) {
        return Long.hashCode(j);
    }

    /**
     * For example, a value of 5 gives "PointerId(value=5)".
     */
    public static String toString_impl(long j) {
        return "PointerId(value=" + j + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        return equals_impl(this.value, obj);
    }

    @Override
    public final int hashCode() {
        return hashCode_impl(this.value);
    }

    @Override
    public final String toString() {
        return toString_impl(this.value);
    }

    public final long unbox_impl() {
        return this.value;
    }

    private PointerId(long j) {
        this.value = j;
    }
}

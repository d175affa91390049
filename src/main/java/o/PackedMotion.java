/*
 * Stores a motion's value and velocity as two float bit patterns in one long, with the value in
 * the high 32 bits and the velocity in the low 32. The static Impl methods work on the raw long,
 * and the instance methods pass the stored field to them.
 */
package o;

public final class PackedMotion {
    private long packedValue;

    public static final float getValueImpl(long j) {
        MotionPacking packing = MotionPacking.INSTANCE;
        return Float.intBitsToFloat((int) (j >> 32));
    }

    public static final float getVelocityImpl(long j) {
        MotionPacking packing = MotionPacking.INSTANCE;
        // The mask keeps only the low word, so packed 0x3F800000_40000000 gives velocity 2.0 and
        // value 1.0.
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    public static long constructorImpl(long j) {
        return j;
    }

    public static boolean equalsImpl(long j, Object obj) {
        return (obj instanceof PackedMotion) && j == ((PackedMotion) obj).unboxImpl();
    }

    public static int hashCodeImpl(long j) {
        return Long.hashCode(j);
    }

    public static String toStringImpl(long j) {
        return "Motion(packedValue=" + j + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        return equalsImpl(this.packedValue, obj);
    }

    @Override
    public final int hashCode() {
        return hashCodeImpl(this.packedValue);
    }

    @Override
    public final String toString() {
        return toStringImpl(this.packedValue);
    }

    public final long unboxImpl() {
        return this.packedValue;
    }
}

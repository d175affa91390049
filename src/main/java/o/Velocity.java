package o;

/**
 * A 2 dimensional velocity that holds float values for the x and y axis, packed into a
 * single long. The elements of this class are represented as pixels per second.
 */
public final class Velocity {
    /**
     * Returns a string representation of the object. Note that this
     * representation intends to be conscie and easily human readable, and
     * omits some details for the sake of brevity.
     */
    public static String toStringImpl(long v) {
        return ("(" + getX(v) + ", ") + getY(v) + ") px/sec";
    }

    /**
     * Returns a string representation of the object. Note that this
     * representation intends to be conscie and easily human readable, and
     * omits some details for the sake of brevity.
     */
    @Override
    public final String toString() {
        return toStringImpl(packedValue);
    }

    /**
     * The velocity in the horizontal direction, in pixels per second
     */
    public static final float getX(long $this) {
        FloatBits floatBits = FloatBits.INSTANCE;
        // x is stored in the high 32 bits. The shift moves them down and the int cast drops the
        // rest, so the bits come back unchanged. For example, 0x3F800000_40000000 gives x = 1.0f.
        int bits = ((int) ($this >> 32));
        return Float.intBitsToFloat(bits);
    }

    /**
     * The velocity in the vertical direction, in pixels per second
     */
    public static final float getY(long $this) {
        FloatBits floatBits = FloatBits.INSTANCE;
        // y is stored in the low 32 bits, which the mask keeps. The same example gives y = 2.0f.
        int bits = ((int) ($this & 4294967295L));
        return Float.intBitsToFloat(bits);
    }

    public static boolean equalsImpl(long value, Object other) {
        if (!(other instanceof Velocity)) {
            return false;
        } else {
            // Equality compares raw packed bits, so 0.0f and -0.0f differ, and NaNs with identical
            // bits are equal.
            return value == ((Velocity) other).unboxImpl();
        }
    }

    @Override
    public final boolean equals(Object other) {
        return equalsImpl(packedValue, other);
    }

    public static int hashCodeImpl(long $this) {
        // This hashes the same long that equals compares, which keeps the two consistent.
        return Long.hashCode($this);
    }

    @Override
    public final int hashCode() {
        return hashCodeImpl(packedValue);
    }

    public static long constructorImpl(long packedValue) {
        return packedValue;
    }

    public final long unboxImpl() {
        return packedValue;
    }

    private long packedValue;

    public static final ConstructorMarker Companion = new ConstructorMarker(null);
    private static final long ZERO = VelocityFactory.Velocity(0.0f, 0.0f);

    public final static class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(FrameClock frameClock) {
            this();
        }
    }
}

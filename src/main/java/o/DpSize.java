/*
 * Holds a width and height in Dp packed into one long, with static helpers that read each half
 * back as a float and that compare, hash and format the packed value; instances box that long for
 * equals, hashCode and toString. A dedicated unspecified value is rejected by both dimension
 * readers and printed by name when formatted.
 */
package o;

public final class DpSize {
    public static final Companion Companion = new Companion(null);
    /**
     * Built from two unspecified Dp halves and recognised only by exact equality of the whole
     * long.
     */
    private static final long UNSPECIFIED = DpSizeKt.DpSize_YgX7TsA(Dp.Companion.getUnspecified_D9Ej5fM(), Dp.Companion.getUnspecified_D9Ej5fM());
    private static final long ZERO = DpSizeKt.DpSize_YgX7TsA(Dp.constructor_impl_2(0.0f), Dp.constructor_impl_2(0.0f));
    private long packedValue;

    public final long unbox_impl_2() {
        return this.packedValue;
    }

    public static long constructor_impl_2(long j) {
        return j;
    }

    // Width is stored in the upper 32 bits of the packed value.
    public static final float getWidth_D9Ej5fM_2(long j) {
        // Reading a dimension of the unspecified value throws instead of returning its stored
        // bits.
        if (j == UNSPECIFIED) {
            throw new IllegalStateException("DpSize is unspecified".toString());
        }
        DpSizeDefaults dpSizeDefaults = DpSizeDefaults.INSTANCE;
        // The shift moves the upper half down and the int cast drops the rest, leaving the width's
        // float bit pattern.
        return Dp.constructor_impl_2(Float.intBitsToFloat((int) (j >> 32)));
    }

    // Height is stored in the lower 32 bits of the packed value.
    public static final float getHeight_D9Ej5fM(long j) {
        if (j == UNSPECIFIED) {
            throw new IllegalStateException("DpSize is unspecified".toString());
        }
        DpSizeDefaults dpSizeDefaults = DpSizeDefaults.INSTANCE;
        // The mask keeps only the low 32 bits before the cast, so the height's float bits are read
        // without the width half.
        return Dp.constructor_impl_2(Float.intBitsToFloat((int) (j & 4294967295L)));
    }

    public static boolean equals_impl_2(long j, Object obj) {
        // Equality is on raw packed bits, so sizes match only when both floats have identical bit
        // patterns; any non-DpSize argument, null included, gives false.
        return (obj instanceof DpSize) && j == ((DpSize) obj).unbox_impl_2();
    }

    public static final boolean equals_impl0_2(long j, long j2) {
        return j == j2;
    }

    @Override
    public final boolean equals(Object obj) {
        return equals_impl_2(this.packedValue, obj);
    }

    @Override
    public final String toString() {
        return toString_impl_2(this.packedValue);
    }

    public static int hashCode_impl(long j) {
        return Long.hashCode(j);
    }

    @Override
    public final int hashCode() {
        return hashCode_impl(this.packedValue);
    }

    public static String toString_impl_2(long j) {
        // The sentinel must be caught here first, because the width and height readers below would
        // throw on it.
        if (j == Companion.getUnspecified_MYxV2XQ()) {
            return "DpSize.Unspecified";
        }
        return Dp.toString_impl_2(getWidth_D9Ej5fM_2(j)) + " x " + Dp.toString_impl_2(getHeight_D9Ej5fM(j));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Marker marker) {
            this();
        }

        public final long getZero_MYxV2XQ() {
            return DpSize.ZERO;
        }

        public final long getUnspecified_MYxV2XQ() {
            return DpSize.UNSPECIFIED;
        }
    }
}

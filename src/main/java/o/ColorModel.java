/*
 * Represents a color model as a plain long tag: the upper 32 bits carry the component count and
 * the low word tells models with the same count apart. RGB, XYZ and LAB therefore all report 3
 * components, while CMYK reports 4. The static helpers take the raw long, so callers can name,
 * compare and hash models without boxing. The instance methods only forward their stored value to
 * those helpers. The Companion hands out three of the four constants.
 */
package o;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ColorModel {

    public static final Companion COMPANION = new Companion(null);
    /**
     * This is 3 << 32 with a low word of 0. XYZ and LAB use low words 1 and 2, and CMYK is 4 << 32
     * plus 3.
     */
    private static final long RGB = ColorModel.constructor_impl_2(12884901888L);
    private static final long XYZ = ColorModel.constructor_impl_2(12884901889L);
    private static final long LAB = ColorModel.constructor_impl_2(12884901890L);
    private static final long CMYK = ColorModel.constructor_impl_2(17179869187L);
    private long value;

    @Override
    public final String toString() {
        return toString_impl_2(this.value);
    }

    public static String toString_impl_2(long model) {
        // Any long that matches none of the four constants is named Unknown, including one passed
        // through constructor_impl_2 from an arbitrary number.
        return equals_impl0_2(model, RGB) ? "Rgb" : equals_impl0_2(model, XYZ) ? "Xyz" : equals_impl0_2(model, LAB) ? "Lab" : equals_impl0_2(model, CMYK) ? "Cmyk" : "Unknown";
    }

    public static long constructor_impl_2(long model) {
        return model;
    }

    public static boolean equals_impl_2(long model, Object obj) {
        // A model is equal only to a boxed ColorModel holding the same raw long; a bare Long never
        // matches.
        return (obj instanceof ColorModel) && model == ((ColorModel) obj).unbox_impl_2();
    }

    public static final boolean equals_impl0_2(long model, long other) {
        return model == other;
    }

    // the upper 32 bits hold the number of components
    public static final int getComponentCount_impl(long model) {
        // The shift drops the low word, so CMYK (17179869187) yields 4 and RGB (12884901888)
        // yields 3.
        return (int) (model >> 32);
    }

    public static int hashCode_impl(long model) {
        return Long.hashCode(model);
    }

    @Override
    public final boolean equals(Object obj) {
        return equals_impl_2(this.value, obj);
    }

    @Override
    public final int hashCode() {
        return hashCode_impl(this.value);
    }

    public final long unbox_impl_2() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        public final long getRgb_xdoWZVw() {
            return ColorModel.RGB;
        }

        public final long getXyz_xdoWZVw() {
            return ColorModel.XYZ;
        }

        public final long getLab_xdoWZVw() {
            return ColorModel.LAB;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Converts between Lab and XYZ in place, using the D50 white point from Illuminant. Lab input is
 * clamped before conversion and Lab output after it. toXyz applies the inverse of the piecewise
 * CIE function to each channel and scales by the white point. fromXyz divides by the white point,
 * applies the function, and forms L, a and b from differences. getMinValue and getMaxValue report
 * the same ranges the conversions clamp to.
 */
package o;

/**
 * CIE-Lab color space with dimension L for lightness (0..100) and a and b (-128..128) for the
 * color-opponent dimensions, converted to and from XYZ relative to the D50 illuminant.
 */
public final class LabColorSpace extends ColorSpace {
    public static final Companion Companion = new Companion(null);

    public LabColorSpace(String name, int id) {
        super(name, ColorSpaces.INSTANCE.getLab_xdoWZVw(), id, null);
        Intrinsics.checkNotNullParameter(name, "name");
    }

    @Override
    public final float[] toXyz(float[] v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The caller's array is clamped and overwritten, and the same array is returned.
        v[0] = RangesKt.coerceIn(v[0], 0.0F, 100.0F);
        v[1] = RangesKt.coerceIn(v[1], -128.0F, 128.0F);
        v[2] = RangesKt.coerceIn(v[2], -128.0F, 128.0F);
        // The middle value is (L+16)/116, and a adds a/500 while b subtracts b/200. For L=50 and
        // a=b=0, all three are 66/116 ≈ 0.569, which the cube step turns into about 0.184.
        float ll = (v[0] + 16) / 116;
        float a = ll + v[1] * 0.002f;
        float b = ll - v[2] * 0.005f;
        // Cube above 6/29, linear segment 3 * (6/29)^2 * (t - 4/29) below it
        float l3 = ll > 0.20689656F ? ll * (ll * ll) : (ll - 0.13793103F) * 0.12841855F;
        float a3 = a > 0.20689656F ? a * (a * a) : (a - 0.13793103F) * 0.12841855F;
        float b3 = b > 0.20689656F ? b * (b * b) : (b - 0.13793103F) * 0.12841855F;

        // The a-derived term becomes X, lightness becomes Y and the b-derived term becomes Z, each
        // scaled by the matching white-point component.
        v[0] = a3 * Illuminant.INSTANCE.getD50Xyz$ui_graphics_release()[0];
        v[1] = l3 * Illuminant.INSTANCE.getD50Xyz$ui_graphics_release()[1];
        v[2] = b3 * Illuminant.INSTANCE.getD50Xyz$ui_graphics_release()[2];

        return v;
    }

    @Override
    public final float[] fromXyz(float[] v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Dividing by the white point first means the white point itself maps to 1, which gives L
        // = 116·1 − 16 = 100.
        var fX = v[0] / Illuminant.INSTANCE.getD50Xyz$ui_graphics_release()[0];
        var fY = v[1] / Illuminant.INSTANCE.getD50Xyz$ui_graphics_release()[1];
        var fZ = v[2] / Illuminant.INSTANCE.getD50Xyz$ui_graphics_release()[2];

        // Cube root above (6/29)^3, linear segment t * (29/6)^2 / 3 + 4/29 below it
        var f1 = fX > 0.008856452F ? (float) Math.pow(fX, 1 / 3f) :
                fX * 7.787037F + 0.13793103F;
        var f2 = fY > 0.008856452F ? (float) Math.pow(fY, 1 / 3f) :
                fY * 7.787037F + 0.13793103F;
        var f3 = fZ > 0.008856452F ? (float) Math.pow(fZ, 1 / 3f) :
                fZ * 7.787037F + 0.13793103F;

        // L depends only on Y, a on X minus Y, and b on Y minus Z. For example, all three values
        // at 0.569 give L ≈ 50 and a = b = 0.
        v[0] = RangesKt.coerceIn(116 * f2 - 16, 0.0F, 100.0F);
        v[1] = RangesKt.coerceIn(500 * (f1 - f2), -128.0F, 128.0F);
        v[2] = RangesKt.coerceIn(200 * (f2 - f3), -128.0F, 128.0F);

        return v;
    }

    /**
     * Component 0 is L with the range 0..100, and every other index is treated as a or b with
     * limits of -128 and 128.
     */
    @Override
    public final float getMaxValue(int component) {
        return component == 0 ? (float) 100 : (float) 128;
    }

    @Override
    public final float getMinValue(int component) {
        return component == 0 ? (float) 0 : (float) -128;
    }


    /**
     * Companion object
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

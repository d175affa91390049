/*
 * Immutable pair of display density and font scale with value equality. Each unit conversion
 * forwards to the matching DefaultImpls static method, passing this instance. equals and hashCode
 * both use the two getters, and toString prints both.
 */
package o;

final class DensityImpl implements Density {
    private final float density;
    private final float fontScale;

    @Override
    public final int roundToPx_0680j_4(float f) {
        return DefaultImpls.roundToPx_0680j_4(this, f);
    }

    @Override
    public final float toDp_u2uoSUM_2(int i) {
        return DefaultImpls.toDp_u2uoSUM_2(this, i);
    }

    @Override
    public final float toPx__R2X_6o_2(long j) {
        return DefaultImpls.toPx__R2X_6o_2(this, j);
    }

    @Override
    public final float toPx_0680j_4_2(float f) {
        return DefaultImpls.toPx_0680j_4_2(this, f);
    }

    @Override
    public final long toSize_XkaWNTQ_2(long j) {
        return DefaultImpls.toSize_XkaWNTQ_2(this, j);
    }

    public DensityImpl(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    @Override
    public final float getDensity() {
        return this.density;
    }

    @Override
    public final float getFontScale() {
        return this.fontScale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DensityImpl)) {
            return false;
        }
        DensityImpl densityImpl = (DensityImpl) obj;
        if (!Intrinsics.areEqual((Object) Float.valueOf(getDensity()), (Object) Float.valueOf(densityImpl.getDensity()))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(getFontScale()), (Object) Float.valueOf(densityImpl.getFontScale()))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines raw bit patterns with int overflow: density 1.0f and fontScale 1.0f (bits
        // 1065353216 each) give 1065353216 * 31 + 1065353216, which wraps to -268435456.
        return (Float.floatToIntBits(getDensity()) * 31) + Float.floatToIntBits(getFontScale());
    }

    @Override
    public final String toString() {
        // Produces, for example, DensityImpl(density=2.0, fontScale=1.0).
        return "DensityImpl(density=" + getDensity() + ", fontScale=" + getFontScale() + ')';
    }
}

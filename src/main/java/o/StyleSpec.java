/*
 * Holds a label, a default width and height, x and y offsets, a brush, a tint color and a tint
 * blend mode. The class has value equality over all eight fields. The fields are read through
 * getters or directly inside equals and hashCode, and no shown code writes them. equals and
 * hashCode visit the fields in the same order.
 */
package o;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StyleSpec {

    /**
     * Companion has no members besides its constructors.
     */
    public static final Companion Companion = new Companion(null);

    private float height;
    private String label;
    private float width;

    private int blendMode;
    private BrushSpec brush;
    private long color;
    private float offsetX;
    private float offsetY;

    /**
     * The four getters return the raw fields that equals and hashCode compare.
     */
    public final float getDefaultWidth_D9Ej5fM() {
        return this.width;
    }

    public final float getDefaultHeight_D9Ej5fM() {
        return this.height;
    }

    public final long getTintColor_0d7_KjU() {
        return this.color;
    }

    public final int getTintBlendMode_0nO6VwU() {
        return this.blendMode;
    }

    /**
     * Checks label, width, height, offsetX, offsetY, brush, tint color and blend mode in that
     * order, returning false at the first mismatch.
     */
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StyleSpec)) {
            return false;
        }
        // Intrinsics.areEqual compares with equals and accepts nulls on either side.
        if (!Intrinsics.areEqual(this.label, ((StyleSpec) other).label)) {
            return false;
        }
        if (!FloatCompat.equals_impl0_2(getDefaultWidth_D9Ej5fM(), ((StyleSpec) other).getDefaultWidth_D9Ej5fM())) {
            return false;
        }
        if (!FloatCompat.equals_impl0_2(getDefaultHeight_D9Ej5fM(), ((StyleSpec) other).getDefaultHeight_D9Ej5fM())) {
            return false;
        }
        // The offsets are compared with primitive ==, while width and height go through
        // FloatCompat.equals_impl0_2.
        if (!(this.offsetX == ((StyleSpec) other).offsetX)) {
            return false;
        }
        if ((this.offsetY == ((StyleSpec) other).offsetY) && Intrinsics.areEqual(this.brush, ((StyleSpec) other).brush) && ColorPalette.equals_impl0_2(getTintColor_0d7_KjU(), ((StyleSpec) other).getTintColor_0d7_KjU()) && IntCompat.equals_impl0_2(getTintBlendMode_0nO6VwU(), ((StyleSpec) other).getTintBlendMode_0nO6VwU())) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the eight field hashes left to right as h = h * 31 + next; for example, after
        // label and width the value is labelHash * 31 + widthHash. int overflow wraps silently.
        return ((((((this.label.hashCode() * 31 + FloatCompat.hashCode_impl(getDefaultWidth_D9Ej5fM())) * 31
                + FloatCompat.hashCode_impl(getDefaultHeight_D9Ej5fM())) * 31
                + Float.floatToIntBits(this.offsetX)) * 31 + Float.floatToIntBits(this.offsetY)) * 31
                + this.brush.hashCode()) * 31 + ColorPalette.hashCode_impl(getTintColor_0d7_KjU())) * 31
                + IntCompat.hashCode_impl(getTintBlendMode_0nO6VwU());
    }

    /**
     * The public constructor only delegates to the private one; its marker argument is ignored.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

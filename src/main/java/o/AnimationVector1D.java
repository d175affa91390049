/*
 * Single-component vector wrapping one float. Index 0 reads and writes it, any other index reads 0
 * and ignores writes, and the size is always 1.
 */
package o;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationVector1D extends AnimationVector {
    private float value;
    /**
     * Fixed at 1, matching the single index that get and set accept.
     */
    private final int size = 1;

    public AnimationVector1D(float f) {
        super(null);
        this.value = f;
    }

    public final float getValue() {
        return this.value;
    }

    @Override
    public final void reset$animation_core_release() {
        this.value = 0.0f;
    }

    @Override
    public final AnimationVector1D newVector$animation_core_release() {
        // Returns a new vector set to 0 rather than a copy, so the current value is not carried
        // over.
        return new AnimationVector1D(0.0f);
    }

    @Override
    public final float get$animation_core_release(int i) {
        if (i == 0) {
            return this.value;
        }
        return 0.0f;
    }

    @Override
    public final void set$animation_core_release(int i, float f) {
        if (i == 0) {
            this.value = f;
        }
    }

    @Override
    public final int getSize$animation_core_release() {
        return this.size;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof AnimationVector1D && ((AnimationVector1D) obj).value == this.value;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.value);
    }

    @Override
    public final String toString() {
        // Example: a value of 1.5 prints as "AnimationVector1D: value = 1.5".
        return Intrinsics.stringPlus("AnimationVector1D: value = ", Float.valueOf(this.value));
    }
}

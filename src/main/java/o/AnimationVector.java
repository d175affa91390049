/*
 * Abstract fixed-size float vector that is read and written by index. Subclasses supply its size,
 * reset it and create a fresh instance. Only the marker constructor can be called from outside.
 */
package o;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AnimationVector {
    public abstract float get$animation_core_release(int i);

    public abstract int getSize$animation_core_release();

    public abstract AnimationVector newVector$animation_core_release();

    public abstract void reset$animation_core_release();

    public abstract void set$animation_core_release(int i, float f);

    private AnimationVector() {
    }

    public AnimationVector(DefaultConstructorMarker marker) {
        this();
    }
}

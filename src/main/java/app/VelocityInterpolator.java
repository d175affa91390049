/*
 * Extends Android's Interpolator with an abstract float getVelocity for subclasses.
 */
package app;

import android.view.animation.Interpolator;

public abstract class VelocityInterpolator implements Interpolator {

    public abstract float getVelocity();
}

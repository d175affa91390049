/*
 * Interpolator contract that also reports current velocity and whether motion has stopped.
 */
package o;

public interface VelocityInterpolator {
    float getInterpolation(float f);

    float getVelocity();

    boolean isStopped();
}

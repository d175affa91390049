/*
 * Wraps two interpolation curves, a tween and a spring. Each query is forwarded to whichever curve
 * was configured last. Calling config selects the tween, and calling springConfig selects the
 * spring.
 */
package o;

public final class AnimationSwitcher extends BaseMotionInterpolator {
    private TweenCurve tweenAnimation = new TweenCurve();
    private SpringCurve springAnimation;
    /**
     * Starts on the tween curve, so queries made before any config call go to a tween that has not
     * been configured.
     */
    private InterpolationCurve currentAnimation = tweenAnimation;

    public final void config(float velocity, float startFrame, float fromValue, float toValue, float duration, float deltaValue) {
        currentAnimation = tweenAnimation;
        tweenAnimation.config(velocity, startFrame, fromValue, toValue, duration, deltaValue);
    }

    public final void springConfig(float velocity, float currentValue, float fromValue, float toValue, float duration, float smoothness, float dampFactor, int flag) {
        // The spring curve is built only on first use and then reused by later spring setups.
        if (springAnimation == null) {
            springAnimation = new SpringCurve();
        }
        currentAnimation = springAnimation;
        springAnimation.springConfig(velocity, currentValue, fromValue, toValue, duration, smoothness, dampFactor, flag);
    }

    @Override
    public float getInterpolation(float x) {
        return currentAnimation.getInterpolation(x);
    }

    @Override
    public float getVelocity() {
        return currentAnimation.getVelocity();
    }

    public boolean isStopped() {
        return currentAnimation.isStopped();
    }
}

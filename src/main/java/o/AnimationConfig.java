/*
 * Holds up to nine animation values for a transform (anchor point, keyframed position, scale,
 * rotation, opacity, start and end opacity, skew and skew angle), fixed at construction and
 * exposed through getters. The no-argument constructor leaves every value null. As a
 * ContentFactory it yields no draw content, and createAnimation hands the whole config to a new
 * TransformAnimation.
 */
package o;

import android.graphics.PointF;

public class AnimationConfig implements ContentFactory {
    private final PointAnimationValue anchorPoint;
    private final KeyframedValue<PointF, PointF> position;
    private final ScaleAnimationValue scale;
    private final FloatAnimationValue rotation;
    private final IntegerAnimationValue opacity;
    private final FloatAnimationValue startOpacity;
    private final FloatAnimationValue endOpacity;
    private final FloatAnimationValue skew;
    private final FloatAnimationValue skewAngle;

    /**
     * Delegates with nine nulls, so every getter returns null for a config built this way.
     */
    public AnimationConfig() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public AnimationConfig(
            PointAnimationValue anchorPoint,
            KeyframedValue<PointF, PointF> position,
            ScaleAnimationValue scale,
            FloatAnimationValue rotation,
            IntegerAnimationValue opacity,
            FloatAnimationValue startOpacity,
            FloatAnimationValue endOpacity,
            FloatAnimationValue skew,
            FloatAnimationValue skewAngle
    ) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }

    public PointAnimationValue getAnchorPoint() {
        return anchorPoint;
    }

    public KeyframedValue<PointF, PointF> getPosition() {
        return position;
    }

    public ScaleAnimationValue getScale() {
        return scale;
    }

    public FloatAnimationValue getRotation() {
        return rotation;
    }

    public IntegerAnimationValue getOpacity() {
        return opacity;
    }

    public FloatAnimationValue getStartOpacity() {
        return startOpacity;
    }

    public FloatAnimationValue getEndOpacity() {
        return endOpacity;
    }

    public FloatAnimationValue getSkew() {
        return skew;
    }

    public FloatAnimationValue getSkewAngle() {
        return skewAngle;
    }

    /**
     * Returns null whatever drawable and layer are passed, so callers going through ContentFactory
     * get no DrawContent from this config.
     */
    @Override
    public DrawContent toContent(AnimationHostDrawable drawable, RenderLayer layer) {
        return null;
    }

    /**
     * Builds a fresh TransformAnimation on each call and passes this config itself rather than its
     * individual values.
     */
    public TransformAnimation createAnimation() {
        return new TransformAnimation(this);
    }

}

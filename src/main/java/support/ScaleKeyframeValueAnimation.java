/*
 * Interpolates a ScaleValue between a keyframe's start and end values. A registered value callback
 * can supply the result instead, and a null return falls back to interpolation.
 */
package support;

import java.util.List;

public final class ScaleKeyframeValueAnimation
extends KeyframeValueAnimation<ScaleValue> {
    // Reused as the result of every getValue call.
    private final ScaleValue scale = new ScaleValue();

    public ScaleKeyframeValueAnimation(List<KeyframeEntry<ScaleValue>> list) {
        super(list);
    }

    @Override
    public final ScaleValue getValue(KeyframeEntry<ScaleValue> keyframe, float keyframeProgress) {
        // Both ends are needed for interpolation, so a keyframe missing either one fails
        // immediately.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ScaleValue startScale = keyframe.startValue;
        ScaleValue endScale = keyframe.endValue;
        if (this.valueCallback != null) {
            // The callback receives the frame range, both end values and three progress figures.
            ScaleValue callbackValue = this.valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame.floatValue(), startScale, endScale, keyframeProgress, this.getKeyframeProgress(), this.getProgress());
            if (callbackValue != null) {
                return callbackValue;
            }
        }
        // X and y are interpolated separately with the same progress. Callers must copy the result
        // before the next call if they keep it, because this object is overwritten.
        this.scale.set(MathHelper.lerp(startScale.getScaleX(), endScale.getScaleX(), keyframeProgress), MathHelper.lerp(startScale.getScaleY(), endScale.getScaleY(), keyframeProgress));
        return this.scale;
    }
}

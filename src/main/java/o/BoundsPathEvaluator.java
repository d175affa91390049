/*
 * Shape keyframe animation that yields an Android Path: it blends a keyframe's start and end
 * shapes at the given progress into one reused shape, then converts that shape into one reused
 * Path.
 */
package o;

import android.graphics.Path;

import java.util.List;

public final class BoundsPathEvaluator extends KeyframeAnimation<ShapeValue, Path> {

    private final ShapeValue interpolatedShape = new ShapeValue();
    private final Path resultPath = new Path();

    public BoundsPathEvaluator(List<Keyframe<ShapeValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public final Path getValue(Keyframe<ShapeValue> keyframe, float keyframeProgress) {
        ShapeValue startValue = keyframe.startValue;
        ShapeValue endValue = keyframe.endValue;
        interpolatedShape.interpolateBetween(startValue, endValue, keyframeProgress);
        PathUtils.getPathFromData(interpolatedShape, resultPath);
        // Every call returns this same Path, which the next call overwrites.
        return resultPath;
    }
}

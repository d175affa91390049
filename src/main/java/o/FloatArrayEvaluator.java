package o;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to interpolate between float arrays. If an array is given,
 * it is reused for the results.
 */
public final class FloatArrayEvaluator implements TypeEvaluator<float[]> {

    private float[] mCache;

    public FloatArrayEvaluator(float[] cache) {
        mCache = cache;
    }

    @Override
    public final float[] evaluate(float fraction, float[] first, float[] last) {
        // A shared cache is overwritten on every call, and its length, not the inputs', sets how
        // many values are computed.
        float[] result = mCache;
        if (result == null) {
            result = new float[first.length];
        }
        for (int i = 0; i < result.length; i++) {
            float start = first[i];
            // Example: fraction 0.25 between 2 and 6 gives 2 + 0.25 × 4 = 3.
            result[i] = start + (fraction * (last[i] - start));
        }
        return result;
    }
}

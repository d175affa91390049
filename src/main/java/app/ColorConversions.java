/*
 * Converts packed sRGB colors to CIE XYZ and to L* lightness, and turns an L* value back into a
 * neutral gray color. Each channel is first linearized and scaled to the 0–100 range by linearize,
 * then multiplied by the rows of SRGB_TO_XYZ. colorToLstar needs only the middle row, which gives
 * Y. The class keeps no state and its members are static.
 */
package app;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

final class ColorConversions {
    static final float[][] SRGB_TO_XYZ = {new float[]{0.41233894f, 0.35762063f, 0.18051042f}, new float[]{0.2126f, 0.7152f, 0.0722f}, new float[]{0.01932141f, 0.11916382f, 0.9503448f}};
    static final float[][] LMS_TO_XYZ = {new float[]{1.8620678f, -1.0112547f, 0.14918678f}, new float[]{0.38752654f, 0.62144744f, -0.00897398f}, new float[]{-0.0158415f, -0.03412294f, 1.0499644f}};
    static final float[][] XYZ_TO_LMS = {new float[]{0.401288f, 0.650173f, -0.051461f}, new float[]{-0.250268f, 1.204414f, 0.045854f}, new float[]{-0.002079f, 0.048952f, 0.953127f}};
    static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    ColorConversions() {
    }

    static float[] colorToXyz(int color) {
        float red = linearize(Color.red(color));
        float green = linearize(Color.green(color));
        float blue = linearize(Color.blue(color));
        float[][] matrix = SRGB_TO_XYZ;
        // Each component is one matrix row dotted with the linear channels. For white, all
        // channels are 100, so the row sums give about (95.05, 100, 108.88), which equals
        // WHITE_POINT_D65.
        return new float[]{(matrix[0][0] * red) + (matrix[0][1] * green) + (matrix[0][2] * blue), (matrix[1][0] * red) + (matrix[1][1] * green) + (matrix[1][2] * blue), (red * matrix[2][0]) + (green * matrix[2][1]) + (blue * matrix[2][2])};
    }

    // Returns the L* lightness of the color.
    static float colorToLstar(int color) {
        float red = linearize(Color.red(color));
        float green = linearize(Color.green(color));
        float blue = linearize(Color.blue(color));
        float[][] matrix = SRGB_TO_XYZ;
        // Dividing by 100 turns Y into relative luminance from 0 to 1. For example, white gives 1,
        // then cbrt(1)*116-16 = 100.
        float y = ((red * matrix[1][0]) + (green * matrix[1][1]) + (blue * matrix[1][2])) / 100.0f;
        if (y <= 0.008856452f) {
            return y * 903.2963f;
        }
        return ((float) Math.cbrt(y)) * 116.0f - 16.0f;
    }

    // Returns the color of the given L* lightness on the D65 white point.
    static int lstarToArgb(float lstar) {
        // Values outside 1..99 clamp to opaque black (-16777216) or opaque white (-1).
        if (lstar < 1.0f) {
            return -16777216;
        }
        if (lstar > 99.0f) {
            return -1;
        }
        boolean aboveKappa = 8.0f < lstar;
        float fy = (lstar + 16.0f) / 116.0f;
        // x and z use the same fy as y, so the result is a gray. For example, L* 50 gives fy =
        // 66/116, cube ≈ 0.184 and Y ≈ 18.4.
        float y = aboveKappa ? fy * fy * fy : lstar / 903.2963f;
        float cube = fy * fy * fy;
        boolean aboveEpsilon = cube > 0.008856452f;
        float x = aboveEpsilon ? cube : ((fy * 116.0f) - 16.0f) / 903.2963f;
        float z = aboveEpsilon ? cube : ((fy * 116.0f) - 16.0f) / 903.2963f;
        return ColorUtils.XYZToColor(WHITE_POINT_D65[0] * x, WHITE_POINT_D65[1] * y, WHITE_POINT_D65[2] * z);
    }

    static float surroundFactor() {
        return 0.69f;
    }

    static float epsilonScaled() {
        // Computes (66/116)^3 * 100 ≈ 18.42, which is the Y that lstarToArgb derives for L* 50.
        return ((float) Math.pow(0.5689655172413793d, 3.0d)) * 100.0f;
    }

    private static float linearize(int component) {
        float normalized = component / 255.0f;
        // Applies the sRGB transfer curve: linear below 0.04045, power 2.4 above. 0 maps to 0 and
        // 255 maps to 100.
        return (normalized <= 0.04045f ? normalized / 12.92f : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4000000953674316d)) * 100.0f;
    }
}

/*
 * Computes ripple radii from a packed size: the start radius is 30% of the larger side, the end
 * radius is half the diagonal, plus defaultRippleRadius converted through density when padding is
 * requested.
 */
package o;

public final class RippleRadii {
    private static final float defaultRippleRadius = startIntentSenderForResult.constructor_impl_2(10.0F);

    public static final float getRippleStartRadius(long packedSize) {
        // Example: width 100 and height 40 give 100 * 0.3 = 30.
        return Math.max(t0.getWidth_impl(packedSize), t0.getHeight_impl(packedSize)) * 0.3f;
    }

    public static final float getRippleEndRadius(peekAvailableContext density, boolean withPadding, long packedSize) {
        getStartIndex.checkNotNullParameter(density, "$this$getRippleEndRadius");
        // Half of the diagonal of the bounds
        float radius = updateDrawState.getDistance_impl(s8$a.Offset(t0.getWidth_impl(packedSize), t0.getHeight_impl(packedSize))) / 2.0f;
        if (withPadding) {
            return radius + density.toPx_0680j_4_2(defaultRippleRadius);
        }
        return radius;
    }
}

/*
 * Supplies a ripple color and an alpha set for a given color space and flags. The nested Default
 * class derives both from a content color and whether the theme is light.
 */
package app;

public interface RippleTheme {
    public static final Default DEFAULT = Default.INSTANCE;

    long defaultColor_WaAFU9c_2(ColorSpace colorSpace, int flags);

    RippleAlpha rippleAlpha(ColorSpace colorSpace, int flags);

    public static final class Default {

        private Default() {
        }

        static final Default INSTANCE = new Default();

        public final long defaultRippleColor_5vOe2sY_2(long color, boolean lightTheme) {
            float luminance = ColorMath.luminance_8_81llA(color);
            // Only a dark theme with luminance below 0.5 switches to white. For example, luminance
            // 0.3 in a dark theme gives white; all other cases keep the color.
            return (!lightTheme && luminance < 0.5d) ? ColorPalette.INSTANCE.getWhite_0d7_KjU() : color;
        }

        public final RippleAlpha defaultRippleAlpha_DxMtmZc_2(long color, boolean lightTheme) {
            // A light theme above 0.5 luminance gets FocusedAlpha, other light themes get
            // HoveredAlpha, and every dark theme gets PressedAlpha.
            if (lightTheme) {
                if (ColorMath.luminance_8_81llA(color) > 0.5d) {
                    return RippleDefaults.FocusedAlpha;
                }
                return RippleDefaults.HoveredAlpha;
            }
            return RippleDefaults.PressedAlpha;
        }
    }
}

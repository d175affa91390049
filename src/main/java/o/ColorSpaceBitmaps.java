/*
 * Creates Android bitmaps in a chosen color space by turning a setVisible value into one of the
 * framework's named ColorSpace instances. Both operations live on the Companion:
 * createBitmap_x___hDU$ui_graphics_release converts the int config through BitmapConfigs and the
 * color space through toFrameworkColorSpace$ui_graphics_release, then hands both to
 * Bitmap.createBitmap. Any setVisible value that equals none of the listed ColorSpaceNames entries
 * falls back to sRGB instead of failing.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

final class ColorSpaceBitmaps {
    public static final Companion Companion = new Companion(null);

    public ColorSpaceBitmaps() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes an unused marker argument and only delegates to the private constructor; the
         * Companion field is built through it with null.
         */
        public /* synthetic */ Companion(getMonotonicFrameClock marker) {
            this();
        }

        /**
         * Width, height and hasAlpha pass straight to the framework, which rejects a width or
         * height of zero or less; config is an int code that BitmapConfigs.toBitmapConfig_1JJdX4A
         * turns into a Bitmap.Config, and the DisplayMetrics argument is null, so no density is
         * applied.
         */
        public final Bitmap createBitmap_x___hDU$ui_graphics_release(int width, int height, int config, boolean hasAlpha, setVisible colorSpace) {
            getStartIndex.checkNotNullParameter(colorSpace, "colorSpace");
            Bitmap bitmap = Bitmap.createBitmap(null, width, height, BitmapConfigs.toBitmapConfig_1JJdX4A(config), hasAlpha, toFrameworkColorSpace$ui_graphics_release(colorSpace));
            // Guards the platform return against null before it reaches callers that treat it as
            // non-null; the message text only labels the failure.
            getStartIndex.checkNotNullExpressionValue(bitmap, "createBitmap(\n          …olorSpace()\n            )");
            return bitmap;
        }

        /**
         * Compares the value for equality against each ColorSpaceNames constant in turn, and the
         * first match wins; for example, a value equal to getDisplayP3() gives
         * ColorSpace.Named.DISPLAY_P3, while a custom space equal to none of them gives SRGB.
         */
        public final ColorSpace toFrameworkColorSpace$ui_graphics_release(setVisible $this$toFrameworkColorSpace) {
            ColorSpace.Named named;
            getStartIndex.checkNotNullParameter($this$toFrameworkColorSpace, "<this>");
            // sRGB is tested first, and both this branch and the final else give SRGB, so a custom
            // or unknown space ends up as sRGB.
            if (!getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getSrgb())) {
                if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getAces())) {
                    named = ColorSpace.Named.ACES;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getAcescg())) {
                    named = ColorSpace.Named.ACESCG;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getAdobeRgb())) {
                    named = ColorSpace.Named.ADOBE_RGB;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getBt2020())) {
                    named = ColorSpace.Named.BT2020;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getBt709())) {
                    named = ColorSpace.Named.BT709;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getCieLab())) {
                    named = ColorSpace.Named.CIE_LAB;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getCieXyz())) {
                    named = ColorSpace.Named.CIE_XYZ;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getDciP3())) {
                    named = ColorSpace.Named.DCI_P3;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getDisplayP3())) {
                    named = ColorSpace.Named.DISPLAY_P3;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getExtendedSrgb())) {
                    named = ColorSpace.Named.EXTENDED_SRGB;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getLinearExtendedSrgb())) {
                    named = ColorSpace.Named.LINEAR_EXTENDED_SRGB;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getLinearSrgb())) {
                    named = ColorSpace.Named.LINEAR_SRGB;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getNtsc1953())) {
                    named = ColorSpace.Named.NTSC_1953;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getProPhotoRgb())) {
                    named = ColorSpace.Named.PRO_PHOTO_RGB;
                } else if (getStartIndex.areEqual($this$toFrameworkColorSpace, ColorSpaceNames.getApp.getSmpteC())) {
                    named = ColorSpace.Named.SMPTE_C;
                } else {
                    named = ColorSpace.Named.SRGB;
                }
            } else {
                named = ColorSpace.Named.SRGB;
            }
            // ColorSpace.get returns the framework's instance for the chosen name, so repeated
            // calls with the same name return that same instance.
            ColorSpace colorSpace = ColorSpace.get(named);
            getStartIndex.checkNotNullExpressionValue(colorSpace, "get(frameworkNamedSpace)");
            return colorSpace;
        }
    }
}

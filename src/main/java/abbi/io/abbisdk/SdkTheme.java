/*
 * Global style values for the SDK's views. These are dp spacings, a corner radius, a dialog theme,
 * and colours held as hex strings for Color.parseColor, with one precomputed overlay int. The
 * step-tracker colours alias palette entries. Most fields are public, static and non-final, so
 * they can be reassigned at runtime. The aliases copy their value when the class is initialised,
 * so reassigning a palette entry later does not change them.
 */
package abbi.io.abbisdk;

import android.graphics.Color;
import com.cat.corelink.R;

public class SdkTheme {
    public static String version = "1.4.2";
    /**
     * Converted once, at class initialisation, using the display metrics available then.
     */
    public static int smallSpacing = ViewUtils2.dpToPx(4);
    public static int mediumSpacing = ViewUtils2.dpToPx(8);
    public static int largeSpacing = ViewUtils2.dpToPx(16);

    /**
     * A raw number with no dp conversion, unlike the spacing values.
     */
    public static int cornerRadius = 15;

    public static String colorPrimary = "#338FFC";
    public static String colorError = "#d64518";
    public static String colorDark = "#222222";
    public static String colorGray = "#c0c6d5";
    public static String colorMuted = "#888888";
    public static String colorRed = "#EF5350";
    /**
     * Black at alpha 200 out of 255, about 78% opaque.
     */
    public static final int colorOverlay = Color.argb(200, 0, 0, 0);
    /**
     * Eight-digit strings are in #AARRGGBB form, so "#FF00B768" is a fully opaque green.
     */
    public static String colorGreen = "#FF00B768";
    public static String colorRose = "#be6e96";
    public static String colorPink = "#FFFF76A7";
    public static String colorLight = "#E5E5E5";
    public static String colorBlue2 = "#FF0062D8";
    public static String colorBlue3 = "#FF0084FF";
    public static String colorSilver = "#cccccc";
    public static String colorBlue4 = "#FF0078FF";
    public static String colorGrayAlpha = "#82333333";
    public static String colorDarkGray = "#FF333333";
    public static String colorShadow = "#4D000000";
    public static String colorWhiteAlpha = "#f0ffffff";
    public static String colorAccent = "#ff0960";
    public static String colorCharcoal = "#FF3B3B3B";
    public static String colorSteel = "#FF939393";
    public static String colorPinkLight = "#FF7BB0";
    public static String colorYellow = "#FFEF00";
    public static String colorMint = "#FF1CD986";
    public static String colorNavy = "#0006ee";
    public static String colorPlum = "#FF6B0B3E";
    public static String colorWhite = "#FFFFFF";
    public static String colorGold = "#FFE235";
    public static String colorCharcoalDark = "#313131";
    public static String colorBlueDark = "#FF0058CB";

    // Step cells of the progress tracker.
    public static String progressBackground = colorLight;
    public static String activeProgressBackground = colorGray;
    public static String activeCurrentStepColor = colorBlue4;
    public static String markedStepColor = colorGreen;
    public static String closedStepColor = colorMuted;
    public static String widgetStepColor = colorRose;
    public static String stepHighlightColor = colorPrimary;
    public static String separatorColor = colorWhite;
    public static String automatedMarkerColor = colorGold;

    /**
     * Resolved from the host application's generated R class rather than the AppCompat library's.
     */
    public static final int dialogTheme = R.style.Theme_AppCompat_Light_Dialog_Alert;
}

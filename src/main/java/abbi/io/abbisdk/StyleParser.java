/*
 * Turns one JSON style object into a ConfigItem by reading a fixed sequence of StyleKey entries in
 * parseStyle and passing each value to one ConfigItem setter. Most values are copied as strings. A
 * few are converted on the way: the hide-close flag becomes a boolean, the content mode becomes an
 * ImageView.ScaleType through toScaleType, and the nested "shape", "divider" and "icon" objects
 * become ColorPair, PromotionStyle and IconStyle. Color and font size each follow their own
 * fallback chain instead of a single default.
 */
package abbi.io.abbisdk;

import android.text.TextUtils;
import android.widget.ImageView;

import org.json.JSONObject;

/**
 * Builds a ConfigItem from one JSON style object. Each read falls back to its StyleKey default
 * when the key is absent.
 */
public class StyleParser {
    /**
     * Never throws. The first exception ends parsing, and the partly filled style is still
     * returned. Fields read after the failing one keep ConfigItem's own values, so the order of
     * these reads matters.
     */
    public static ConfigItem parseStyle(JSONObject json) {
        // A scratch variable used twice, first for the color fallback chain and then for the font
        // size chain.
        String value;
        ConfigItem style = new ConfigItem();
        try {
            // The casts assume each StyleKey default has the type used here. A mismatch
            // throws ClassCastException and stops parsing at that read.
            style.setEnabled(json.optString(StyleKey.SHOULD_SHOW_BACK_COVER.key, (String) StyleKey.SHOULD_SHOW_BACK_COVER.defaultValue));
            // Boolean.valueOf(String) gives true only for "true" in any letter case, so "TRUE"
            // hides the close button while "yes" or "1" leaves it shown.
            style.setCloseHidden(Boolean.valueOf(json.optString(StyleKey.HIDE_CLOSE_BTN.key, (String) StyleKey.HIDE_CLOSE_BTN.defaultValue)).booleanValue());
            // This code decides which key feeds which setter, and the names don't have to match:
            // H_ALIGN fills setBackgroundImageUrl, V_ALIGN fills setCtaUrl, and so on. A change to
            // either side must follow the pairing on each line.
            style.setBackgroundImageUrl(json.optString(StyleKey.H_ALIGN.key, (String) StyleKey.H_ALIGN.defaultValue));
            style.setCtaUrl(json.optString(StyleKey.V_ALIGN.key, (String) StyleKey.V_ALIGN.defaultValue));
            style.setTextColor(json.optString(StyleKey.H_ALIGN_ANCHOR.key, (String) StyleKey.H_ALIGN_ANCHOR.defaultValue));
            style.setVAlignAnchor(json.optString(StyleKey.V_ALIGN_ANCHOR.key, (String) StyleKey.V_ALIGN_ANCHOR.defaultValue));
            style.setFontFamily(json.optString(StyleKey.H_ALIGN_OFFSET.key, (String) StyleKey.H_ALIGN_OFFSET.defaultValue));
            style.setBorderColor(json.optString(StyleKey.V_ALIGN_OFFSET.key, (String) StyleKey.V_ALIGN_OFFSET.defaultValue));
            style.setMarginTop(json.optString(StyleKey.TOP.key, (String) StyleKey.TOP.defaultValue));
            style.setMarginBottom(json.optString(StyleKey.BOTTOM.key, (String) StyleKey.BOTTOM.defaultValue));
            style.setMarginLeft(json.optString(StyleKey.LEFT.key, (String) StyleKey.LEFT.defaultValue));
            style.setMarginRight(json.optString(StyleKey.RIGHT.key, (String) StyleKey.RIGHT.defaultValue));
            // Alpha is written only when the key exists, so an absent opacity keeps ConfigItem's
            // current value.
            if (json.has(StyleKey.OPACITY.key)) {
                // org.json's optDouble returns NaN when the value cannot be read as a number, so
                // an opacity of "abc" stores NaN instead of keeping the earlier alpha.
                style.setAlpha(Double.valueOf(json.optDouble(StyleKey.OPACITY.key)));
            }
            style.setX(json.optString(StyleKey.X.key, (String) StyleKey.X.defaultValue));
            style.setY(json.optString(StyleKey.Y.key, (String) StyleKey.Y.defaultValue));
            style.setScale(json.optDouble(StyleKey.ASPECT_RATIO.key, ((Double) StyleKey.ASPECT_RATIO.defaultValue).doubleValue()));
            style.setColorHex(json.optString(StyleKey.WIDTH.key, (String) StyleKey.WIDTH.defaultValue));
            style.setGradientFallbackColor(json.optString(StyleKey.HEIGHT.key, (String) StyleKey.HEIGHT.defaultValue));
            // optString with no fallback returns "" for a missing key, so the inner read of the
            // same key adds nothing, and a missing color gives "". That empty value triggers the
            // MAIN_COLOR read below, and if both keys are missing the hint is set to "".
            value = json.optString(StyleKey.COLOR.key, json.optString(StyleKey.COLOR.key));
            // Without a color, the main color is used instead
            if (value == null || "".equals(value)) {
                value = json.optString(StyleKey.MAIN_COLOR.key, json.optString(StyleKey.COLOR.key));
            }
            style.setHint(value);
            style.setWidthSpec(json.optString(StyleKey.BACKGROUND_COLOR.key, (String) StyleKey.BACKGROUND_COLOR.defaultValue));
            // This setter takes two values: the BORDER_COLOR string and the BORDER_OPACITY number,
            // boxed as a Double.
            style.setHeightOverride(json.optString(StyleKey.BORDER_COLOR.key, (String) StyleKey.BORDER_COLOR.defaultValue), Double.valueOf(json.optDouble(StyleKey.BORDER_OPACITY.key, ((Double) StyleKey.BORDER_OPACITY.defaultValue).doubleValue())));
            style.setPaddingTop(json.optString(StyleKey.BORDER_WIDTH.key, (String) StyleKey.BORDER_WIDTH.defaultValue));
            style.setPaddingBottom(json.optString(StyleKey.BORDER_RADIUS.key, (String) StyleKey.BORDER_RADIUS.defaultValue));
            // optJSONObject returns null when the key is missing or does not hold an object, so in
            // either case this setter and the five object reads at the end are called with null.
            style.setCornersRadii(json.optJSONObject(StyleKey.CORNER_RADIUS.key));
            style.setHasPadding(json.optBoolean(StyleKey.BORDER.key, ((Boolean) StyleKey.BORDER.defaultValue).booleanValue()));
            // The literal "font_size" key is read first; only when it is missing or empty is
            // FONT_SIZE read, with its default.
            value = json.optString("font_size");
            if (value == null || "".equals(value)) {
                value = json.optString(StyleKey.FONT_SIZE.key, (String) StyleKey.FONT_SIZE.defaultValue);
            }
            // If setFontSize throws on a value, this inner catch sets the size to "13" instead.
            // Without it the exception would reach the outer catch and stop every read after this
            // one.
            try {
                style.setFontSize(value, true);
            } catch (Exception e) {
                style.setFontSize("13", true);
            }
            style.setContentDescription(json.optString(StyleKey.FONT_FAMILY.key, (String) StyleKey.FONT_FAMILY.defaultValue));
            style.setAlignment(json.optString(StyleKey.FONT_WEIGHT.key, (String) StyleKey.FONT_WEIGHT.defaultValue));
            style.setTextAlignment(json.optString(StyleKey.FONT_FAMILY_WEIGHT.key, (String) StyleKey.FONT_FAMILY_WEIGHT.defaultValue));
            style.setShadowColor(json.optString(StyleKey.FONT_STYLE.key, (String) StyleKey.FONT_STYLE.defaultValue));
            style.setAccessibilityHint(json.optString(StyleKey.TEXT_DECORATION.key, (String) StyleKey.TEXT_DECORATION.defaultValue));
            style.setTextGravity(json.optString(StyleKey.TEXT_ALIGNMENT.key, (String) StyleKey.TEXT_ALIGNMENT.defaultValue));
            // An unknown content mode string becomes FIT_XY through toScaleType instead of causing
            // an error.
            style.setScaleType(toScaleType(json.optString(StyleKey.CONTENT_MODE.key, (String) StyleKey.CONTENT_MODE.defaultValue)));
            style.setSecondaryText(json.optString(StyleKey.BACKCOVER_COLOR.key, (String) StyleKey.BACKCOVER_COLOR.defaultValue));
            style.setPrimaryText(json.optString(StyleKey.BACKCOVER_OPACITY.key, (String) StyleKey.BACKCOVER_OPACITY.defaultValue));
            style.setDescription(json.optString(StyleKey.GRAVITY.key, (String) StyleKey.GRAVITY.defaultValue));
            // isNull is true both for a missing key and for JSON null, so both cases pass null;
            // otherwise the raw value, number or string, is passed as it is.
            style.setPriority(json.isNull(StyleKey.OFFSET_X.key) ? null : json.opt(StyleKey.OFFSET_X.key));
            style.setMinHeight(json.isNull(StyleKey.OFFSET_Y.key) ? null : json.opt(StyleKey.OFFSET_Y.key));
            style.setLabel(json.optString(StyleKey.ACCESSIBILITY_LABEL.key, (String) StyleKey.ACCESSIBILITY_LABEL.defaultValue));
            style.setImageSource(json.optString(StyleKey.ACCESSIBILITY_HINT.key, (String) StyleKey.ACCESSIBILITY_HINT.defaultValue));
            // Each nested object is read twice, once to test it and once to build from it; when it
            // is missing the setter is not called, so ConfigItem keeps its own value.
            if (json.optJSONObject("shape") != null) {
                style.setBackgroundStyle(new ColorPair(json.optJSONObject("shape")));
            }
            if (json.optJSONObject("divider") != null) {
                style.setBorderStyle(new PromotionStyle(json.optJSONObject("divider")));
            }
            if (json.optJSONObject("icon") != null) {
                style.setAnimation(new IconStyle(json.optJSONObject("icon")));
            }
            style.setBorderWidth(json.optInt(StyleKey.TEXT_PADDING.key, ((Integer) StyleKey.TEXT_PADDING.defaultValue).intValue()));
            style.setAction(json.optString(StyleKey.PLACEHOLDER_COLOR.key, (String) StyleKey.PLACEHOLDER_COLOR.defaultValue));
            // No default is given here, so a missing key means false.
            style.setDismissable(json.optBoolean(StyleKey.STRIKE_THROUGH.key));
            style.setGradientBackground(json.optJSONObject(StyleKey.GRADIENT.key));
            style.setShadow(json.optJSONObject(StyleKey.SHADOW.key));
            style.setInnerGradient(json.optJSONObject(StyleKey.TEXT_GRADIENT.key));
            style.setInnerShadow(json.optJSONObject(StyleKey.TEXT_SHADOW.key));
            style.setGradient(json.optJSONObject(StyleKey.BORDER_GRADIENT.key));
        } catch (Exception ex) {
            // Only the exception message is logged, not which key failed.
            Logger2.error("Could not parse view style : " + ex.getLocalizedMessage());
        }
        return style;
    }

    /**
     * Maps a content mode name to a scale type: "center" gives CENTER, "scale_aspect_fit" gives
     * CENTER_INSIDE, "scale_aspect_fill" gives FIT_START and "scale_to_fill" gives FIT_XY. Null,
     * empty or any other string also gives FIT_XY, so only the first three names change the
     * result.
     */
    public static ImageView.ScaleType toScaleType(String s) {
        if (!TextUtils.isEmpty(s)) {
            String str = s;
            // The switch on hashCode narrows the input to one candidate name, and equals inside
            // the case confirms it, since a different string can have the same hash. If the hash
            // matches but the string does not, the code breaks out and returns FIT_XY.
            switch (s.hashCode()) {
                case -1364013995:
                    if (str.equals("center")) {
                        return ImageView.ScaleType.CENTER;
                    }
                    break;
                case -1106289217:
                    if (str.equals("scale_aspect_fit")) {
                        return ImageView.ScaleType.CENTER_INSIDE;
                    }
                    break;
                case 64772501:
                    if (str.equals("scale_aspect_fill")) {
                        return ImageView.ScaleType.FIT_START;
                    }
                    break;
                case 1592343250:
                    if (str.equals("scale_to_fill")) {
                        return ImageView.ScaleType.FIT_XY;
                    }
                    break;
            }
        }
        return ImageView.ScaleType.FIT_XY;
    }
}

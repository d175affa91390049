package abbi.io.abbisdk;

import android.text.TextUtils;
import android.widget.ImageView;

import lib.JsonWrapper;

/**
 * Builds a ViewStyle from one JSON style object. Each read falls back to its StyleProperty default
 * when the key is absent.
 */
public class StyleParser {
    /**
     * Never throws. The first exception ends parsing, and the partly filled style is still
     * returned. Fields read after the failing one keep ViewStyle's own values, so the order of
     * these reads matters.
     */
    public static ViewStyle parseStyle(JsonWrapper json) {
        String value;
        ViewStyle style = new ViewStyle();
        try {
            // The casts assume each StyleProperty default has the type used here. A mismatch
            // throws ClassCastException and stops parsing at that read.
            style.setEnabled(json.optString(StyleProperty.SHOULD_SHOW_BACK_COVER.key, (String) StyleProperty.SHOULD_SHOW_BACK_COVER.defaultValue));
            // Boolean.valueOf gives true only for "true" in any letter case. Any other string
            // gives false.
            style.setCloseHidden(Boolean.valueOf(json.optString(StyleProperty.HIDE_CLOSE_BTN.key, (String) StyleProperty.HIDE_CLOSE_BTN.defaultValue)).booleanValue());
            style.setBackgroundImageUrl(json.optString(StyleProperty.H_ALIGN.key, (String) StyleProperty.H_ALIGN.defaultValue));
            style.setCtaUrl(json.optString(StyleProperty.V_ALIGN.key, (String) StyleProperty.V_ALIGN.defaultValue));
            style.setTextColor(json.optString(StyleProperty.H_ALIGN_ANCHOR.key, (String) StyleProperty.H_ALIGN_ANCHOR.defaultValue));
            style.setVAlignAnchor(json.optString(StyleProperty.V_ALIGN_ANCHOR.key, (String) StyleProperty.V_ALIGN_ANCHOR.defaultValue));
            style.setFontFamily(json.optString(StyleProperty.H_ALIGN_OFFSET.key, (String) StyleProperty.H_ALIGN_OFFSET.defaultValue));
            style.setBorderColor(json.optString(StyleProperty.V_ALIGN_OFFSET.key, (String) StyleProperty.V_ALIGN_OFFSET.defaultValue));
            style.setMarginTop(json.optString(StyleProperty.TOP.key, (String) StyleProperty.TOP.defaultValue));
            style.setMarginBottom(json.optString(StyleProperty.BOTTOM.key, (String) StyleProperty.BOTTOM.defaultValue));
            style.setMarginLeft(json.optString(StyleProperty.LEFT.key, (String) StyleProperty.LEFT.defaultValue));
            style.setMarginRight(json.optString(StyleProperty.RIGHT.key, (String) StyleProperty.RIGHT.defaultValue));
            // Alpha is written only when the key exists, so an absent opacity keeps ViewStyle's
            // current value.
            if (json.has(StyleProperty.OPACITY.key)) {
                style.setAlpha(Double.valueOf(json.optDouble(StyleProperty.OPACITY.key)));
            }
            style.setX(json.optString(StyleProperty.X.key, (String) StyleProperty.X.defaultValue));
            style.setY(json.optString(StyleProperty.Y.key, (String) StyleProperty.Y.defaultValue));
            style.setScale(json.optDouble(StyleProperty.ASPECT_RATIO.key, ((Double) StyleProperty.ASPECT_RATIO.defaultValue).doubleValue()));
            style.setColorHex(json.optString(StyleProperty.WIDTH.key, (String) StyleProperty.WIDTH.defaultValue));
            style.setGradientFallbackColor(json.optString(StyleProperty.HEIGHT.key, (String) StyleProperty.HEIGHT.defaultValue));
            // An empty string counts as missing here, the same as an absent key.
            value = json.optString(StyleProperty.COLOR.key, json.optString(StyleProperty.COLOR.key));
            // Without a color, the main color is used instead
            if (value == null || "".equals(value)) {
                value = json.optString(StyleProperty.MAIN_COLOR.key, json.optString(StyleProperty.COLOR.key));
            }
            style.setHint(value);
            style.setWidthSpec(json.optString(StyleProperty.BACKGROUND_COLOR.key, (String) StyleProperty.BACKGROUND_COLOR.defaultValue));
            style.setHeightOverride(json.optString(StyleProperty.BORDER_COLOR.key, (String) StyleProperty.BORDER_COLOR.defaultValue), Double.valueOf(json.optDouble(StyleProperty.BORDER_OPACITY.key, ((Double) StyleProperty.BORDER_OPACITY.defaultValue).doubleValue())));
            style.setPaddingTop(json.optString(StyleProperty.BORDER_WIDTH.key, (String) StyleProperty.BORDER_WIDTH.defaultValue));
            style.setPaddingBottom(json.optString(StyleProperty.BORDER_RADIUS.key, (String) StyleProperty.BORDER_RADIUS.defaultValue));
            style.setCornersRadii(json.optJSONObject(StyleProperty.CORNER_RADIUS.key));
            style.setHasPadding(json.optBoolean(StyleProperty.BORDER.key, ((Boolean) StyleProperty.BORDER.defaultValue).booleanValue()));
            // The literal "font_size" key wins. When it is empty or absent, FONT_SIZE and its
            // default are used.
            value = json.optString("font_size");
            if (value == null || "".equals(value)) {
                value = json.optString(StyleProperty.FONT_SIZE.key, (String) StyleProperty.FONT_SIZE.defaultValue);
            }
            // If setFontSize rejects the value, size 13 is used, so a bad font size never ends the
            // parse early.
            try {
                style.setFontSize(value, true);
            } catch (Exception e) {
                style.setFontSize("13", true);
            }
            style.setContentDescription(json.optString(StyleProperty.FONT_FAMILY.key, (String) StyleProperty.FONT_FAMILY.defaultValue));
            style.setAlignment(json.optString(StyleProperty.FONT_WEIGHT.key, (String) StyleProperty.FONT_WEIGHT.defaultValue));
            style.setTextAlignment(json.optString(StyleProperty.FONT_FAMILY_WEIGHT.key, (String) StyleProperty.FONT_FAMILY_WEIGHT.defaultValue));
            style.setShadowColor(json.optString(StyleProperty.FONT_STYLE.key, (String) StyleProperty.FONT_STYLE.defaultValue));
            style.setAccessibilityHint(json.optString(StyleProperty.TEXT_DECORATION.key, (String) StyleProperty.TEXT_DECORATION.defaultValue));
            style.setTextGravity(json.optString(StyleProperty.TEXT_ALIGNMENT.key, (String) StyleProperty.TEXT_ALIGNMENT.defaultValue));
            style.setScaleType(toScaleType(json.optString(StyleProperty.CONTENT_MODE.key, (String) StyleProperty.CONTENT_MODE.defaultValue)));
            style.setSecondaryText(json.optString(StyleProperty.BACKCOVER_COLOR.key, (String) StyleProperty.BACKCOVER_COLOR.defaultValue));
            style.setPrimaryText(json.optString(StyleProperty.BACKCOVER_OPACITY.key, (String) StyleProperty.BACKCOVER_OPACITY.defaultValue));
            style.setDescription(json.optString(StyleProperty.GRAVITY.key, (String) StyleProperty.GRAVITY.defaultValue));
            // When isNull reports the key, null is passed. Otherwise the raw value goes through
            // with whatever JSON type it has.
            style.setPriority(json.isNull(StyleProperty.OFFSET_X.key) ? null : json.opt(StyleProperty.OFFSET_X.key));
            style.setMinHeight(json.isNull(StyleProperty.OFFSET_Y.key) ? null : json.opt(StyleProperty.OFFSET_Y.key));
            style.setLabel(json.optString(StyleProperty.ACCESSIBILITY_LABEL.key, (String) StyleProperty.ACCESSIBILITY_LABEL.defaultValue));
            style.setImageSource(json.optString(StyleProperty.ACCESSIBILITY_HINT.key, (String) StyleProperty.ACCESSIBILITY_HINT.defaultValue));
            // These nested objects are optional. Each one is wrapped only when present, so missing
            // keys leave those styles unset.
            if (json.optJSONObject("shape") != null) {
                style.setBackgroundStyle(new ColorPair(json.optJSONObject("shape")));
            }
            if (json.optJSONObject("divider") != null) {
                style.setBorderStyle(new PromotionStyle(json.optJSONObject("divider")));
            }
            if (json.optJSONObject("icon") != null) {
                style.setAnimation(new LinkConfig(json.optJSONObject("icon")));
            }
            style.setBorderWidth(json.optInt(StyleProperty.TEXT_PADDING.key, ((Integer) StyleProperty.TEXT_PADDING.defaultValue).intValue()));
            style.setAction(json.optString(StyleProperty.PLACEHOLDER_COLOR.key, (String) StyleProperty.PLACEHOLDER_COLOR.defaultValue));
            style.setDismissable(json.optBoolean(StyleProperty.STRIKE_THROUGH.key));
            style.setGradientBackground(json.optJSONObject(StyleProperty.GRADIENT.key));
            style.setShadow(json.optJSONObject(StyleProperty.SHADOW.key));
            style.setInnerGradient(json.optJSONObject(StyleProperty.TEXT_GRADIENT.key));
            style.setInnerShadow(json.optJSONObject(StyleProperty.TEXT_SHADOW.key));
            style.setGradient(json.optJSONObject(StyleProperty.BORDER_GRADIENT.key));
        } catch (Exception ex) {
            SdkLog.error("Could not parse view style : " + ex.getLocalizedMessage());
        }
        return style;
    }

    /**
     * Maps a content-mode name to a ScaleType. Null, empty or unrecognised names give FIT_XY, the
     * same result as "scale_to_fill".
     */
    public static ImageView.ScaleType toScaleType(String s) {
        if (!TextUtils.isEmpty(s)) {
            String str = s;
            // The hash only picks a branch; equals confirms the match. A different string with the
            // same hash falls through to the default.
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

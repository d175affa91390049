/*
 * Holds the parsed style and layout settings of one on-screen element: text, colors, fonts,
 * borders, margins, padding, position, size limits, a call-to-action link and dismiss options.
 * Callers fill it through setters, and several of them parse strings: position and margins go
 * through parseDimension, padding strips a px suffix and converts to pixels, and font size is
 * parsed one of two ways. The nested CornerRadii, Gradient and Shadow objects are built straight
 * from JSON. On failure they log the error and keep their defaults, and they expose values ready
 * for drawing. The constructor reads the usable screen size once, and setX and setY later use it
 * as their reference.
 */
package abbi.io.abbisdk;

import static abbi.io.abbisdk.SdkViewHelper.parseDimension;
import static abbi.io.abbisdk.Logger2.error;
import static abbi.io.abbisdk.ViewUtils2.dpToPx;
import static abbi.io.abbisdk.ViewUtils2.dpToPxPrecise;
import static abbi.io.abbisdk.ViewUtils2.getUsableScreenSize;
import static abbi.io.abbisdk.ViewUtils2.parseColorWithAlpha;

import android.graphics.Point;
import android.text.TextUtils;
import android.widget.ImageView;

import org.json.JSONObject;
import org.json.JSONArray;

public class ConfigItem {

    public boolean enabled;
    public int x = 0;
    public int y = 0;
    public Integer priority;
    public Float alpha;
    /**
     * Defaults to the string "0" rather than null, so getters return a non-null value even when no
     * color is set; gradientFallbackColor has the same default.
     */
    public String colorHex = "0";
    public String gradientFallbackColor = "0";
    public String primaryText;
    public String secondaryText;
    public String backgroundColor;
    public String textColor;
    public String fontFamily;
    public double fontSize = 0;
    public String alignment = null;
    public String textAlignment = null;
    public int borderWidth;
    public String borderColor;
    public String contentDescription = null;
    public String accessibilityHint = null;
    /**
     * Images stretch to fill the view unless setScaleType chooses another ScaleType.
     */
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    public boolean hasPadding = false;
    public String hint = null;
    public String backgroundImageUrl;
    public String widthSpec = null;
    public Integer maxHeight = null;
    public Integer minHeight = null;
    public String ctaUrl;
    public boolean dismissable;
    public boolean closeHidden;
    public int paddingTop = 0;
    public int paddingBottom = 0;
    /**
     * Read once in the constructor and stays null when no app is available; setX and setY then
     * pass 1 as their reference instead of a screen dimension.
     */
    public Point screenSize;
    public String label = null;
    public int marginLeft = 0;
    public int marginRight = 0;
    public int marginTop = 0;
    public int marginBottom = 0;
    public String description = "";
    public String action = null;
    public double scale;
    public String imageSource = null;

    public IconStyle animation = null;
    public CornerRadii cornersRadii = null;
    public ColorPair backgroundStyle = null;
    public PromotionStyle borderStyle = null;
    public String textGravity = "center";
    public Gradient gradientBackground = null;
    public Shadow shadow = null;
    public Gradient gradient = null;
    public Gradient innerGradient = null;
    public Shadow innerShadow = null;
    public String shadowColor = null;
    public String verticalAlignment = null;

    /**
     * Corner radii read from the keys bl, br, tl and tr; a missing key reads as 0, and each value
     * is converted from dp to pixels.
     */
    public static class CornerRadii {
        public int bottomLeft;
        public int bottomRight;
        public int topLeft;
        public int topRight;

        public CornerRadii(JSONObject config) {
            try {
                bottomLeft = dpToPxPrecise(config.optInt("bl"));
                bottomRight = dpToPxPrecise(config.optInt("br"));
                topLeft = dpToPxPrecise(config.optInt("tl"));
                topRight = dpToPxPrecise(config.optInt("tr"));
            } catch (Exception e) {
                // A failure is logged and the corners not yet read keep 0, so a partly filled
                // object is still returned.
                error(e.getMessage() + "");
            }
        }

        /**
         * Each corner appears twice, as an x/y radius pair, in the order top-left, top-right,
         * bottom-right, bottom-left; for example topLeft 4 and topRight 8 give {4, 4, 8, 8, ...}.
         */
        public float[] toFloatArray() {
            return new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        }
    }

    /**
     * Gradient read from JSON: the type decides which extra field is read, and colors stay as raw
     * JSON until getColors converts them.
     */
    public static class Gradient {

        public String type;
        public int angle;
        public String position;
        public JSONArray colors;

        public Gradient(JSONObject config) {
            try {
                type = config.optString("type");
                // With a missing or empty type nothing else is read, so angle stays 0, position
                // stays null and colors stays null, and getColors then returns null.
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("linear")) {
                        // A linear gradient defaults to 90 degrees when angle is absent.
                        angle = config.optInt("angle", 90);
                    } else if (type.equals("radial")) {
                        position = config.optString("position");
                    }
                    // Colors are read for any non-empty type, including types other than linear
                    // and radial.
                    colors = config.optJSONArray("colors");
                }
            } catch (Exception e) {
                error(e.getMessage() + "");
            }
        }

        public String getType() { return type; }

        public int getAngle() {
            return angle;
        }

        public String getPosition() { return position; }

        /**
         * Converts each color entry to an int by applying its opacity (default 1) to its color
         * string. The array keeps the JSON length. An entry that is not an object, or whose color
         * parses to null, stays 0 in its slot. Returns null when there are no colors or when
         * conversion throws.
         */
        public int[] getColors() {
            try {
                if (colors != null) {
                    int[] colorInt = new int[colors.length()];
                    for (int i = 0; i < colors.length(); i++) {
                        JSONObject color = colors.optJSONObject(i);
                        if (color != null) {
                            Integer colorHex = ViewUtils2.parseColorWithAlpha(color.optString("color"), Double.valueOf(color.optDouble("opacity", 1)).floatValue());
                            if (colorHex != null) {
                                colorInt[i] = colorHex;
                            }
                        }
                    }
                    return colorInt;
                }
            } catch (Exception e) {
                error("failed to get gradient colors array " + e.getMessage());
            }

            return null;
        }
    }

    /**
     * Shadow settings read only when show is true; otherwise color and opacity stay null and
     * angle, radius and distance stay 0.
     */
    public static class Shadow {

        public String color;
        public float angle;
        public int radius;
        public int distance;
        public Float opacity;

        public Shadow(JSONObject config) {
            try {
                if (config.optBoolean("show", false)) {
                    color = config.optString("color");
                    angle = Double.valueOf(config.optDouble("angle", 90)).floatValue();
                    radius = config.optInt("radius", 10);
                    // A radius of exactly 0 is raised to 1.
                    if (radius == 0) {
                        radius = 1;
                    }
                    distance = config.optInt("distance", 4);
                    opacity = Double.valueOf(config.optDouble("opacity", 0.2)).floatValue();
                    // An opacity of exactly 1 is lowered to 0.99; any other value passes through
                    // unchanged.
                    if (opacity == 1) {
                        opacity = 0.99f;
                    }
                }
            } catch (Exception e) {
                error(e.getMessage() + "");
            }
        }

        public Integer getColor() {
            // Uses full opacity when opacity is null, which happens when the shadow was not shown;
            // color is then null as well.
            return ViewUtils2.parseColorWithAlpha(color, opacity != null ? opacity : 1);
        }

        public int getOffsetX() {
            // Projects distance onto the x axis with the angle in degrees, truncates toward zero,
            // then converts dp to pixels. With the defaults (angle 90, distance 4) the cosine is
            // about 0, so the offset is 0; at angle 45 the value 2.83 is truncated to 2 before
            // conversion.
            double dX = Math.cos(angle * (Math.PI / 180)) * distance;
            return dpToPx(Double.valueOf(dX).intValue());
        }

        public int getOffsetY() {
            // Same projection on the y axis with the sine: angle 90 and distance 4 give 4 dp
            // before conversion, and angle -90 gives -4.
            double dY = Math.sin(angle * (Math.PI / 180)) * distance;
            return dpToPx(Double.valueOf(dY).intValue());
        }

        public int getBlurRadius() {
            return dpToPxPrecise(radius);
        }
    }

    public ConfigItem() {
        // Reads the screen size only when ABBI.getApp() returns an app; a failure is logged and
        // screenSize stays null.
        try {
            if (ABBI.getApp() != null)
                screenSize = getUsableScreenSize();
        } catch (Exception e) {
            error("failed ro get screenSize " + e.getMessage());
        }
    }

    public int getX() {
        return x;
    }

    public boolean isDismissable() {
        return this.dismissable;
    }

    public int getY() {
        return y;
    }

    public void setCtaUrl(String ctaUrl) {
        this.ctaUrl = ctaUrl;
    }

    public boolean isCloseVisible() {
        return !this.closeHidden;
    }

    public void setHeightOverride(String heightSpec, Double scale) {
        // The scale is unboxed here, so a null scale throws NullPointerException.
        this.maxHeight = parseColorWithAlpha(heightSpec, scale.floatValue());
    }

    public String getAction() {
        return action;
    }

    public void setAction(String promotionAction) {
        this.action = promotionAction;
    }

    public void setEnabled(String enabled) {
        // Boolean.parseBoolean returns true only for "true" in any letter case; null and any other
        // text give false.
        this.enabled = Boolean.parseBoolean(enabled);
    }

    public void setScale(double scale) { this.scale = scale; }

    public void setX(String x) {
        // Uses the screen width as the parseDimension reference, or 1 when screenSize is null.
        this.x = parseDimension("x", x, screenSize != null ? screenSize.x : 1);
    }

    public void setY(String y) {
        // Uses the screen height as the parseDimension reference, or 1 when screenSize is null.
        this.y = parseDimension("y", y, screenSize != null ? screenSize.y : 1);
    }

    public void setMarginLeft(String marginLeft) {
        // All four margin setters use 1 as the parseDimension reference, unlike setX and setY.
        this.marginLeft = parseDimension("left", marginLeft, 1);
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(String marginRight) {
        this.marginRight = parseDimension("right",marginRight, 1);
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(String marginTop) {
        this.marginTop = parseDimension("top",marginTop, 1);
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(String marginBottom) {
        this.marginBottom = parseDimension("bottom", marginBottom, 1);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMinHeight(Object minHeight) {
        // A non-null value must be an Integer, or the cast throws ClassCastException; null clears
        // the minimum.
        this.minHeight = minHeight!=null?(Integer) minHeight:null;
    }

    public Float getAlpha() {
        return alpha;
    }

    public void setAlpha(Double alpha) {
        // A null Double clears alpha; otherwise the value is narrowed to float. getResolvedWidth
        // reads this field and falls back to 1 when it is null.
        this.alpha = alpha!=null?alpha.floatValue():null;
    }

    public void setCloseHidden(boolean closeHidden) {
        this.closeHidden = closeHidden;
    }

    public void setPriority(Object priority) {
        // A non-null value must be an Integer, or the cast throws ClassCastException; null clears
        // the priority.
        this.priority = priority != null ? (Integer) priority : null;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setFontSize(String fontSize, boolean hasPercentSign) {
        // With hasPercentSign the text goes through parseDimension with reference 1. Otherwise it
        // must be a plain number, or Double.parseDouble throws NumberFormatException
        // (NullPointerException for null).
        this.fontSize = hasPercentSign ? parseDimension("fontSize", fontSize, 1) : Double.parseDouble(fontSize);
    }

    public double getFontSize() {
        return fontSize;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(String textAlignment) {
        this.textAlignment = textAlignment;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public String getAccessibilityHint() {
        return accessibilityHint;
    }

    public void setAccessibilityHint(String accessibilityHint) {
        this.accessibilityHint = accessibilityHint;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public String getImageSource() {
        return imageSource;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public void setHasPadding(boolean hasPadding) {
        this.hasPadding = hasPadding;
    }

    public int getPadding() {
        // Returns paddingTop only when hasPadding is set and 0 otherwise; getPaddingBottom ignores
        // hasPadding.
        return hasPadding ? paddingTop : 0;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setWidthSpec(String widthSpec) {
        this.widthSpec = widthSpec;
    }

    public Integer getResolvedWidth() {
        // Passes widthSpec with alpha as the second argument, using 1 when alpha is null.
        return ViewUtils2.parseColorWithAlpha(this.widthSpec, alpha!=null?alpha.floatValue():1);
    }

    public Integer getMaxHeight() {
        return maxHeight;
    }

    public Integer getMinHeight() {
        return minHeight;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public void setPaddingTop(String paddingTop) {
        // Removes every "px" in the text, parses the rest as a number and converts it with
        // dpToPxPrecise, so "12px" and "12" both give dpToPxPrecise(12). Null or non-numeric text
        // throws.
        this.paddingTop = dpToPxPrecise(Double.parseDouble(paddingTop.endsWith("px") ?
                paddingTop.replace("px", "") : paddingTop));
    }

    public void setPaddingBottom(String paddingBottom) {
        // Parsed the same way as setPaddingTop.
        this.paddingBottom = dpToPxPrecise(Double.parseDouble(paddingBottom.endsWith("px") ?
                paddingBottom.replace("px", "") : paddingBottom));
    }

    public double getScale() {
        return scale;
    }

    public IconStyle getAnimation() {
        return animation;
    }

    public void setAnimation(IconStyle animation) {
        this.animation = animation;
    }

    public CornerRadii getCornersRadii() {
        return cornersRadii;
    }

    public void setCornersRadii(JSONObject config) {
        // A null config clears the radii; otherwise a new CornerRadii replaces any earlier one.
        this.cornersRadii = config != null ? new CornerRadii(config) : null;
    }

    public ColorPair getBackgroundStyle() {
        return backgroundStyle;
    }

    public void setBackgroundStyle(ColorPair backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    public PromotionStyle getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(PromotionStyle borderStyle) {
        this.borderStyle = borderStyle;
    }

    public void setVAlignAnchor(String verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public String getVerticalAlignment() {
        return verticalAlignment;
    }

    public boolean isStrikethrough() {
        // The text-decoration value is kept in accessibilityHint (see StyleParser).
        return "line-through".equals(accessibilityHint);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(String textGravity) {
        this.textGravity = textGravity;
    }

    public Gradient getGradientBackground() {
        return gradientBackground;
    }

    public void setGradientBackground(JSONObject config) {
        // A null config clears the field; otherwise a new Gradient replaces the earlier one.
        // setGradient and setInnerGradient behave the same way.
        this.gradientBackground = config != null ? new Gradient(config) : null;
    }

    public Shadow getShadow() {
        return shadow;
    }

    public void setShadow(JSONObject config) {
        // A null config clears the field; otherwise a new Shadow replaces the earlier one, and it
        // stays empty unless show is true. setInnerShadow behaves the same way.
        this.shadow = config != null ? new Shadow(config) : null;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public void setGradient(JSONObject config) {
        this.gradient = config != null ? new Gradient(config) : null;
    }

    public Gradient getInnerGradient() {
        return innerGradient;
    }

    public void setInnerGradient(JSONObject config) {
        this.innerGradient = config != null ? new Gradient(config) : null;
    }

    public Shadow getInnerShadow() {
        return innerShadow;
    }

    public void setInnerShadow(JSONObject config) {
        this.innerShadow = config != null ? new Shadow(config) : null;
    }

    public String getGradientFallbackColor() {
        return gradientFallbackColor;
    }

    public void setGradientFallbackColor(String gradientFallbackColor) {
        this.gradientFallbackColor = gradientFallbackColor;
    }
}

/*
 * Immutable description of a styled text run: content, font, size, alignment, spacing, colors and
 * stroke settings, all fixed at construction.
 */
package app;

public class TextDocument {
    public final String text;
    public final String fontName;
    public final float size;
    public final Justification justification;
    public final int tracking;
    public final float lineHeight;
    public final float baselineShift;
    public final int color;
    public final int strokeColor;
    public final float strokeWidth;
    public final boolean strokeOverFill;

    public TextDocument(String text, String fontName, float size, Justification justification, int tracking, float lineHeight, float baselineShift, int color, int strokeColor, float strokeWidth, boolean strokeOverFill) {
        this.text = text;
        this.fontName = fontName;
        this.size = size;
        this.justification = justification;
        this.tracking = tracking;
        this.lineHeight = lineHeight;
        this.baselineShift = baselineShift;
        this.color = color;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.strokeOverFill = strokeOverFill;
    }

    /**
     * Combines text, font name, size, justification ordinal, tracking, the raw bits of lineHeight
     * and color in multiply-by-31 steps, with size added in float arithmetic before the cast to
     * int. baselineShift, strokeColor, strokeWidth and strokeOverFill do not affect the hash, and
     * a null text, fontName or justification throws NullPointerException.
     */
    @Override
    public int hashCode() {
        int result = (int) ((text.hashCode() * 31 + fontName.hashCode()) * 31 + size);
        int justificationOrdinal = justification.ordinal();
        long lineHeightBits = Float.floatToRawIntBits(lineHeight);
        return (((result * 31 + justificationOrdinal) * 31 + tracking) * 31 + (int) (lineHeightBits ^ lineHeightBits >>> 32)) * 31 + color;
    }

    public static enum Justification {
        LEFT_ALIGN,
        RIGHT_ALIGN,
        CENTER;
    }

}

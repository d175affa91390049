/*
 * Parses a float value list from a reader into a FloatValue. The values are scaled by
 * DisplayUtils.dpScale() when pointerInput is true and by 1 otherwise. The two-argument form
 * always uses the scaled path.
 */
package o;

import java.io.IOException;

public final class HeaderParser {
    public static FloatValue parseFloat(ValueReader reader, ParseContext parser) throws IOException {
        return parseFloat(reader, parser, true);
    }

    public static FloatValue parseFloat(ValueReader reader, ParseContext parser, boolean pointerInput) throws IOException {
        return new FloatValue(ValueListParser.parse(reader, parser, pointerInput ? DisplayUtils.dpScale() : 1.0f, FloatParser.INSTANCE, false));
    }
}

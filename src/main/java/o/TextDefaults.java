/*
 * Singleton holding the default text alignment and text direction heuristic. The private
 * constructor leaves INSTANCE as the only instance, and both getters return fixed static
 * constants.
 */
package o;

import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

public final class TextDefaults {

    public final static TextDefaults INSTANCE = new TextDefaults();

    private static final Layout.Alignment DEFAULT_LAYOUT_ALIGNMENT = Layout.Alignment.ALIGN_NORMAL;

    /**
     * Takes the direction from the first strongly directional character and falls back to
     * left-to-right.
     */
    private static final TextDirectionHeuristic DEFAULT_TEXT_DIRECTION_HEURISTIC = TextDirectionHeuristics.FIRSTSTRONG_LTR;

    private TextDefaults() {
    }

    /**
     * {@link android.text.Layout.Alignment#ALIGN_NORMAL} is used by default
     */
    public final Layout.Alignment getDEFAULT_LAYOUT_ALIGNMENT$ui_text_release() {
        return DEFAULT_LAYOUT_ALIGNMENT;
    }

    /**
     * {@link TextDirectionHeuristics#FIRSTSTRONG_LTR} is used by default
     */
    public final TextDirectionHeuristic getDEFAULT_TEXT_DIRECTION_HEURISTIC$ui_text_release() {
        return DEFAULT_TEXT_DIRECTION_HEURISTIC;
    }
}

/*
 * Declares one operation that returns a modifier with a horizontal alignment applied.
 */
package o;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public interface Aligner {
    Modifier align(Modifier modifier, Alignment.Horizontal alignment);
}

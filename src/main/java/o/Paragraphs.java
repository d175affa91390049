/*
 * Java-callable wrapper that builds a Compose Paragraph from precomputed intrinsics, a line limit,
 * an ellipsis flag and a width by delegating to ParagraphKt.
 */
package o;

import androidx.compose.ui.text.Paragraph;
import androidx.compose.ui.text.ParagraphIntrinsics;
import androidx.compose.ui.text.ParagraphKt;

import kotlin.jvm.internal.Intrinsics;

public final class Paragraphs {
    public static final Paragraph Paragraph(ParagraphIntrinsics paragraphIntrinsics, int maxLines, boolean ellipsis, float width) {
        // A null paragraphIntrinsics throws here, before the delegation happens.
        Intrinsics.checkNotNullParameter(paragraphIntrinsics, "paragraphIntrinsics");
        return ParagraphKt.Paragraph(paragraphIntrinsics, maxLines, ellipsis, width);
    }
}

/*
 * Applies an optional inner transformation, then runs the resulting text through EmojiCompat when
 * it is ready. Focus changes are forwarded to the inner method, and the inner method can be read
 * back.
 */
package support;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/**
 * Wraps an optional TransformationMethod and passes its output through EmojiCompat.
 */
final class ProcessingTransformationMethod
implements TransformationMethod {
    private final TransformationMethod transformationMethod;

    ProcessingTransformationMethod(TransformationMethod transformationMethod) {
        this.transformationMethod = transformationMethod;
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In a layout editor the text is returned as given, which skips both the inner method and
        // EmojiCompat.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.transformationMethod;
        if (transformationMethod != null) {
            // The wrapped method runs first, so EmojiCompat sees the already transformed text.
            charSequence = transformationMethod.getTransformation(charSequence, view);
        }
        // Text is processed only when it is non-null and EmojiCompat reports load state 1;
        // otherwise the text is returned as the inner method left it.
        if (charSequence != null && EmojiCompat.get().getLoadState() == 1) {
            charSequence = EmojiCompat.get().process(charSequence);
        }
        return charSequence;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction, Rect rect) {
        TransformationMethod transformationMethod = this.transformationMethod;
        if (transformationMethod != null) {
            // With no inner method, focus changes have no effect.
            transformationMethod.onFocusChanged(view, charSequence, focused, direction, rect);
        }
    }

    /**
     * Returns the inner method given at construction, which may be null.
     */
    public final TransformationMethod getOriginalTransformationMethod() {
        return this.transformationMethod;
    }
}

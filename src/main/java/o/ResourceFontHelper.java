/*
 * Stateless singleton that turns a Compose ResourceFont into an Android Typeface by loading the
 * font at its resource id from the context's resources.
 */
package o;

import android.content.Context;
import android.graphics.Typeface;
import androidx.compose.ui.text.font.ResourceFont;
import kotlin.jvm.internal.Intrinsics;

final class ResourceFontHelper {
    public static final ResourceFontHelper INSTANCE = new ResourceFontHelper();

    private ResourceFontHelper() {
    }

    public final Typeface load(Context context, ResourceFont fontResource) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fontResource, "font");
        // Resources.getFont throws Resources.NotFoundException when the id does not exist.
        Typeface font = context.getResources().getFont(fontResource.getResId());
        Intrinsics.checkNotNullExpressionValue(font, "context.resources.getFont(font.resId)");
        return font;
    }
}

/*
 * Resolves a text-direction setting to an integer code and builds a paragraph-intrinsics object
 * from text, style, spans, placeholders, density and a resource loader. Each of the four explicit
 * settings maps to a fixed code. The content setting is resolved from the first given locale's
 * layout direction, or from the default locale when no locales are supplied.
 */
package o;

import java.util.List;
import java.util.Locale;

public final class ParagraphUtils {
    public static final int resolveTextDirectionHeuristics_9GRLPo0(PlaybackStateCompat$CustomAction preferredDir, onAudioInfoChanged locales) {
        int resolvedDirInt;
        if (preferredDir == null) {
            // A null setting is treated as the content setting and so ends up in the locale-based
            // branch below.
            resolvedDirInt = PlaybackStateCompat$CustomAction.restart.getContent_s_7X_co();
        } else {
            resolvedDirInt = preferredDir.unbox_impl_2();
        }
        // Fixed mappings: content-or-LTR gives 2, content-or-RTL gives 3, LTR gives 0 and RTL
        // gives 1.
        if (PlaybackStateCompat$CustomAction.equals_impl0_2(resolvedDirInt, PlaybackStateCompat$CustomAction.restart.getContentOrLtr_s_7X_co())) {
            return 2;
        }
        if (PlaybackStateCompat$CustomAction.equals_impl0_2(resolvedDirInt, PlaybackStateCompat$CustomAction.restart.getContentOrRtl_s_7X_co())) {
            return 3;
        }
        if (PlaybackStateCompat$CustomAction.equals_impl0_2(resolvedDirInt, PlaybackStateCompat$CustomAction.restart.getLtr_s_7X_co())) {
            return 0;
        }
        if (PlaybackStateCompat$CustomAction.equals_impl0_2(resolvedDirInt, PlaybackStateCompat$CustomAction.restart.getRtl_s_7X_co())) {
            return 1;
        }
        // Any value matching none of the five known settings throws instead of returning a code.
        if (!PlaybackStateCompat$CustomAction.equals_impl0_2(resolvedDirInt, PlaybackStateCompat$CustomAction.restart.getContent_s_7X_co())) {
            throw new IllegalStateException("Invalid TextDirection.".toString());
        }
        Locale locale;
        if (locales == null) {
            locale = null;
        } else {
            // Only the first locale in the list decides the direction; the rest are ignored.
            locale = ((setRepeatMode) locales.get(0).getPlatformLocale$ui_text_release()).getJavaLocale();
        }
        // A layout direction of 1 gives 3, the same code as content-or-RTL, and any other
        // direction gives 2, like content-or-LTR. For example, with null locales and a default
        // locale whose direction is 1, the result is 3.
        if (setAdapter.getLayoutDirectionFromLocale(locale == null ? Locale.getDefault() : locale) == 1) {
            return 3;
        } else {
            return 2;
        }
    }

    public static final MediaBrowserCompat$SearchResultReceiver ActualParagraphIntrinsics(String text, getFlags style, List<isConnected.clearPrivateUserAttributes<createBrowser>> spanStyles, List<isConnected.clearPrivateUserAttributes<onChildrenLoaded>> placeholders, peekAvailableContext density, getLaunchPendingIntent.dismissCampaign resourceLoader) {
        // Every argument is null-checked before anything is built, so a null argument fails here
        // with its parameter name.
        getStartIndex.checkNotNullParameter(text, "text");
        getStartIndex.checkNotNullParameter(style, "style");
        getStartIndex.checkNotNullParameter(spanStyles, "spanStyles");
        getStartIndex.checkNotNullParameter(placeholders, "placeholders");
        getStartIndex.checkNotNullParameter(density, "density");
        getStartIndex.checkNotNullParameter(resourceLoader, "resourceLoader");
        // The resource loader is wrapped in a new helper object, with null and 1 as its other
        // arguments, before being passed to the constructor.
        return new createCallback(text, style, spanStyles, placeholders, new getToken(null, resourceLoader, 1, null), density);
    }
}

/*
 * Checks that each of six arguments is non-null and passes them all unchanged to
 * getLegacyAudioStream.ActualParagraphIntrinsics.
 */
package o;

import java.util.List;

public final class getOptionsList {

    public static final MediaBrowserCompat$SearchResultReceiver ParagraphIntrinsics(String text, getFlags textStyle, List<isConnected.clearPrivateUserAttributes<createBrowser>> spanStyles, List<isConnected.clearPrivateUserAttributes<onChildrenLoaded>> placeholders, peekAvailableContext density, getLaunchPendingIntent.dismissCampaign resourceLoader) {
        // All checks finish before the call is forwarded; each one names the parameter it checks.
        getStartIndex.checkNotNullParameter(text, "text");
        getStartIndex.checkNotNullParameter(textStyle, "style");
        getStartIndex.checkNotNullParameter(spanStyles, "spanStyles");
        getStartIndex.checkNotNullParameter(placeholders, "placeholders");
        getStartIndex.checkNotNullParameter(density, "density");
        getStartIndex.checkNotNullParameter(resourceLoader, "resourceLoader");
        // Arguments are passed on in the order they were received.
        return getLegacyAudioStream.ActualParagraphIntrinsics(text, textStyle, spanStyles, placeholders, density, resourceLoader);
    }
}

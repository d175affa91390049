package util;

/**
 * Suffix of the app's broadcast action names, so that its actions do not clash with other apps'.
 */
public final class BroadcastActions {
    public static final String SUFFIX = ".corelink";

    private BroadcastActions() {
    }
}

package o;

/**
 * Utility class to get a Locale delegate.
 */
public final class LocaleDelegates {
    /**
     * Created once when the class loads and shared by every caller.
     */
    private static final LocaleListDelegate LOCALE_DELEGATE = LocaleDelegateFactory.createPlatformLocaleDelegate();

    /**
     * Returns the platform locale delegate.
     */
    public static LocaleListDelegate getPlatformLocaleDelegate() {
        return LOCALE_DELEGATE;
    }
}

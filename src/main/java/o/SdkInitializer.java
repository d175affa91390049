package o;

import com.cat.corelink.CoreLinkApplication;

/**
 * Starts the third-party SDKs that need the application at process start.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(CoreLinkApplication application) {
        LogDnaLogger.init(application);
    }
}

package o;

import com.cat.corelink.CoreLinkApplication;

/**
 * Holds the app's one security helper. It exists from the start, uninitialized, and gets its key
 * when the login has fetched one.
 */
public class SecurityModule {

    private final SecurityHelper securityHelper = new SecurityHelper();

    public SecurityModule(CoreLinkApplication application) {
    }

    public SecurityHelper bindSecurityHelper(String pin) {
        securityHelper.setKey(pin);
        return securityHelper;
    }

    public SecurityHelper provideSecurityHelper() {
        return securityHelper;
    }
}

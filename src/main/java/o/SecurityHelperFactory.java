/*
 * Dagger factory that gets a SecurityHelper from the SecurityModule it is built with. Both get and
 * the static provideSecurityHelper end in the module's own provideSecurityHelper.
 */
package o;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecurityHelperFactory implements Factory<SecurityHelper> {
    private final SecurityModule securityModule;

    public SecurityHelperFactory(SecurityModule securityModule) {
        this.securityModule = securityModule;
    }

    @Override
    public SecurityHelper get() {
        return provideSecurityHelper(this.securityModule);
    }

    public static SecurityHelperFactory create(SecurityModule securityModule) {
        return new SecurityHelperFactory(securityModule);
    }

    public static SecurityHelper provideSecurityHelper(SecurityModule instance) {
        // Nothing is cached here: each get asks the module again, and a null result throws instead
        // of being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideSecurityHelper());
    }
}

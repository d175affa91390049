/*
 * Dagger factory that supplies an SdkFacade from a ServiceLocator module. get and the static
 * provide method both call the module directly, and checkNotNullFromProvides fails when the module
 * returns null.
 */
package o;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkFacadeProvider implements Factory<SdkFacade> {
    private final ServiceLocator module;

    public SdkFacadeProvider(ServiceLocator module) {
        this.module = module;
    }

    @Override
    public final SdkFacade get() {
        return provideSdkFacade(this.module);
    }

    public static SdkFacadeProvider create(ServiceLocator module) {
        return new SdkFacadeProvider(module);
    }

    public static SdkFacade provideSdkFacade(ServiceLocator module) {
        return Preconditions.checkNotNullFromProvides(module.provideSdkFacade());
    }
}

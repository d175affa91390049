/*
 * Dagger Factory that gets the OmsCache from a ServiceProvider on each get call.
 * checkNotNullFromProvides turns a null result into an exception.
 */
package o;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OmsManagerProvider implements Factory<OmsCache> {
    private ServiceProvider module;

    public OmsManagerProvider(ServiceProvider module) {
        this.module = module;
    }

    @Override
    public final
    OmsCache get() {
      return provideOmsManager(module);
    }

    public static OmsCache provideOmsManager(ServiceProvider instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideOmsManager());
    }
}

/*
 * Dagger factory that yields a DeviceConnector by calling provideConnectionManager on the stored
 * ServiceProvider module on every get, with no caching of its own.
 */
package o;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideConnectionManagerFactory implements Factory<DeviceConnector> {
    private ServiceProvider module;

    public ProvideConnectionManagerFactory(ServiceProvider module) {
        this.module = module;
    }

    public static DeviceConnector provideConnectionManager(ServiceProvider module) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideConnectionManager());
    }

    @Override
    public final DeviceConnector get() {
        return provideConnectionManager(this.module);
    }
}

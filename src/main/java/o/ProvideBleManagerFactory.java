/*
 * Dagger factory for BleWrapper. Every get asks the ServiceProvider module for a new value, and
 * Preconditions.checkNotNullFromProvides throws if the module returns null.
 */
package o;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBleManagerFactory implements Factory<BleWrapper> {
    private ServiceProvider module;

    public ProvideBleManagerFactory(ServiceProvider module) {
        this.module = module;
    }

    @Override
    public final BleWrapper get() {
        return provideBLEManager(this.module);
    }

    public static BleWrapper provideBLEManager(ServiceProvider module) {
        return Preconditions.checkNotNullFromProvides(module.provideBLEManager());
    }
}

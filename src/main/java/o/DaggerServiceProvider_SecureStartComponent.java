/*
 * Builds the secure start objects from one ServiceProvider module. The Builder takes the module
 * and build makes the component. Each accessor then asks the module for its object on every call,
 * either directly or through a provider class, and the component keeps nothing itself. Whether
 * repeated calls return the same object depends on the module.
 */
package o;

import dagger.internal.Preconditions;

public final class DaggerServiceProvider_SecureStartComponent implements SecureStartComponent {
    private final ServiceProvider module;

    /**
     * The byte only tells this constructor apart from the private one; its value is not used.
     */
    DaggerServiceProvider_SecureStartComponent(ServiceProvider module, byte b) {
        this(module);
    }

    private DaggerServiceProvider_SecureStartComponent(ServiceProvider module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final BleServiceProvider secureStart() {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // this accessor never hands out null.
        return Preconditions.checkNotNullFromProvides(this.module.provideSecureStart());
    }

    @Override
    public final BleWrapper BLEManager() {
        return ProvideBleManagerFactory.provideBLEManager(this.module);
    }

    @Override
    public final DeviceConnector connectionManager() {
        return Preconditions.checkNotNullFromProvides(this.module.provideConnectionManager());
    }

    @Override
    public final OmsCache omsManager() {
        return OmsManagerProvider.provideOmsManager(this.module);
    }

    @Override
    public final BleDelegate delegate() {
        return BleDelegateProvider.provideDelegate(this.module);
    }

    @Override
    public final PL161Delegate pl161() {
        return Preconditions.checkNotNullFromProvides(this.module.providePL161());
    }

    public static final class Builder {
        private ServiceProvider module;

        Builder(byte b) {
            this();
        }

        private Builder() {
        }

        public final Builder secureStartModule(ServiceProvider module) {
            // A null module fails here with a NullPointerException instead of later at build.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public final SecureStartComponent build() {
            // Calling build before secureStartModule throws an IllegalStateException naming
            // ServiceProvider.
            Preconditions.checkBuilderRequirement(this.module, ServiceProvider.class);
            return new DaggerServiceProvider_SecureStartComponent(this.module, (byte) 0);
        }
    }
}

package o;

import dagger.internal.Preconditions;

/**
 * Each accessor asks the module's factory on every call; this class holds only the module.
 */
public final class DaggerServiceProvider_SecureStartComponent implements SecureStartComponent {
    private final ServiceProvider surface;

    /**
     * The byte parameter only selects this package-visible overload; its value is ignored.
     */
    DaggerServiceProvider_SecureStartComponent(ServiceProvider surface, byte b) {
        this(surface);
    }

    private DaggerServiceProvider_SecureStartComponent(ServiceProvider surface) {
        this.surface = surface;
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final BleServiceProvider secureStart() {
        return Preconditions.checkNotNullFromProvides(this.surface.provideSecureStart());
    }

    @Override
    public final BleWrapper BLEManager() {
        return ProvideBleManagerFactory.provideBLEManager(this.surface);
    }

    @Override
    public final DeviceConnector connectionManager() {
        return Preconditions.checkNotNullFromProvides(this.surface.provideConnectionManager());
    }

    @Override
    public final OmsCache omsManager() {
        return OmsManagerProvider.provideOmsManager(this.surface);
    }

    @Override
    public final BleDelegate delegate() {
        return BleDelegateProvider.provideDelegate(this.surface);
    }

    @Override
    public final PL161Delegate pl161() {
        return Preconditions.checkNotNullFromProvides(this.surface.providePL161());
    }

    public static final class Builder {
        private ServiceProvider surface;

        /**
         * The byte argument is unused; it lets builder() reach the private constructor.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
        }

        public final Builder secureStartModule(ServiceProvider surface) {
            this.surface = Preconditions.checkNotNull(surface);
            return this;
        }

        public final SecureStartComponent build() {
            // secureStartModule() must be called first; build() checks the module before creating
            // the provider.
            Preconditions.checkBuilderRequirement(this.surface, ServiceProvider.class);
            return new DaggerServiceProvider_SecureStartComponent(this.surface, (byte) 0);
        }
    }
}

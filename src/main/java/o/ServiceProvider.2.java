package o;

/**
 * Each accessor asks the module's factory on every call; this class holds only the module.
 */
public final class ServiceProvider implements ServiceComponent {
    private final SecureStartModule surface;

    /**
     * The byte parameter only selects this package-visible overload; its value is ignored.
     */
    ServiceProvider(SecureStartModule surface, byte b) {
        this(surface);
    }

    private ServiceProvider(SecureStartModule surface) {
        this.surface = surface;
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final SecureStart secureStart() {
        return SecureStartModule_ProvideSecureStartFactory.provideSecureStart(this.surface);
    }

    @Override
    public final BLEManager BLEManager() {
        return SecureStartModule_ProvideBLEManagerFactory.provideBLEManager(this.surface);
    }

    @Override
    public final ConnectionManager connectionManager() {
        return SecureStartModule_ProvideConnectionManagerFactory.provideConnectionManager(this.surface);
    }

    @Override
    public final OmsManager omsManager() {
        return SecureStartModule_ProvideOmsManagerFactory.provideOmsManager(this.surface);
    }

    @Override
    public final BleDelegate delegate() {
        return SecureStartModule_ProvideDelegateFactory.provideDelegate(this.surface);
    }

    @Override
    public final PL161 pl161() {
        return SecureStartModule_ProvidePL161Factory.providePL161(this.surface);
    }

    public static final class Builder {
        private SecureStartModule surface;

        /**
         * The byte argument is unused; it lets builder() reach the private constructor.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
        }

        public final Builder secureStartModule(SecureStartModule surface) {
            this.surface = InjectionChecks.checkNotNull(surface);
            return this;
        }

        public final ServiceComponent build() {
            // secureStartModule() must be called first; build() checks the module before creating
            // the provider.
            InjectionChecks.checkBuilderRequirement(this.surface, SecureStartModule.class);
            return new ServiceProvider(this.surface, (byte) 0);
        }
    }
}

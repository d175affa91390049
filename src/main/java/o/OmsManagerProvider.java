package o;

public final class OmsManagerProvider implements ValueProvider<OmsManager> {
    private ServiceProvider surface;

    @Override
    public final
    OmsManager get() {
      return provideOmsManager(surface);
    }

    /**
     * Static, so it works with any ServiceProvider, not only the stored one.
     */
    public static OmsManager provideOmsManager(ServiceProvider instance) {
        return ProviderChecks.checkNotNullFromProvides(instance.provideOmsManager());
    }
}

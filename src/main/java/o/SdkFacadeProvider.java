package o;

public final class SdkFacadeProvider implements ProviderFactory<SdkFacade> {
    private final SdkFacadeModule threshold;

    public SdkFacadeProvider(SdkFacadeModule networkClientThresholdConfigurator) {
        this.threshold = networkClientThresholdConfigurator;
    }

    /**
     * Nothing is cached, so every get asks the module again.
     */
    @Override
    public final SdkFacade get() {
        return provideSdkFacade(this.threshold);
    }

    public static SdkFacadeProvider create(SdkFacadeModule networkClientThresholdConfigurator) {
        return new SdkFacadeProvider(networkClientThresholdConfigurator);
    }

    public static SdkFacade provideSdkFacade(SdkFacadeModule networkClientThresholdConfigurator) {
        // The module's result passes a non-null check, so a null fails here rather than reaching
        // dependents.
        return ProvidesPreconditions.checkNotNullFromProvides(networkClientThresholdConfigurator.provideSdkFacade());
    }
}

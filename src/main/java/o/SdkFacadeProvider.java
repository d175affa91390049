package o;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkFacadeProvider implements Factory<SdkFacade> {
    private final ServiceLocator threshold;

    public SdkFacadeProvider(ServiceLocator networkClientThresholdConfigurator) {
        this.threshold = networkClientThresholdConfigurator;
    }

    /**
     * Nothing is cached, so every get asks the module again.
     */
    @Override
    public final SdkFacade get() {
        return provideSdkFacade(this.threshold);
    }

    public static SdkFacadeProvider create(ServiceLocator networkClientThresholdConfigurator) {
        return new SdkFacadeProvider(networkClientThresholdConfigurator);
    }

    public static SdkFacade provideSdkFacade(ServiceLocator networkClientThresholdConfigurator) {
        // The module's result passes a non-null check, so a null fails here rather than reaching
        // dependents.
        return Preconditions.checkNotNullFromProvides(networkClientThresholdConfigurator.provideSdkFacade());
    }
}

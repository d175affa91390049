package o;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProcessingSurfaceFactory implements Factory<PL161Delegate> {
    private ServiceProvider module;

    public ProcessingSurfaceFactory(ServiceProvider module) {
        this.module = module;
    }

    @Override
    public final PL161Delegate get() {
        return providePL161(module);
    }

    /**
     * The static form builds the PL161Delegate without a factory instance; get() uses it.
     */
    public static PL161Delegate providePL161(ServiceProvider module) {
        return Preconditions.checkNotNullFromProvides(module.providePL161());
    }
}

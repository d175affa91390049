/*
 * Dagger factory that supplies a SchedulerProvider from AppModule.provideSchedulers, and
 * checkNotNullFromProvides rejects a null result.
 */
package o;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulerProviderFactory implements Factory<SchedulerProvider>
{
    private final AppModule module;
    
    public SchedulerProviderFactory(final AppModule module) {
        this.module = module;
    }
    
    public static SchedulerProviderFactory create(final AppModule appModule) {
        return new SchedulerProviderFactory(appModule);
    }
    
    public static SchedulerProvider provideSchedulerProvider(final AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideSchedulers());
    }
    
    @Override
    public final SchedulerProvider get() {
        // Nothing is cached, so each get call asks the module again.
        return provideSchedulerProvider(this.module);
    }
}

package o;

/**
 * Dagger module of the application graph; it provides the schedulers.
 */
public class AppModule {

    public SchedulerProvider provideSchedulers() {
        return new SchedulerProvider();
    }
}

/*
 * Component for one screen that hands out its activity presenter by delegating to the
 * ActivityPresenterHolder given to its builder.
 */
package o;

/**
 * Presenter component of one screen; the presenter is built once, by the module, and returned on
 * every call.
 */
public final class DaggerPresenterComponent implements PresenterProvider {
    private final ActivityPresenterHolder presenterModule;

    private DaggerPresenterComponent(ActivityPresenterHolder presenterModule) {
        this.presenterModule = presenterModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ActivityPresenter presenter() {
        // Whatever the module's providePresenter returns is passed straight through.
        return presenterModule.providePresenter();
    }

    public static final class Builder {
        private ActivityPresenterHolder presenterModule;

        private Builder() {
        }

        public Builder presenterModule(ActivityPresenterHolder presenterModule) {
            this.presenterModule = Preconditions.checkNotNull(presenterModule);
            return this;
        }

        public PresenterProvider build() {
            // build() refuses to create the component when presenterModule() was never called,
            // with a message naming the holder class. The setter already rejects null.
            Preconditions.checkState(presenterModule != null, ActivityPresenterHolder.class.getCanonicalName() + " must be set");
            return new DaggerPresenterComponent(presenterModule);
        }
    }
}

package o;

/**
 * Exposes an ActivityPresenter to callers of the implementing type.
 */
public interface PresenterProvider {
    ActivityPresenter presenter();
}

package o;

/**
 * Exposes a ScreenPresenter to callers of the implementing type.
 */
public interface PresenterProvider {
    ScreenPresenter presenter();
}

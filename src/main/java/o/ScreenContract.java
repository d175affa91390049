package o;

/**
 * What the business-address view model asks of its screen.
 */
public interface ScreenContract {
    void finishFlow();
}

package common;

/**
 * The parts store screen, asked to leave the store and return to the app.
 */
public interface PCCWebNavigator {
    void returnToCatApp();
}

package common;

/**
 * Told how the minimum-version request ended.
 */
public interface MinVersionListener {

    void onMinVersionSuccess();

    void onMinVersionFailure();
}

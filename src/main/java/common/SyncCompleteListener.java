package common;

/**
 * Called after an asset sync has ended, whether it succeeded or not.
 */
public interface SyncCompleteListener {

    void onComplete();
}

package abbi.io.abbisdk;

/**
 * Told when the precise-capture level goes back to 0.
 */
public interface PreciseCaptureListener {
    void onPreciseCaptureReset();
}

package o;

/**
 * Called by NpsCountDownTimer when its countdown ends.
 */
public interface OnFinishListener {
    void onFinish();
}

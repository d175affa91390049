package o;

/**
 * Called once the progress dialog has finished hiding.
 */
public interface ProgressDialogListener {

    void onProgressDialogDismissed();
}

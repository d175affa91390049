/*
 * Callback run after a dialog has been dismissed.
 */
package common;

public interface DialogDismissListener {

    void onDialogDismissed();
}

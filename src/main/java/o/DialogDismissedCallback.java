/*
 * Single-method callback, taking no arguments and returning nothing, for dialog dismissal.
 */
package o;

public interface DialogDismissedCallback {
    void onDialogDismissed();
}

/*
 * Callbacks that advance a flow or show its error or success dialog.
 */
package o;

public interface FlowCallbacks {
    void next();

    void showGenericError();

    void showSuccessDialog();
}

package o;

import android.app.Dialog;

/**
 * Shows a screen's dialogs one at a time: a dialog added while another is up waits behind it
 * unless it is added in front.
 */
public interface DialogControl {

    void addDialog(Dialog dialog, boolean inFront);

    Dialog getActiveDialog();

    void clearCurrentDialog();

    void clearAllDialogs();
}

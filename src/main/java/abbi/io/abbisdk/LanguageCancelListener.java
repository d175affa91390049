/*
 * Cancel button handler for the language picker; it only dismisses the dialog and keeps no
 * reference to the runnable passed in.
 */
package abbi.io.abbisdk;

import android.content.DialogInterface;

public class LanguageCancelListener implements android.content.DialogInterface.OnClickListener {
    public LanguageCancelListener(ShowLanguagesRunnable runnable) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

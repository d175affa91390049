/*
 * Wraps an AlertDialog.Builder themed with SdkTheme.dialogTheme on the current activity. Callers
 * set the title, message, view and buttons, then call show, which creates and displays a dialog
 * that cannot be cancelled and colors its buttons from the theme. The created dialog is kept in a
 * field so dismiss and the confirm toggles can act on it; before show they do nothing.
 */
package abbi.io.abbisdk;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * Responsible for showing in-app dialog popup according to the SDK theme
 */
public class DialogHelper2
{
    public final AlertDialog.Builder builder;
    public AlertDialog dialog;
    /**
     * The first addButton call sets the positive button. Every later call sets the negative one,
     * replacing the previous negative.
     */
    public boolean hasPositiveButton;

    public DialogHelper2(String title) {
        this(title, null);
    }

    public DialogHelper2(String title, String message) {
        this.builder = new AlertDialog.Builder(ActivityHolder.getInstance().getCurrentActivity(),
                SdkTheme.dialogTheme);
        this.builder.setTitle(title);
        this.builder.setMessage(message);

    }

    public void dismiss() {
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            Logger2.error("dismiss() failed. message: %s", e.getMessage());
        }
    }

    public void setView(View view) {
        this.builder.setView(view);
    }

    public void addButton(String text, DialogInterface.OnClickListener listener) {
        if (this.hasPositiveButton) {
            this.builder.setNegativeButton(text, listener);
        } else {
            this.hasPositiveButton = true;
            this.builder.setPositiveButton(text, listener);
        }
    }

    public void show(boolean confirmDisabled) {
        try {
            // Each call builds a new dialog from the builder and replaces the stored reference.
            this.dialog = this.builder.create();
            ListView listView = this.dialog.getListView();
            if(listView != null) {
                listView.setDivider(new ColorDrawable(Color.parseColor(SdkTheme.colorLight)));
                listView.setDividerHeight(2);
            }

            // Neither a touch outside nor the back key closes the dialog, so only a button press
            // or dismiss does.
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setCancelable(false);
            // Button colors are applied once the dialog is shown, since getButton returns the
            // buttons only after that point.
            this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (DialogHelper2.this.dialog == null) {
                        return;
                    }
                    Button cancel = DialogHelper2.this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (cancel != null) {
                        cancel.setTextColor(Color.parseColor(SdkTheme.colorMuted));
                    }
                    Button apply = DialogHelper2.this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (apply != null) {
                        apply.setTextColor(Color.parseColor(SdkTheme.colorPrimary));
                    }
                }
            });
            Logger2.debug("getPromotions mSelectAdminDialog");
            this.dialog.show();

            // Disabling comes after show, because disableConfirm only finds the positive button on
            // a dialog that exists.
            if (confirmDisabled) {
                this.disableConfirm();
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error("Error: " + e.getMessage());
        }
    }

    public AlertDialog getDialog() {
        return this.dialog;
    }

    /**
     * Both toggles do nothing before show or when no positive button was added.
     */
    public void disableConfirm() {
        if ((this.dialog != null) && (this.dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)) {
            this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    public void enableConfirm() {
        if ((this.dialog != null) && (this.dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)) {
            this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }
}

/*
 * Queues AppCompatDialogs for one BaseActivity and shows them one at a time, registering itself as
 * each dialog's dismiss listener so that closing the active dialog brings up the next queued one.
 * The activity and the active dialog are held through weak references, while queued dialogs are
 * kept strongly in a list. A dialog added with priority goes to the head of the queue and replaces
 * whatever is on screen; others wait at the tail.
 */
package o;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

import com.cat.corelink.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class addImplementationOption implements $default$retrieveOptionWithPriority, DialogInterface.OnDismissListener {

    private WeakReference<BaseActivity> activity;

    private WeakReference<AppCompatDialog> currentDialog;

    private List<AppCompatDialog> pendingDialogs;

    private boolean hasPending;

    private boolean showing;


    public addImplementationOption(BaseActivity baseActivity) {
        this.activity = new WeakReference<BaseActivity>(baseActivity);
        this.pendingDialogs = new ArrayList<AppCompatDialog>();
        this.hasPending = false;
        this.showing = false;
    }

    @Override
    public final void addDialog(AppCompatDialog dialog, boolean show) {

        // Without this listener the queue would never move past this dialog.
        dialog.setOnDismissListener(this);
        // Example: with B on screen and A queued, adding C without priority gives [A, C] and
        // leaves B showing; adding C with priority gives [C, A], dismisses B and shows C.
        if (show) {
            this.pendingDialogs.add(0, dialog);
        } else {
            this.pendingDialogs.add(dialog);
        }
        this.hasPending = true;
        if (!this.isShowing() || show) {
            this.showNextDialog();
        }
    }

    @Override
    public final AppCompatDialog getActiveDialog() {

        return this.currentDialog != null ? this.currentDialog.get() : null;
    }

    public final boolean isShowing() {
        // Recomputes the cached flag from the live dialog, so it turns false once the dialog is
        // collected or closed.
        this.showing = this.currentDialog != null &&
                this.currentDialog.get() != null &&
                this.currentDialog.get().isShowing();

        return this.showing;
    }

    private void showNextDialog() {
        this.clearCurrentDialog();
        // The head always exists here, because hasPending is true only while the queue is
        // non-empty and addDialog adds before calling.
        AppCompatDialog next = this.pendingDialogs.get(0);
        this.pendingDialogs.remove(0);
        this.hasPending = this.pendingDialogs.size() > 0;
        // The dialog becomes current even when the activity check below fails and it is not shown.
        this.currentDialog = new WeakReference<>(next);
        if (this.activity.get() != null &&
                !this.activity.get().isFinishing() &&
                !this.activity.get().isDestroyed() &&
                this.currentDialog != null &&
                this.currentDialog.get() != null) {
            this.currentDialog.get().show();
            this.showing = true;
        }
    }

    @Override
    public final void clearCurrentDialog() {

        // Only a dialog still on screen is dismissed; an IllegalArgumentException from dismiss is
        // swallowed so clearing finishes.
        if (this.currentDialog != null && this.isShowing()) {
            try {
                this.currentDialog.get().dismiss();
            } catch (IllegalArgumentException e) {
                // do nothing
            }
            this.showing = false;
        }
    }

    @Override
    public final void clearAllDialogs() {
        // When the activity is gone or destroyed, the on-screen dialog is left alone, but the
        // queue is still emptied.
        if (this.activity.get() != null && !this.activity.get().isDestroyed()) {
            this.clearCurrentDialog();
        }
        this.pendingDialogs.clear();
        this.hasPending = false;
        this.isShowing();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // A callback from any dialog other than the active one is ignored, so it cannot advance
        // the queue.
        if (this.getActiveDialog() != dialogInterface) {
            return;
        }
        this.currentDialog = null;
        this.isShowing();
        if (this.hasPending) {
            this.showNextDialog();
        }
    }
}

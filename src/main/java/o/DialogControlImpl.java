/*
 * Shows one dialog at a time for an activity held only weakly, keeping later dialogs in a deque.
 * Each shown dialog gets a dismiss listener that pops the next dialog. A dialog added in front
 * hides the current one and pushes it to the head of the queue, so the hidden one comes back after
 * the front one is dismissed.
 */
package o;

import android.app.Dialog;
import android.content.DialogInterface;

import com.cat.corelink.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps the dialog on screen and the ones waiting behind it. When the shown dialog is dismissed
 * the next waiting one is shown.
 */
public final class DialogControlImpl implements DialogControl {

    private final WeakReference<BaseActivity> activityRef;
    private final Deque<Dialog> waiting = new ArrayDeque<>();
    private Dialog activeDialog;

    public DialogControlImpl(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void addDialog(Dialog dialog, boolean inFront) {
        // Null and the dialog already active are ignored.
        if (dialog == null || dialog == activeDialog) {
            return;
        }
        // Removing an earlier queued copy keeps each dialog in the queue at most once.
        waiting.remove(dialog);
        if (activeDialog != null && activeDialog.isShowing() && !inFront) {
            waiting.addLast(dialog);
            return;
        }
        if (activeDialog != null && activeDialog.isShowing()) {
            // The dialog put in front goes back to the head of the queue, shown again afterwards.
            Dialog behind = activeDialog;
            activeDialog = null;
            behind.setOnDismissListener(null);
            behind.hide();
            waiting.addFirst(behind);
        }
        show(dialog);
    }

    @Override
    public Dialog getActiveDialog() {
        return activeDialog;
    }

    @Override
    public void clearCurrentDialog() {
        // The dialog is not dismissed here. It is only no longer tracked, and the next queued
        // dialog is shown even if this one is still on screen.
        if (activeDialog != null) {
            activeDialog.setOnDismissListener(null);
        }
        activeDialog = null;
        showNext();
    }

    @Override
    public void clearAllDialogs() {
        // The queue is emptied and the listener removed before dismiss(), so dismissing the
        // current dialog cannot start another one.
        waiting.clear();
        Dialog current = activeDialog;
        activeDialog = null;
        if (current != null) {
            current.setOnDismissListener(null);
            if (current.isShowing()) {
                current.dismiss();
            }
        }
    }

    private void show(Dialog dialog) {
        BaseActivity activity = activityRef.get();
        // With the activity gone or finishing, the dialog is dropped rather than queued.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activeDialog = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Only the dismissal of the dialog still tracked as active advances the queue.
                if (activeDialog == d) {
                    activeDialog = null;
                    showNext();
                }
            }
        });
        dialog.show();
    }

    private void showNext() {
        Dialog next = waiting.pollFirst();
        if (next != null) {
            show(next);
        }
    }
}

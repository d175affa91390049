/*
 * Completion listener that, whatever the task's outcome, tries to set a null result on the
 * completion source of the pending result it holds.
 */
package o;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener implements OnCompleteListener {
    public final TaskCoordinator.PendingResult holder;

    public TaskCompleteListener(TaskCoordinator.PendingResult pendingResult) {
        this.holder = pendingResult;
    }

    @Override
    public final void onComplete(Task task) {
        this.holder.completionSource.trySetResult(null);
    }
}

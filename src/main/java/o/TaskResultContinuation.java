/*
 * A single shared Task continuation that ignores the finished task and returns
 * LinkedSingleContinuation.continuationResult() instead.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class TaskResultContinuation implements Continuation {
   public static final TaskResultContinuation INSTANCE = new TaskResultContinuation();

   private TaskResultContinuation() {
      super();
   }

   @Override
   public final Object then(Task unused) throws Exception {
      return LinkedSingleContinuation.continuationResult();
   }
}

package common;

import android.content.Intent;
import android.os.Binder;

import com.google.android.gms.tasks.Task;

/** A {@link Binder} holding a handler that processes Intents and returns a Task. */
public final class TaskIntentBinder extends Binder {

    public interface IntentHandler {
        Task<Void> handle(Intent intent);
    }

  /**
   * Package-visible so code in this package holding the binder can call the handler directly.
   */
  final IntentHandler handler;

  public TaskIntentBinder(IntentHandler handler) {
        this.handler = handler;
    }
}

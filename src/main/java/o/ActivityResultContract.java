/*
 * Describes one kind of activity-result exchange: createIntent builds the launch Intent from an
 * input, and parseResult turns the result code and returned Intent into output.
 */
package o;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {

    public static final class SynchronousResult<T> {
        private final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }

        public final T getValue() {
            return this.value;
        }
    }

    public abstract Intent createIntent(Context context, I i);

    public abstract O parseResult(int i, Intent intent);

    /**
     * Defaults to null; subclasses may override this to supply a result without launching.
     */
    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
        return null;
    }
}

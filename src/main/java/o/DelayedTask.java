/*
 * Runnable base that carries a mutable delay and callback; the no-argument form uses delay zero.
 */
package o;

public abstract class DelayedTask implements Runnable {
    public long delay;
    public TaskCallback callback;

    public DelayedTask() {
        this(0, DefaultTaskCallback.INSTANCE);
    }

    public DelayedTask(long delay, TaskCallback callback) {
        this.delay = delay;
        this.callback = callback;
    }
}

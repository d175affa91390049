/*
 * Shared TaskContext that always reports task mode 0 and does nothing after a task; reach it
 * through INSTANCE, as the constructor is private.
 */
package o;

import kotlinx.coroutines.scheduling.TaskContext;

public final class DefaultTask implements TaskContext {
    public static final DefaultTask INSTANCE = new DefaultTask();
    private static final int taskMode = 0;

    private DefaultTask() {
        super();
    }

    @Override
    public final int getTaskMode() {
        return taskMode;
    }

    @Override
    public final void afterTask() {

    }
}

/*
 * Bundles the executor used for camera work with the handler used for scheduling; create wraps
 * both in ExecutorHolderImpl.
 */
package o;

import android.os.Handler;

import java.util.concurrent.Executor;

public abstract class ExecutorHolder {
    public abstract Executor getCameraExecutor();

    public abstract Handler getSchedulerHandler();

    public static ExecutorHolder create(Executor cameraExecutor,
            Handler schedulerHandler) {
        return new ExecutorHolderImpl(cameraExecutor, schedulerHandler);
    }
}

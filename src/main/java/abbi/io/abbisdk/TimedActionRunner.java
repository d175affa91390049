package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.model.PromotionStep;

/**
 * Runs a promotion step through the timing component chosen for its step type,
 * retrying with a delay until the step resolves or the retries run out, and
 * reports the outcome to a listener.
 */
public class TimedActionRunner {

    public interface ActionStepListener {
        void onMainResult(Marker2 result);
        void onRecover();
        void onTimeout();

        void onStop();

        void onSecondaryResult(Marker2 result);

        PromotionStep getActionModel();

        void onWait();
    }

    public interface ActionStepCallbacks {
        PromotionStep getActionModel();
        void onActionResult(Marker2 result);
        void onActionRetry(boolean canRetry);
        String getLastView();
    }

    public ActionStepListener listener;
    public Runnable pendingTask;
    public int repeatCount;
    public int delayMs;
    public String lastView = null;

    /**
     * Creates a new action runner bound to the provided callback.
     *
     * @param listener callback for action result and retry events
     */
    public TimedActionRunner(ActionStepListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the pending scheduled action so it is not rescheduled.
     */
    public void clearPendingTask() {
        pendingTask = null;
    }

    /**
     * Schedules an action step for execution with retry and delay configuration.
     * If a runnable is already in-flight (pendingTask != null), method exits.
     * @param step action/step model to execute
     */
    public void scheduleAction(final PromotionStep step) {
        // Only one task can be in flight. A call while one is pending is ignored, even for another
        // step.
        synchronized(this) {
            if (pendingTask == null) {
                final ActionStepTiming timing = ComponentFactory.create(step.getStepType());

                // Banners get zero retries, so their first retry callback stops the run.
                repeatCount = step.isBanner() ? 0 : timing.getRetryCount();
                delayMs = timing.getDelayMs();

                pendingTask = new Runnable() {
                    @Override
                    public void run() {

                        try {
                            timing.execute(step, new ActionStepCallbacks() {

                                public PromotionStep getActionModel() {
                                    return listener.getActionModel();
                                }
                                @Override
                                public void onActionResult(Marker2 result) {

                                    // lastView holds the current view name from AbbiSdkApi. It stays
                                    // null until a result arrives.
                                    lastView = AbbiSdkApi.getInstance().getCurrentView();
                                    // Cleared before notifying, so the listener can schedule the
                                    // next step.
                                    clearPendingTask();
                                    // Step types not listed still clear the task but notify no
                                    // listener.
                                    switch (step.getStepType()) {
                                        case 0:
                                        case 1:
                                            listener.onMainResult(result);
                                            break;
                                        case 2:
                                            listener.onRecover();
                                            break;
                                        case 5:
                                            listener.onSecondaryResult(result);
                                            break;
                                        case 7:
                                            listener.onWait();
                                            break;
                                        case 3:
                                        case 4:
                                        case 8:
                                            listener.onTimeout();
                                            break;
                                    }
                                }

                                @Override
                                public void onActionRetry(boolean immediate) {
                                    // Example: retry count 3 gives three runs. The count goes 2
                                    // and 1 with reschedules, then 0 stops.
                                    repeatCount--;
                                    if (immediate) {
                                        // An immediate retry request ends retrying at once.
                                        repeatCount = 0;
                                    }

                                    // A task cleared from outside is not rescheduled.
                                    if (repeatCount > 0 && pendingTask != null) {
                                        ExecutorManager.executeDelayed(pendingTask, delayMs);
                                    } else {
                                        clearPendingTask();

                                        if (step.getStepType() == 8) {
                                            Logger2.debugFeature(Logger2.LogFeature.SWT, "SwtActionStep - time out - stop WT");
                                        }
                                        listener.onStop();
                                    }
                                }
                                @Override
                                public String getLastView() {
                                    return lastView;
                                }
                            });
                        } catch (Exception e) {
                            Logger2.error(e.toString());
                        }
                    }
                };
                // The first run also waits delayMs.
                ExecutorManager.executeDelayed(pendingTask,delayMs);
            }
        }
    }
}

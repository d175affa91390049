/*
 * Runs an ML Kit detection on each camera frame, times it, and hands the outcome to subclass
 * hooks, keeping the frame open until the task finishes. processImageProxy builds an InputImage
 * from the frame, calls detectInImage, and chains success, failure and completion listeners that
 * run through resultExecutor. The success path adds each frame's latency to running counters, and
 * a one-second timer turns its frame count into fps. stop shuts down the executor and the timer,
 * and makes later frames be closed without processing.
 */
package o;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.cat.corelink.barcodescanner.GraphicOverlay;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BarcodeAnalyzer<T> implements ImageProcessor {
    /**
     * Built around the main-thread executor; stop shuts it down before anything else.
     */
    private final ResultExecutor resultExecutor;
    private final Timer timer = new Timer();

    private final ActivityManager activityManager;

    private int statCount = 0;
    private long totalLatency = 0;
    private long maxLatency = 0;
    /**
     * The minimums start at Long.MAX_VALUE so the first sample always replaces them, while the
     * maximums start at 0 for the same reason.
     */
    private long minLatency = Long.MAX_VALUE;

    private long totalDetectTime = 0;
    private long maxDetectTime = 0;
    private long minDetectTime = Long.MAX_VALUE;

    /**
     * Counts successful frames since the last timer tick; the timer copies it into fps and zeroes
     * it every second.
     */
    private int framesInWindow = 0;
    private int fps = 0;

    private boolean stopped;

    protected BarcodeAnalyzer(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        resultExecutor = new ResultExecutor(TaskExecutors.MAIN_THREAD);

        // Once a second, take the number of frames processed and start counting again.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override public void run() {
                fps = framesInWindow;
                framesInWindow = 0;
            }
        }, 0L, 1000L);
    }

    @Override
    public void processImageProxy(final ImageProxy frameProxy, GraphicOverlay graphicOverlay) {
        // Taken before the stopped check and before the image is converted, so latency covers the
        // whole call.
        long start = SystemClock.elapsedRealtime();
        if (stopped) {
            frameProxy.close();
            return;
        }
        // The listener chain ends by closing the frame, so it is closed once the task
        // completes, whether it succeeded or failed.
        final Task<T> task = detectInImage(InputImage.fromMediaImage(frameProxy.getImage(), frameProxy.getImageInfo().getRotationDegrees()));
        // Taken after detectInImage returns, so detect latency leaves out building the InputImage
        // and starting the task.
        long detectStart = SystemClock.elapsedRealtime();
        task.addOnSuccessListener(resultExecutor, results -> {
                    long end = SystemClock.elapsedRealtime();
                    // For example, start 1000, detectStart 1003 and end 1040 give a latency of 40
                    // and a detect latency of 37.
                    long latency = end - start;
                    long detectLatency = end - detectStart;
                    // Counters restart after 500 samples, so totals and extremes describe only
                    // recent frames.
                    if (statCount >= 500) {
                        resetStats();
                    }
                    statCount += 1;
                    framesInWindow += 1;
                    totalLatency += latency;
                    maxLatency = Math.max(latency, maxLatency);
                    minLatency = Math.min(latency, minLatency);

                    totalDetectTime += detectLatency;
                    maxDetectTime = Math.max(detectLatency, maxDetectTime);
                    minDetectTime = Math.min(detectLatency, minDetectTime);
                    // Memory is only queried for the first frame of each one-second window.
                    if (framesInWindow == 1) {
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        activityManager.getMemoryInfo(memoryInfo);
                        long availMem = memoryInfo.availMem;

                    }

                    // Clearing first means onSuccess draws onto an empty overlay; postInvalidate
                    // then schedules the redraw.
                    graphicOverlay.clear();
                    if (false && null != null) {
                        graphicOverlay.add(new ResultGraphic(graphicOverlay, null));
                    }
                    BarcodeAnalyzer.this.onSuccess(results, graphicOverlay);

                    graphicOverlay.postInvalidate();
                }).addOnFailureListener(resultExecutor, e -> {
                    // Removes drawings from earlier frames so nothing stale stays on screen after
                    // a failure.
                    graphicOverlay.clear();
                    graphicOverlay.postInvalidate();

                    String message = "Failed to process. Error: " + e.getLocalizedMessage();
                    Toast.makeText(
                            graphicOverlay.getContext(), message + "\nCause: " + e.getCause(), Toast.LENGTH_SHORT)
                            .show();
                    e.printStackTrace();
                    BarcodeAnalyzer.this.onFailure(e);
                }).addOnCompleteListener(completed -> frameProxy.close());
    }

    @Override
    public void stop() {
        // stopped is never reset, and a cancelled Timer takes no new tasks, so an analyzer cannot
        // be restarted after stop.
        resultExecutor.shutdown();
        stopped = true;
        resetStats();
        timer.cancel();
    }

    private void resetStats() {
        statCount = 0;
        totalLatency = 0;
        maxLatency = 0;
        minLatency = Long.MAX_VALUE;
        totalDetectTime = 0;
        maxDetectTime = 0;
        minDetectTime = Long.MAX_VALUE;
    }

    protected abstract Task<T> detectInImage(InputImage image);

    protected abstract void onSuccess(@NonNull T results, @NonNull GraphicOverlay graphicOverlay);

    protected abstract void onFailure(@NonNull Exception e);
}

/*
 * Runs posted tasks on one named HandlerThread and starts a new thread when the old one has died
 * or its queue refuses a task. The constructor builds the thread and its Handler. post and
 * postDelayed check that the thread is alive before queuing, and quit stops the looper. With
 * trackPending set, each accepted post is followed by a marker message whose what code is 999.
 * Later posts are dropped while that marker is still queued. post, postDelayed and quit are
 * synchronized on the instance.
 */
package abbi.io.abbisdk;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundWorker {


    public BackgroundWorker(String name) {
        this.name = name;
        createThread();
    }

    public BackgroundWorker(String name,boolean trackPending) {
        this(name);
        this.trackPending = trackPending;
    }

    /**
     * Replaces both thread and handler. The old looper, and anything still queued on it, is left
     * as it was.
     */
    public final void createThread() {
        try {
            thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        catch (Exception e)
        {
            Logger2.error("failed to init " + e.getMessage());
        }
    }

    public boolean trackPending = false;

    public Handler getHandler() {
        return handler;
    }

    public final String name;

    public synchronized void post(Runnable runnable) {

        try {

            // If the constructor's createThread failed and either field is null, the task is
            // dropped without a log entry.
            if (thread != null && handler != null) {
                if (!thread.isAlive()) {
                    Logger2.warn("HandlerThread of '%s' was dead. recreating.",name);
                    createThread();
                }

                // hasMessages finds a marker sent by an earlier post that the queue has not
                // reached yet.
                if (trackPending && handler.hasMessages(999)) {
                    return;
                }

                if (thread.isAlive()) {
                    // refused while the thread is quitting (quit() was called, the thread has not ended
                    // yet): the task goes to a new thread
                    if (!handler.post(runnable)) {
                        createThread();
                        handler.post(runnable);
                    }
                    if(trackPending)
                    // marker message: further posts are skipped until the queue reaches it
                    handler.sendEmptyMessage(999);
                }
            }
        }
        catch (Exception e)
        {
            Logger2.error("failed to runOnWorkerThread " + e.getMessage());

        }
    }

    public synchronized void postDelayed(Runnable runnable, int delay) {


        if (thread != null && handler != null) {
            if (!thread.isAlive()) {
                Logger2.warn("HandlerThread of '%s' was dead. recreating.",name);

                createThread();
            }

            if (trackPending &&  handler.hasMessages(999)) {
                return;
            }

            // Unlike post, a refused task here is not retried on a new thread, and exceptions are
            // not caught.
            handler.postDelayed(runnable, delay);
            // The marker is queued with no delay, so the queue reaches it before the delayed task
            // runs. Later posts are therefore skipped only until then.
            if(trackPending)
            handler.sendEmptyMessage(999);
        }
    }

    public HandlerThread thread;
    public Handler handler;
    public synchronized void quit() {
        try {
            if (thread != null) {
                // quitSafely exists from API 18. It lets already-due messages run and drops
                // delayed ones, while quit drops everything pending.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    thread.quitSafely();
                } else {
                    thread.quit();
                }
            }
        }
        catch(Exception e)
        {
            Logger2.error(e.getMessage());
        }
    }



}

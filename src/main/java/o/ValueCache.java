/*
 * Caches the result of reading a ValueStore as a Task, with one instance per store name. get
 * starts a background read on the executor the first time, or again after a read failed, and hands
 * callers the shared task. put writes through the store and can replace the cached task with a
 * completed one holding the written value. getBlocking waits up to five seconds and turns timeout,
 * failure, cancellation or interruption into null. clear makes the cache report null, then empties
 * the store. The instance lock guards every access to the cached task.
 */
package o;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ValueCache {
    private static final Map<String, ValueCache> instances =
            new HashMap<String, ValueCache>();

    /**
     * Runs listener callbacks on the completing thread, so releasing the latch needs no other
     * executor.
     */
    private static final Executor directExecutor = Runnable::run;

    private final ExecutorService executorService;
    private final ValueStore store;
    /**
     * Latest read or write task, shared by all callers of get.
     */
    private Task<StoredValue> pending;

    private ValueCache(ExecutorService executorService, ValueStore store) {
        this.executorService = executorService;
        this.store = store;
        this.pending = null;
    }

    public StoredValue getBlocking() {
        return awaitValue();
    }

    // Waits up to five seconds for the value; returns null on failure or timeout.
    private StoredValue awaitValue() {
        synchronized (this) {
            // Fast path: a completed successful task is returned without registering listeners or
            // waiting.
            if (pending != null && pending.isSuccessful()) {
                return pending.getResult();
            }
        }

        Task<StoredValue> task;
        try {
            task = get();

            TimeUnit unit = TimeUnit.SECONDS;
            AwaitListener<StoredValue> listener = new AwaitListener<StoredValue>();
            task.addOnSuccessListener(directExecutor, listener);
            task.addOnFailureListener(directExecutor, listener);
            task.addOnCanceledListener(directExecutor, listener);
            // await returns false if none of the three callbacks fired in time. A failed or
            // canceled task becomes an ExecutionException, so every failure reaches the same null
            // return.
            if (!listener.await(5, unit)) {
                throw new TimeoutException("Task await timed out.");
            } else if (!task.isSuccessful()) {
                throw new ExecutionException(task.getException());
            }

            return task.getResult();
        } catch (InterruptedException exception) {
            return null;
        } catch (ExecutionException exception) {
            return null;
        } catch (TimeoutException exception) {
            return null;
        }
    }

    /**
     * Single-use latch released by whichever of success, failure or cancellation arrives first.
     */
    static final class AwaitListener<TResult> implements OnSuccessListener<TResult>,
            OnFailureListener, OnCanceledListener {
        private final CountDownLatch latch;

        private AwaitListener() {
            this.latch = new CountDownLatch(1);
        }

        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }

        @Override
        public final void onFailure(Exception exception) {
            latch.countDown();
        }

        @Override
        public final void onCanceled() {
            latch.countDown();
        }

        public final boolean await(long timeout, TimeUnit unit) throws InterruptedException {
            return latch.await(timeout, unit);
        }
    }

    public Task<StoredValue> put(StoredValue value) {
        return put(value, true);
    }

    public Task<StoredValue> put(final StoredValue value, final boolean cache) {
        // The store write runs on the executor, and caching happens only after it succeeds. A
        // failed write leaves the cached task untouched and fails the returned task.
        return Tasks.call(executorService, () -> store.write(value)).onSuccessTask(executorService, written -> {
            if (cache) {
                synchronized (this) {
                    pending = Tasks.forResult(value);
                }
            }

            return Tasks.forResult(value);
        });
    }

    public Task<StoredValue> get() {
        synchronized (this) {
            // A running task is shared rather than duplicated; only absence or a completed failure
            // starts a new read.
            if (pending == null ||
                    (pending.isComplete() && !pending.isSuccessful())) {
                pending = Tasks.call(executorService, store::read);
            }

            return pending;
        }
    }

    public void clear() {
        synchronized (this) {
            // A completed null result makes get and getBlocking return null without reading the
            // store. The store itself is cleared after the lock is released.
            pending = Tasks.forResult(null);
        }

        store.clear();
    }

    public static ValueCache getInstance(ExecutorService executorService, ValueStore store) {
        synchronized (ValueCache.class) {
            final String name = store.name;
            // Keyed by store name only: a later call with the same name returns the existing cache
            // and ignores the executor and store passed in.
            if (!instances.containsKey(name)) {
                instances.put(name, new ValueCache(executorService, store));
            }

            return instances.get(name);
        }
    }
}

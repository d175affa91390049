/*
 * A multi-producer queue that needs no locks, built from a chain of fixed-size
 * LockFreeTaskQueueCore segments, with _cur pointing at the live one. When an operation finds that
 * segment frozen, it swings _cur to cur.next() by compare-and-set and retries. Any thread can do
 * this, so concurrent callers help one another past a full or frozen segment.
 */
package o;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
    /**
     * Updates _cur atomically, so that only one thread's swap from a given core wins.
     */
    private static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");
    private volatile Object _cur;

    /**
     * The first core holds 8 slots. singleConsumer is passed through to the core, and each
     * successor is produced by next().
     */
    public LockFreeQueue(boolean singleConsumer) {
        this._cur = new LockFreeTaskQueueCore(8, singleConsumer);
    }

    public final int getSize() {
        return ((LockFreeTaskQueueCore) this._cur).getSize();
    }

    public final void close() {
        while (true) {
            LockFreeTaskQueueCore<E> cur = (LockFreeTaskQueueCore) this._cur;
            if (cur.close()) {
                return;
            }
            // A false result from close() means this core is frozen. If the compare-and-set fails,
            // another thread has already moved _cur on, and the loop rereads it.
            CUR_UPDATER.compareAndSet(this, cur, cur.next());
        }
    }

    public final boolean addLast(E element) {
        LockFreeTaskQueueCore<E> cur;
        while (true) {
            cur = (LockFreeTaskQueueCore) this._cur;
            int result = cur.addLast(element);
            if (result == 0) {
                return true;
            }
            // A result of 1 means the core is frozen, so the element was not added and is retried
            // on the successor core. A result of 2 means the queue is closed.
            if (result == 1) {
                CUR_UPDATER.compareAndSet(this, cur, cur.next());
            } else if (result == 2) {
                return false;
            }
        }
    }

    public final E removeFirstOrNull() {
        LockFreeTaskQueueCore<E> cur;
        while (true) {
            cur = (LockFreeTaskQueueCore) this._cur;
            Object result = cur.removeFirstOrNull();
            // REMOVE_FROZEN means this core is superseded; any other result, null included, is
            // returned.
            if (result != LockFreeTaskQueueCore.REMOVE_FROZEN) {
                return (E) result;
            }
            CUR_UPDATER.compareAndSet(this, cur, cur.next());
        }
    }
}

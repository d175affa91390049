package common;

import com.cat.corelink.http.task.interfaces.IApiTask;

/**
 * Loads items of one kind and brings them up to date; results arrive through the callback. A
 * worker implements the steps it supports; the others throw.
 */
public interface DataSyncWorker<T> {
    default T get() {
        throw new UnsupportedOperationException();
    }

    default void sync(T item, boolean freshFetch, String prebuilt, IApiTask.Callback callback) {
        throw new UnsupportedOperationException();
    }

    default void update(T item, IApiTask.Callback callback) {
        throw new UnsupportedOperationException();
    }
}

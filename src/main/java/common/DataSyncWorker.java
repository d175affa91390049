package common;

import com.cat.corelink.http.task.interfaces.IApiTask;

/**
 * Loads items of one kind and brings them up to date; results arrive through the callback.
 */
public interface DataSyncWorker<T> {
    T get();

    void sync(T item, boolean freshFetch, String prebuilt, IApiTask.Callback callback);

    void update(T item, IApiTask.Callback callback);
}

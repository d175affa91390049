/*
 * An abstract loader manager with callbacks for finished and reset loads. getInstance requires an
 * owner that is both a LifecycleOwner and a ViewModelStoreOwner.
 */
package common;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager {
    /**
     * Each call constructs a new LoaderManagerImpl around the owner and the owner's
     * ViewModelStore.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> LoaderManager getInstance(T owner) {
        return new LoaderManagerImpl(owner, owner.getViewModelStore());
    }

    public LoaderManager() {
    }

    public abstract void markForRedelivery();

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public interface LoaderCallbacks<D> {
        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }
}

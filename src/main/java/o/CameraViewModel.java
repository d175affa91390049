/*
 * Requests the CameraX process camera provider on the first call to getProcessCameraProvider and
 * publishes it through LiveData once the request finishes. Later calls return the same LiveData
 * without starting another request.
 */
package o;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Hands out the process camera provider once it is ready.
 */
public class CameraViewModel extends AndroidViewModel {
    private MutableLiveData<ProcessCameraProvider> cameraProvider;

    public CameraViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ProcessCameraProvider> getProcessCameraProvider() {
        // Only the first call creates the LiveData and starts the request.
        if (cameraProvider == null) {
            cameraProvider = new MutableLiveData<>();
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(getApplication());
            // The listener runs on the main executor, which LiveData.setValue requires.
            future.addListener(() -> {
                try {
                    // The future has finished when the listener runs, so get() does not block. If
                    // the request failed, the error is logged and the LiveData keeps no value.
                    cameraProvider.setValue(future.get());
                } catch (Exception e) {
                    AppLogger.log(e);
                }
            }, ContextCompat.getMainExecutor(getApplication()));
        }
        return cameraProvider;
    }
}

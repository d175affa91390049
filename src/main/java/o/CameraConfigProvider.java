/*
 * Declares how a camera configuration is obtained for one of four use cases, plus a factory that
 * builds a provider from a Context and may fail with InitializationException.
 */
package o;

import android.content.Context;
import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.CameraConfig;

public interface CameraConfigProvider {
    CameraConfig getConfig(CameraUseCase cameraUseCase);

    public enum CameraUseCase {
        IMAGE_CAPTURE,
        PREVIEW,
        IMAGE_ANALYSIS,
        VIDEO_CAPTURE
    }

    public interface Factory {
        CameraConfigProvider newInstance(Context context) throws InitializationException;
    }
}

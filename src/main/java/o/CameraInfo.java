/*
 * Exposes a camera's type name, sensor rotation, and torch and zoom state as observable LiveData.
 */
package o;

import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;

public interface CameraInfo {
    String getImplementationType();

    int getSensorRotationDegrees(int relativeRotation);

    LiveData<Integer> getTorchState();

    LiveData<ZoomState> getZoomState();
}

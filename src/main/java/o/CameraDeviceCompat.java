/*
 * Wraps a camera2 CameraDevice behind a version-specific implementation chosen once from the
 * running SDK level, and forwards session creation to it. StateCallbackWrapper re-posts each
 * device state event onto a caller-supplied executor before the wrapped callback runs.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class CameraDeviceCompat {
    /**
     * Fixed at construction; every call to createCaptureSession goes through this one
     * implementation.
     */
    private final CompatImpl impl;

    private CameraDeviceCompat(CameraDevice cameraDevice, Handler handler) {
        // Checks run from highest level down, so SDK 26 fails the 28 check and gets the API 24
        // implementation, while SDK 21 falls through to the base one. The handler is not passed on
        // the 28+ path.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            this.impl = new Api28CameraDevice(cameraDevice);
        } else if (android.os.Build.VERSION.SDK_INT >= 24) {
            this.impl = Api24CompatImpl.create(cameraDevice, handler);
        } else if (android.os.Build.VERSION.SDK_INT >= 23) {
            this.impl = Api23CameraDevice.create(cameraDevice, handler);
        } else {
            this.impl = BaseCameraDevice.create(cameraDevice, handler);
        }
    }

    /**
     * Each call builds a new wrapper; nothing is cached per device.
     */
    public static CameraDeviceCompat toCameraDeviceCompat(CameraDevice cameraDevice, Handler handler) {
        return new CameraDeviceCompat(cameraDevice, handler);
    }

    public final void createCaptureSession(SessionConfigCompat sessionConfigCompat) throws CameraAccessException {
        this.impl.createCaptureSession(sessionConfigCompat);
    }

    /**
     * The wrapped callback runs on whatever thread the executor uses, not on the thread that
     * delivered the framework event. Event order matches delivery order only if the executor runs
     * tasks in submission order.
     */
    static final class StateCallbackWrapper extends CameraDevice.StateCallback {
        final CameraDevice.StateCallback callback;
        private final Executor executor;

        StateCallbackWrapper(Executor executor, CameraDevice.StateCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        @Override
        public final void onOpened(CameraDevice cameraDevice) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    CameraDeviceCompat.StateCallbackWrapper.this.callback.onOpened(cameraDevice);
                }
            });
        }

        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    CameraDeviceCompat.StateCallbackWrapper.this.callback.onDisconnected(cameraDevice);
                }
            });
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int error) {
            // The error code is passed through unchanged.
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    CameraDeviceCompat.StateCallbackWrapper.this.callback.onError(cameraDevice, error);
                }
            });
        }

        @Override
        public final void onClosed(CameraDevice cameraDevice) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    CameraDeviceCompat.StateCallbackWrapper.this.callback.onClosed(cameraDevice);
                }
            });
        }
    }

    /**
     * Each version-specific implementation meets this contract and may throw CameraAccessException
     * from session creation.
     */
    interface CompatImpl {
        void createCaptureSession(SessionConfigCompat sessionConfigCompat) throws CameraAccessException;
    }
}

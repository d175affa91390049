package stubs.vision;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import stubs.camerax.DeviceLabel;

/**
 * Stand-in for the phone's back camera as the older scanner's camera source (Play services Vision) drives
 * it: a Robolectric shadow of android.hardware.Camera that opens and previews as Robolectric's camera
 * does, offers the preview sizes, picture sizes, frame rates and focus modes of a phone's back camera,
 * and while previewing fills one of the buffers the app handed it with an NV21 frame of what the lens
 * sees ({@link #lookAt}: a device label, or the desk) ten times a second, as a camera with a preview
 * callback with buffers does. Tests name it in {@code @Config(shadows = ShadowPreviewCamera.class)}.
 */
@Implements(Camera.class)
public class ShadowPreviewCamera extends ShadowCamera {

    private static DeviceLabel inView;

    private final Queue<byte[]> buffers = new ConcurrentLinkedQueue<>();
    private final Handler frames = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = this::nextFrame;

    /** Points the camera at a label, or away from it (null: the desk). */
    public static void lookAt(DeviceLabel label) {
        inView = label;
    }

    @Resetter
    public static void reset() {
        inView = null;
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.get("preview-fps-range-values") == null) {
            parameters.set("preview-size-values", "1600x1200,1280x720,640x480");
            parameters.set("picture-size-values", "1600x1200,1280x720,640x480");
            parameters.set("preview-fps-range-values", "(15000,15000),(15000,30000)");
            parameters.set("focus-mode-values", "auto,continuous-picture,continuous-video");
            super.setParameters(parameters);
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void addCallbackBuffer(byte[] buffer) {
        super.addCallbackBuffer(buffer);
        buffers.add(buffer);
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        frames.removeCallbacks(nextFrame);
        frames.postDelayed(nextFrame, 100);
    }

    @Implementation
    @Override
    protected void stopPreview() {
        frames.removeCallbacks(nextFrame);
        super.stopPreview();
    }

    @Implementation
    @Override
    protected void release() {
        frames.removeCallbacks(nextFrame);
        super.release();
    }

    private void nextFrame() {
        if (!isPreviewing()) {
            return;
        }
        byte[] buffer = buffers.poll();
        if (buffer != null) {
            Camera.Size size = getParameters().getPreviewSize();
            DeviceLabel.draw(inView, size.width, size.height, buffer);
            // The chroma of a grey scene.
            Arrays.fill(buffer, size.width * size.height, buffer.length, (byte) 128);
            invokePreviewCallback(buffer);
        }
        frames.postDelayed(nextFrame, 100);
    }
}

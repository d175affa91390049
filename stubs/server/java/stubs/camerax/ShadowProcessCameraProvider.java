package stubs.camerax;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Stand-in for the phone's back camera behind CameraX (a Robolectric shadow of ProcessCameraProvider;
 * CameraX's camera2 backend can't run here). The provider is ready at once; use cases bound to a
 * lifecycle stay bound until unbound or the owner is destroyed. While the owner is started, a bound
 * ImageAnalysis gets a YUV_420_888 frame of what the lens sees ({@link #lookAt}: a device label, or
 * the desk) on its analyzer's executor, ten times a second, each after the previous frame was closed.
 * Tests name it in {@code @Config(shadows = ShadowProcessCameraProvider.class)}.
 */
@Implements(ProcessCameraProvider.class)
public class ShadowProcessCameraProvider {

    static final long FRAME_INTERVAL_MS = 100;

    private static ProcessCameraProvider instance;
    private static DeviceLabel inView;

    private final Set<UseCase> bound = new HashSet<>();

    /** Points the camera at a label, or away from it (null: the desk). */
    public static void lookAt(DeviceLabel label) {
        inView = label;
    }

    @Resetter
    public static void reset() {
        instance = null;
        inView = null;
    }

    @Implementation
    protected static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(ProcessCameraProvider.class,
                    ClassParameter.from(LifecycleCameraProviderImpl.class, new LifecycleCameraProviderImpl()));
        }
        return Futures.immediateFuture(instance);
    }

    /** Binds the use cases; the app never reads the camera this returns. */
    @Implementation
    protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (bound.add(useCase) && useCase instanceof ImageAnalysis) {
                nextFrame(owner, (ImageAnalysis) useCase);
            }
        }
        return null;
    }

    @Implementation
    protected void unbind(UseCase... useCases) {
        bound.removeAll(Arrays.asList(useCases));
    }

    @Implementation
    protected void unbindAll() {
        bound.clear();
    }

    private void nextFrame(LifecycleOwner owner, ImageAnalysis analysis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                bound.remove(analysis);
            }
            if (!bound.contains(analysis)) {
                return;
            }
            ImageAnalysis.Analyzer analyzer = ReflectionHelpers.getField(analysis, "mSubscribedAnalyzer");
            Executor executor = ReflectionHelpers.getField(analysis, "mSubscribedAnalyzerExecutor");
            if (analyzer == null || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                nextFrame(owner, analysis);
                return;
            }
            CameraFrame frame = new CameraFrame(DeviceLabel.frame(inView), () -> nextFrame(owner, analysis));
            executor.execute(() -> analyzer.analyze(frame));
        }, FRAME_INTERVAL_MS);
    }
}

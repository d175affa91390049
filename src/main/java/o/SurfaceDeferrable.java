/*
 * CameraX deferrable surface that wraps a Surface it already holds, so no surface is created on
 * request.
 */
package o;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class SurfaceDeferrable extends DeferrableSurface {
    private final Surface surface;

    public SurfaceDeferrable(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final ListenableFuture<Surface> provideSurface() {
        // The future is already complete, so callers get the surface without waiting.
        return Futures.immediateFuture(this.surface);
    }
}

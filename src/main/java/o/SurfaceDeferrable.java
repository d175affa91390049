package o;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

public final class SurfaceDeferrable extends DeferrableSurface {
    private final Surface surface;

    public SurfaceDeferrable(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final FutureResult<Surface> provideSurface() {
        // Returns an already-completed future holding the surface given at construction.
        return FutureHelpers.immediateFuture(this.surface);
    }
}

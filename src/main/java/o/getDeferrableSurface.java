/*
 * Provider-style factory: every get call asks the held surface for provideSecureStart and passes
 * the result through access$setInvalidateTick.checkNotNullFromProvides, caching nothing.
 */
package o;

public final class getDeferrableSurface implements getLocalTypography<setTransformationInfoListener> {
    private lambda$new$0$androidx_camera_core_ProcessingSurface surface;

    public getDeferrableSurface(lambda$new$0$androidx_camera_core_ProcessingSurface surface) {
        this.surface = surface;
    }

    /**
     * Static form that get delegates to, usable without an instance.
     */
    public static setTransformationInfoListener provideSecureStart(lambda$new$0$androidx_camera_core_ProcessingSurface processing) {
        return access$setInvalidateTick.checkNotNullFromProvides(processing.provideSecureStart());
    }

    @Override
    public final setTransformationInfoListener get() {
        return provideSecureStart(surface);
    }
}

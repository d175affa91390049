package o;

public final class addRequestCancellationListener implements getLocalTypography<isRGBA8888Required> {
    private lambda$new$0$androidx_camera_core_ProcessingSurface restart;

    /**
     * The module's result passes through checkNotNullFromProvides. get() calls this again on every
     * call, with no caching.
     */
    public static isRGBA8888Required provideConnectionManager(lambda$new$0$androidx_camera_core_ProcessingSurface module) {
        return access$setInvalidateTick.checkNotNullFromProvides(module.provideConnectionManager());
    }

    @Override
    public final isRGBA8888Required get() {
        return provideConnectionManager(this.restart);
    }
}

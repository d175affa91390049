package o;

public final class ProcessingSurfaceFactory implements getLocalTypography<PL161Api> {
    private ProcessingSurfaceModule module;

    @Override
    public final PL161Api get() {
        return providePL161(module);
    }

    /**
     * The static form builds the PL161Api without a factory instance; get() uses it.
     */
    public static PL161Api providePL161(ProcessingSurfaceModule processingSurfaceModule) {
        return Preconditions.checkNotNullFromProvides(processingSurfaceModule.providePL161());
    }
}

package o;

public final class ProvideBleManagerFactory implements getLocalTypography<BleManager> {
    private BleManagerModule module;

    @Override
    public final BleManager get() {
        return provideBLEManager(this.module);
    }

    /**
     * get() delegates here. The module's result passes through checkNotNullFromProvides before it
     * is returned.
     */
    public static BleManager provideBLEManager(BleManagerModule module) {
        return access$setInvalidateTick.checkNotNullFromProvides(module.provideBLEManager());
    }
}

package o;

/**
 * Zero-argument function returning false, used as the Selected default for siblings.
 */
final class FalseDefaultRestart extends getKeyInfos<Boolean> implements LaunchedEffect<Boolean> {
    public static final FalseDefaultRestart INSTANCE = new FalseDefaultRestart();

    @Override
    public final Boolean invoke() {
        return Boolean.FALSE;
    }

    FalseDefaultRestart() {
        super(0);
    }
}

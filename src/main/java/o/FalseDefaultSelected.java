package o;

/**
 * Zero-argument function returning false, used as the Selected default.
 */
final class FalseDefaultSelected extends getKeyInfos<Boolean> implements LaunchedEffect<Boolean> {
    public static final FalseDefaultSelected INSTANCE = new FalseDefaultSelected();

    @Override
    public final Boolean invoke() {
        return Boolean.FALSE;
    }

    FalseDefaultSelected() {
        super(0);
    }
}

package o;

/**
 * Alpha of views shown as disabled.
 */
public final class ViewAlpha {
    public static final Float DISABLED_ALPHA = 0.5f;

    private ViewAlpha() {
    }
}

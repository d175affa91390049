/*
 * Zero-argument lambda that supplies the default RippleTheme, returning AppHolder.INSTANCE cast to
 * RippleTheme.
 */
package app;

final class LocalRippleThemeDefault extends LambdaBase<RippleTheme> implements Function0<RippleTheme> {
    public static final LocalRippleThemeDefault INSTANCE = new LocalRippleThemeDefault();

    @Override
    public final RippleTheme invoke() {
        return (RippleTheme) AppHolder.INSTANCE;
    }

    LocalRippleThemeDefault() {
        super(0);
    }
}

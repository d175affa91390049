/*
 * Holds the static composition local for the ripple theme, which defaults to
 * LocalRippleThemeDefault. It also holds three RippleAlpha presets that RippleTheme.Default
 * chooses between.
 */
package app;

public final class RippleDefaults {
    private static final LocalProvider<RippleTheme> LocalRippleTheme = LocalFactory.staticCompositionLocalOf(LocalRippleThemeDefault.INSTANCE);

    public static final LocalProvider<RippleTheme> getLocalRippleTheme() {
        return LocalRippleTheme;
    }

    static final RippleAlpha FocusedAlpha = new RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f);
    static final RippleAlpha HoveredAlpha = new RippleAlpha(0.08f, 0.12f, 0.04f, 0.12f);
    static final RippleAlpha PressedAlpha = new RippleAlpha(0.08f, 0.12f, 0.04f, 0.1f);
}

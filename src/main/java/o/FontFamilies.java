/*
 * Abstract holder of font family constants created once at class load: a default family plus named
 * sans-serif, serif, monospace and cursive families. Each instance carries only an enabled flag,
 * and the nested Companion object exposes the default family.
 */
package o;

public abstract class FontFamilies {
    public static final Companion Companion = new Companion((ConstructorMarker) null);
    private static final BaseFontFamily DEFAULT = (BaseFontFamily) new DefaultFontFamily();
    private static final NamedFontFamily SANS_SERIF = new NamedFontFamily("sans-serif");
    private static final NamedFontFamily SERIF = new NamedFontFamily("serif");
    private static final NamedFontFamily MONOSPACE = new NamedFontFamily("monospace");
    private static final NamedFontFamily CURSIVE = new NamedFontFamily("cursive");
    private final boolean enabled;

    private FontFamilies(boolean z) {
        this.enabled = z;
    }

    /**
     * Public constructor that forwards to the private one and does not use the marker argument.
     */
    public FontFamilies(boolean z, ConstructorMarker constructorMarker) {
        this(z);
    }

    public static final class Companion {
        private Companion() {
        }

        public final BaseFontFamily getDefault() {
            return FontFamilies.DEFAULT;
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}

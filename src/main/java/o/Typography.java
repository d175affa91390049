/*
 * Holds thirteen immutable, non-null text styles for heading, subtitle, body, button, caption and
 * overline roles, and compares, hashes and prints them as a value. Three public constructors lead
 * to one. The primary one stores the styles after null checks. A second applies a default font
 * family to every style first. The synthetic masked constructor fills in a preset style or the
 * default family for each argument whose mask bit is set, then delegates to the second, so every
 * style built that way passes through withDefaultFontFamily before it is stored. Only body2 and
 * button have getters.
 */
package o;

public final class Typography {
    /**
     * Every field is set once in the primary constructor and checked non-null there, so hashCode
     * can call hashCode on each without a null test.
     */
    private final TextStyle h1;
    private final TextStyle h2;
    private final TextStyle h3;
    private final TextStyle h4;
    private final TextStyle h5;
    private final TextStyle h6;
    private final TextStyle subtitle1;
    private final TextStyle subtitle2;
    private final TextStyle body1;
    private final TextStyle body2;
    private final TextStyle button;
    private final TextStyle caption;
    private final TextStyle overline;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof Typography)) {
            return false;
        }
        Typography typography = (Typography) obj;
        // Fields are compared in declaration order and the first mismatch returns false, so two
        // instances are equal only when all thirteen styles match by areEqual.
        if (!Intrinsics.areEqual(this.h1, typography.h1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.h2, typography.h2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.h3, typography.h3)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.h4, typography.h4)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.h5, typography.h5)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.h6, typography.h6)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitle1, typography.subtitle1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitle2, typography.subtitle2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body1, typography.body1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body2, typography.body2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.button, typography.button)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.caption, typography.caption)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.overline, typography.overline)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the hashes left to right as h = h * 31 + next, starting from h1's hash, so field
        // order matters; with just two hashes 2 and 5 this would give 2 * 31 + 5 = 67. Overflow
        // wraps, as int arithmetic does.
        int i = 31;
        return (((((((((((((((((((((((this.h1.hashCode() * i) + this.h2.hashCode()) * i) + this.h3.hashCode()) * i) + this.h4.hashCode()) * i) + this.h5.hashCode()) * i) + this.h6.hashCode()) * i) + this.subtitle1.hashCode()) * i) + this.subtitle2.hashCode()) * i) + this.body1.hashCode()) * i) + this.body2.hashCode()) * i) + this.button.hashCode()) * i) + this.caption.hashCode()) * i) + this.overline.hashCode();
    }

    @Override
    public final String toString() {
        // Lists every field as name=value in declaration order, using each style's own toString.
        return "Typography(h1=" + this.h1 + ", h2=" + this.h2 + ", h3=" + this.h3 + ", h4=" + this.h4 + ", h5=" + this.h5 + ", h6=" + this.h6 + ", subtitle1=" + this.subtitle1 + ", subtitle2=" + this.subtitle2 + ", body1=" + this.body1 + ", body2=" + this.body2 + ", button=" + this.button + ", caption=" + this.caption + ", overline=" + this.overline + ')';
    }

    /**
     * Each argument is checked in parameter order before any field is assigned, so a null argument
     * throws, naming the first null parameter, before the object holds any style.
     */
    public Typography(TextStyle h1, TextStyle h2, TextStyle h3, TextStyle h4, TextStyle h5, TextStyle h6, TextStyle subtitle1, TextStyle subtitle2, TextStyle body1, TextStyle body2, TextStyle button, TextStyle caption, TextStyle overline) {
        Intrinsics.checkNotNullParameter(h1, "h1");
        Intrinsics.checkNotNullParameter(h2, "h2");
        Intrinsics.checkNotNullParameter(h3, "h3");
        Intrinsics.checkNotNullParameter(h4, "h4");
        Intrinsics.checkNotNullParameter(h5, "h5");
        Intrinsics.checkNotNullParameter(h6, "h6");
        Intrinsics.checkNotNullParameter(subtitle1, "subtitle1");
        Intrinsics.checkNotNullParameter(subtitle2, "subtitle2");
        Intrinsics.checkNotNullParameter(body1, "body1");
        Intrinsics.checkNotNullParameter(body2, "body2");
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(caption, "caption");
        Intrinsics.checkNotNullParameter(overline, "overline");
        this.h1 = h1;
        this.h2 = h2;
        this.h3 = h3;
        this.h4 = h4;
        this.h5 = h5;
        this.h6 = h6;
        this.subtitle1 = subtitle1;
        this.subtitle2 = subtitle2;
        this.body1 = body1;
        this.body2 = body2;
        this.button = button;
        this.caption = caption;
        this.overline = overline;
    }

    /**
     * checkParameters is an argument of the first withDefaultFontFamily call, so Java's
     * left-to-right argument evaluation runs it before h1 is converted. It returns
     * defaultFontFamily unchanged, so that same value reaches the call. The other twelve styles
     * get the same family, and the results go to the primary constructor.
     */
    public Typography(FontFamily defaultFontFamily, TextStyle h1, TextStyle h2, TextStyle h3, TextStyle h4, TextStyle h5, TextStyle h6, TextStyle subtitle1, TextStyle subtitle2, TextStyle body1, TextStyle body2, TextStyle button, TextStyle caption, TextStyle overline) {
        // All arguments are checked before any style takes the default font family.
        this(TypographyKt.access$withDefaultFontFamily(h1, checkParameters(defaultFontFamily, h1, h2, h3, h4, h5, h6, subtitle1, subtitle2, body1, body2, button, caption, overline)), TypographyKt.access$withDefaultFontFamily(h2, defaultFontFamily), TypographyKt.access$withDefaultFontFamily(h3, defaultFontFamily), TypographyKt.access$withDefaultFontFamily(h4, defaultFontFamily), TypographyKt.access$withDefaultFontFamily(h5, defaultFontFamily), TypographyKt.access$withDefaultFontFamily(h6, defaultFontFamily), TypographyKt.access$withDefaultFontFamily(subtitle1, defaultFontFamily), TypographyKt.access$withDefaultFontFamily(subtitle2, defaultFontFamily), TypographyKt.access$withDefaultFontFamily(body1, defaultFontFamily), TypographyKt.access$withDefaultFontFamily(body2, defaultFontFamily), TypographyKt.access$withDefaultFontFamily(button, defaultFontFamily), TypographyKt.access$withDefaultFontFamily(caption, defaultFontFamily), TypographyKt.access$withDefaultFontFamily(overline, defaultFontFamily));
    }

    /**
     * Runs the null checks as an expression, because a this(...) call must come first in a
     * constructor. It returns defaultFontFamily so the result can feed straight into a call.
     * Checks go in parameter order, so the first null argument is the one reported.
     */
    private static FontFamily checkParameters(FontFamily defaultFontFamily, TextStyle h1, TextStyle h2, TextStyle h3, TextStyle h4, TextStyle h5, TextStyle h6, TextStyle subtitle1, TextStyle subtitle2, TextStyle body1, TextStyle body2, TextStyle button, TextStyle caption, TextStyle overline) {
        Intrinsics.checkNotNullParameter(defaultFontFamily, "defaultFontFamily");
        Intrinsics.checkNotNullParameter(h1, "h1");
        Intrinsics.checkNotNullParameter(h2, "h2");
        Intrinsics.checkNotNullParameter(h3, "h3");
        Intrinsics.checkNotNullParameter(h4, "h4");
        Intrinsics.checkNotNullParameter(h5, "h5");
        Intrinsics.checkNotNullParameter(h6, "h6");
        Intrinsics.checkNotNullParameter(subtitle1, "subtitle1");
        Intrinsics.checkNotNullParameter(subtitle2, "subtitle2");
        Intrinsics.checkNotNullParameter(body1, "body1");
        Intrinsics.checkNotNullParameter(body2, "body2");
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(caption, "caption");
        Intrinsics.checkNotNullParameter(overline, "overline");
        return defaultFontFamily;
    }

    // Each set bit of mask replaces the matching argument with its default.
    public /* synthetic */ Typography(FontFamily defaultFontFamily, TextStyle h1, TextStyle h2, TextStyle h3, TextStyle h4, TextStyle h5, TextStyle h6, TextStyle subtitle1, TextStyle subtitle2, TextStyle body1, TextStyle body2, TextStyle button, TextStyle caption, TextStyle overline, int mask, DefaultConstructorMarker marker) {
        // Bit 1 picks FontFamily.Companion.getDefault(), and bits 2 up to 8192, doubling each
        // step, pick defaults for h1 through overline in order. For example, mask 4098 (2 + 4096)
        // swaps h1 for a 96 sp light style with -1.5 sp letter spacing and caption for a 12 sp
        // normal style with 0.4 sp, keeping the rest. With mask 0 every argument is kept, and a
        // null one fails in checkParameters. Each default sets only size, weight and letter
        // spacing here, and all styles still pass through the default-font-family constructor.
        this((mask & 1) != 0 ? FontFamily.Companion.getDefault() : defaultFontFamily, (mask & 2) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 96), FontWeight.Companion.getLight(), null, null, null, null, TextUnitKt.getSp(-1.5d), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : h1, (mask & 4) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 60), FontWeight.Companion.getLight(), null, null, null, null, TextUnitKt.getSp(-0.5d), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : h2, (mask & 8) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 48), FontWeight.Companion.getNormal(), null, null, null, null, TextUnitKt.getSp(0), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : h3, (mask & 16) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 34), FontWeight.Companion.getNormal(), null, null, null, null, TextUnitKt.getSp(0.25d), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : h4, (mask & 32) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 24), FontWeight.Companion.getNormal(), null, null, null, null, TextUnitKt.getSp(0), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : h5, (mask & 64) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 20), FontWeight.Companion.getMedium(), null, null, null, null, TextUnitKt.getSp(0.15d), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : h6, (mask & 128) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 16), FontWeight.Companion.getNormal(), null, null, null, null, TextUnitKt.getSp(0.15d), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : subtitle1, (mask & 256) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 14), FontWeight.Companion.getMedium(), null, null, null, null, TextUnitKt.getSp(0.1d), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : subtitle2, (mask & 512) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 16), FontWeight.Companion.getNormal(), null, null, null, null, TextUnitKt.getSp(0.5d), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : body1, (mask & 1024) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 14), FontWeight.Companion.getNormal(), null, null, null, null, TextUnitKt.getSp(0.25d), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : body2, (mask & 2048) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 14), FontWeight.Companion.getMedium(), null, null, null, null, TextUnitKt.getSp(1.25d), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : button, (mask & 4096) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 12), FontWeight.Companion.getNormal(), null, null, null, null, TextUnitKt.getSp(0.4d), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : caption, (mask & 8192) != 0 ? new TextStyle(0, TextUnitKt.getSp((int) 10), FontWeight.Companion.getNormal(), null, null, null, null, TextUnitKt.getSp(1.5d), null, null, null, 0, null, null, null, null, 0, null, 262009, null) : overline);
    }

    /**
     * Returns the stored style, which is not the passed-in object when it was built through a
     * font-family constructor.
     */
    public final TextStyle getBody2() {
        return this.body2;
    }

    /**
     * Like getBody2, returns the stored style, already given the default family when a family
     * constructor was used.
     */
    public final TextStyle getButton() {
        return this.button;
    }
}

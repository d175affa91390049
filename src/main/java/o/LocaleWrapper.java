/*
 * Wraps a non-null Java Locale to supply its BCP 47 language tag through LanguageTagSource,
 * checking both the constructor argument and the returned tag for null.
 */
package o;

import java.util.Locale;

public final class LocaleWrapper implements LanguageTagSource {
    private final Locale javaLocale;

    public LocaleWrapper(Locale javaLocale) {
        NullChecks.checkNotNullParameter(javaLocale, "javaLocale");
        this.javaLocale = javaLocale;
    }

    public final Locale getJavaLocale() {
        return this.javaLocale;
    }

    @Override
    public final String toLanguageTag() {
        String str = this.javaLocale.toLanguageTag();
        NullChecks.checkNotNullExpressionValue(str, "javaLocale.toLanguageTag()");
        return str;
    }
}

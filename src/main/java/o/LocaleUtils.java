/*
 * Converts the device's default locale into an ITextManager.LanguageCode. When the locale's full
 * string is not recognized, the short name falls back to the locale's bare language code;
 * otherwise the matched language's short name is used. Both results return the default locale
 * itself from getLocale.
 */
package o;

import com.cat.corelink.textmanager.ITextManager;

import java.util.Locale;

public final class LocaleUtils {

    public static ITextManager.LanguageCode getDeviceLanguageCode() {
        Locale locale = Locale.getDefault();
        // Matches on the whole locale string, such as en_US, not only the language part.
        ITextManager.Language languageCode = ITextManager.Language.getLanguageCode(locale.toString());
        if (languageCode.equals(ITextManager.Language.UNKNOWN)) {
            // The anonymous classes capture locale and languageCode at call time, so a later
            // default-locale change does not alter the returned object.
            return new ITextManager.LanguageCode() {
                @Override
                public String getShortName() {
                    return locale.getLanguage();
                }

                @Override
                public Locale getLocale() {
                    return locale;
                }
            };
        } else {
            return new ITextManager.LanguageCode() {
                @Override
                public String getShortName() {
                    return languageCode.getShortName();
                }

                @Override
                public Locale getLocale() {
                    return locale;
                }
            };
        }
    }
}

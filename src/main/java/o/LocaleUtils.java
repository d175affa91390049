package o;

import com.cat.corelink.textmanager.ITextManager;

import java.util.Locale;

public final class LocaleUtils {

    public static ITextManager.Language getDeviceLanguageCode() {
        Locale locale = Locale.getDefault();
        ITextManager.LanguageCode languageCode = ITextManager.LanguageCode.getLanguageCode(locale.toString());
        // Unknown language codes fall back to the locale's own language, so "fr_CA" gives "fr".
        // Both branches return the unchanged device locale.
        if (languageCode.equals(ITextManager.LanguageCode.UNKNOWN)) {
            return new ITextManager.Language() {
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
            return new ITextManager.Language() {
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

/*
 * Turns language tags into locales and reports the current locales.
 */
package o;

import java.util.List;
import java.util.Locale;

public interface LanguageProvider {
    Locale parseLanguageTag(String str);

    List<Locale> getCurrent();
}

package o;

import java.util.List;

/**
 * Parses language tags and reports the list of current languages.
 */
public interface LanguageProvider {
    Language parseLanguageTag(String str);

    List<Language> getCurrent();
}

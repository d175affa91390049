/*
 * Provides text lookup for the app, with only two lookups returning real data: getStringById
 * resolves an Android string resource through the application object, and getDeviceLanguageCode
 * reports the device's default locale. The name, key and text lookups return null, getAssociatedId
 * returns 0, isReady reports false, and the fragment, view, sync and language hooks do nothing, so
 * callers get no translations from this implementation.
 */
package o;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.textmanager.ITextManager;

import java.util.Locale;

public final class DefaultTextManager implements ITextManager {

    @Override
    public String getStringByName(String name) {
        return null;
    }

    @Override
    public String getStringById(int id) {
        // Reads the string from the Context held by the CoreLinkApplication singleton, so the text
        // follows the locale of that Context's resources.
        return CoreLinkApplication.getCoreLinkApplication().getString(id);
    }

    @Override
    public String getStringByKey(TextKey key) {
        return null;
    }

    @Override
    public int getAssociatedId(TextKey key) {
        return 0;
    }

    @Override
    public ITextManager.LanguageCode getDeviceLanguageCode() {
        // Read once here, so both returned objects keep this Locale even if the default locale
        // changes later.
        Locale defaultLocale = Locale.getDefault();
        // Locale.toString gives forms such as "en_US", and that string is mapped to a Language
        // constant.
        ITextManager.Language language = ITextManager.Language.getLanguageCode(defaultLocale.toString());

        // Both branches return the same Locale and differ only in the short name: an UNKNOWN match
        // falls back to the ISO language part (for example "en" from en_US), while a known match
        // uses the Language's own short name.
        if(language.equals(ITextManager.Language.UNKNOWN)) {
            return new ITextManager.LanguageCode() {
                @Override
                public Locale getLocale() {
                    return defaultLocale;
                }

                @Override
                public String getShortName() {
                    return defaultLocale.getLanguage();
                }
            };
        }else{
            return new ITextManager.LanguageCode() {
                @Override
                public Locale getLocale() {
                    return defaultLocale;
                }

                @Override
                public String getShortName() {
                    return language.getShortName();
                }
            };

        }

    }

    @Override
    public String getPmLanguageCode() {
        return null;
    }

    @Override
    public String getVLMigrationLanguageCode() {
        return null;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public TextKey getReverseLookupForText(String text) {
        return null;
    }

    @Override
    public String getTranslationForText(String text) {
        return null;
    }

    @Override
    public void addViewsInRoot(View view) {

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void sync() {

    }

    @Override
    public void updateUserLanguage() {

    }
}

/*
 * Applies a language chosen in the picker: it looks up that language's URL in
 * ReadyState.languageMap, stores both the URL and the name, and requests the translations from
 * that URL, with LanguageMapCallback handling the response.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;

import android.content.DialogInterface;
import android.text.SpannableString;

public class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final ShowLanguagesRunnable runnable;
    public final SpannableString[] options;

    public LanguageSelectListener(ShowLanguagesRunnable runnable, SpannableString[] options) {
        this.runnable = runnable;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ReadyState readyState = runnable.callback.readyState;
            if (readyState.languageMap != null) {
                // options holds the map's keys in the order ShowLanguagesRunnable built them, so
                // the label at which is a valid key.
                readyState.previewUrl = readyState.languageMap.get(options[which].toString());
                readyState.language = options[which].toString();


                // A language mapped to no URL still updates language but triggers no fetch and so
                // no campaign refresh.
                if (readyState.previewUrl != null)
                    AbbiSdkApi.getInstance().getEventManager().postFlagged(null, readyState.previewUrl, true, new LanguageMapCallback(this));
            }
            dialog.dismiss();
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }
}

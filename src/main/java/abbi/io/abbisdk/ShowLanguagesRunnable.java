/*
 * Builds and shows the language picker on the main thread. It stores the fetched map on
 * ReadyState, turns each key into a list item and tints the selected language with the theme
 * color. It then wires LanguageSelectListener and LanguageCancelListener into the builder carried
 * by LanguageListCallback.
 */
package abbi.io.abbisdk;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.HashMap;

public class ShowLanguagesRunnable implements Runnable {
    public final LanguageListCallback callback;
    public final HashMap languages;

    public ShowLanguagesRunnable(LanguageListCallback callback, HashMap languages) {
        this.callback = callback;
        this.languages = languages;
    }

    @Override
    public void run() {
        callback.readyState.languageMap = languages;
        SpannableString[] items = new SpannableString[callback.readyState.languageMap.size()];
        int index = 0;
        // HashMap key order is unspecified, so the item order can differ between fetches;
        // LanguageSelectListener reads labels from this same array, so a selection still maps to
        // the right key.
        for (Object o : callback.readyState.languageMap.keySet()) {
            items[index] = new SpannableString((String) o);
            // Compares against readyState.language, which registerBus loads from UserData and
            // LanguageSelectListener overwrites; a null language highlights nothing.
            if (((String) o).equals(callback.readyState.language)) {
                items[index].setSpan(new ForegroundColorSpan(Color.parseColor(SdkTheme.colorPrimary)), 0, items[index].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index++;
        }
        callback.dialogBuilder.setItems(items, new LanguageSelectListener(this, items));
        callback.dialogBuilder
                .setNegativeButton("Cancel", new LanguageCancelListener(this));

        callback.readyState.showDialog(callback.dialogBuilder, "Change Language", null);
    }
}

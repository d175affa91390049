/*
 * Bridges the languages fetch started by ReadyState.showLanguageDialog to the UI. On success it
 * posts a ShowLanguagesRunnable to the main thread, which fills the carried dialog builder with
 * the language names; on error it shows a message dialog unless the error is HTTP 403.
 */
package abbi.io.abbisdk;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class LanguageListCallback implements PromotionService.LanguagesCallback {
    public final ReadyState readyState;
    public final AlertDialog.Builder dialogBuilder;

    public LanguageListCallback(ReadyState readyState, AlertDialog.Builder dialogBuilder) {
        this.readyState = readyState;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onSuccess(final HashMap<String, String> languages) {
        new Handler(Looper.getMainLooper()).post(new ShowLanguagesRunnable(this, languages));
    }

    @Override
    public void onError(Error error) {
        try {
            // Same 403 rule as the campaign callback: a non-numeric message throws and is only
            // logged, so no dialog appears.
            if (error == null || error.getMessage() == null || Integer.parseInt(error.getMessage()) != HttpURLConnection.HTTP_FORBIDDEN) {
                readyState.showMessageDialog("Failed to get languages");
            }
        }
        catch (Exception ex) {
            Logger2.error("failed to handle with onLanguagesErrorResponse " + ex.getMessage());
        }
    }

}

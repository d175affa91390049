/*
 * Handles the translation map fetched after a language is picked: a non-null body is loaded into
 * TranslationManager, then the campaign is refreshed without the auto-steps prompt.
 */
package abbi.io.abbisdk;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LanguageMapCallback implements ResponseListener {
    public final LanguageSelectListener listener;

    public LanguageMapCallback(LanguageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject networkCall, Map<String, List<String>> headers) {
        Logger2.debug("Fetching multi language map - httpCallCompletedWithOk");

        if (networkCall != null) {
            TranslationManager.getInstance().loadContexts(networkCall);
        }

        // Reaches ReadyState through the listener, its runnable and that runnable's callback; the
        // refresh runs even when the body was null, but not on error.
        listener.runnable.callback.readyState.refreshCampaign(false);
    }

    @Override
    public void onError(JSONObject networkCall, Error error) {
        Logger2.error("Fetching multi language map - httpCallCompletedWithError");
    }
}

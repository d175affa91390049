package abbi.io.abbisdk;

import java.util.List;
import java.util.Map;

import o.align_KFBX0sM;

public class LanguageMapCallback implements ResponseListener {
    public final LanguageSelectListener listener;

    public LanguageMapCallback(LanguageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the chosen language's translations, then refreshes without the AutoSteps prompt.
     */
    @Override
    public void onResponse(align_KFBX0sM networkCall, Map<String, List<String>> headers) {
        SdkLog.debug("Fetching multi language map - httpCallCompletedWithOk");

        if (networkCall != null) {
            TranslationManager.getInstance().loadContexts(networkCall);
        }

        listener.runnable.callback.readyState.refreshCampaign(false);
    }

    /**
     * Errors are only logged, and no refresh follows.
     */
    @Override
    public void onError(align_KFBX0sM networkCall, Error error) {
        SdkLog.error("Fetching multi language map - httpCallCompletedWithError");
    }
}

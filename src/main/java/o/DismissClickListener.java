package o;

import android.view.View;

import com.cat.corelink.pccweb.PCCWebViewActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final WebViewConfig config;

    public DismissClickListener(final WebViewConfig config) {
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        // Every click passes the same config given at construction.
        PCCWebViewActivity.onDismissClicked(config);
    }
}

package o;

import android.view.View;

import com.cat.corelink.pccweb.PCCWebViewActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final ConfirmDialog config;

    public DismissClickListener(final ConfirmDialog config) {
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        // Every click passes the same dialog given at construction.
        PCCWebViewActivity.dismissDialog(config);
    }
}

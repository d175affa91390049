package o;

import android.view.View;

import com.cat.corelink.pccweb.PCCWebViewActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public DismissClickListener(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Every click passes the same dialog given at construction.
        PCCWebViewActivity.dismissDialog(dialog);
    }
}

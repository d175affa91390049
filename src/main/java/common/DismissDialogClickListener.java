package common;

import android.view.View;

import com.cat.corelink.activity.BaseActivity;

/**
 * Dismisses the activity's confirm dialog when its button is clicked.
 */
public class DismissDialogClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    public DismissDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}

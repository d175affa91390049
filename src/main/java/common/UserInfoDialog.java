/*
 * Builds an AlertDialog in the constructor from the Bundle's name, company and email and from the
 * dealer name, so show can be called any time afterwards. The positive button starts demo mode;
 * the negative one only dismisses.
 */
package common;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;

/**
 * Shown once to an account that has a demo fleet: names the user, company, e-mail and dealer and
 * offers to switch to demo mode. Switching sets the demo flag, reloads the assets and refreshes the
 * main screen.
 */
public class UserInfoDialog {
    private final BaseActivity activity;
    private final AlertDialog dialog;

    public UserInfoDialog(BaseActivity activity, String dealerName, boolean ucidUser, Bundle userInfo) {
        this.activity = activity;
        StringBuilder message = new StringBuilder();
        message.append(userInfo.getString("name", "")).append('\n');
        String company = userInfo.getString("company", "");
        // Missing keys read as empty strings. Empty company and dealer lines are left out, but the
        // name and email lines are always written, even when empty.
        if (!company.isEmpty()) {
            message.append(company).append('\n');
        }
        message.append(userInfo.getString("email", ""));
        // dealerName must not be null; only its emptiness is checked.
        if (!dealerName.isEmpty()) {
            message.append('\n').append(dealerName);
        }
        // Only a ucid user sees the demo mode message, after a blank line.
        if (ucidUser) {
            message.append("\n\n").append(activity.getTextManager().getStringById(R.string.general_demo_mode_msg));
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getTextManager().getStringById(R.string.general_demo_mode_title))
                .setMessage(message.toString())
                .setPositiveButton(activity.getTextManager().getStringById(R.string.general_ok_btn), (d, which) -> startDemoMode())
                .setNegativeButton(activity.getTextManager().getStringById(R.string.general_close_btn), (d, which) -> d.dismiss())
                .create();
    }

    public void show() {
        dialog.show();
    }

    private void startDemoMode() {
        // The flag is set before refreshTokenAndAssetData is called, so that call already runs
        // with demo mode on.
        CoreLinkApplication.isDemoMode = true;
        activity.refreshTokenAndAssetData(() -> {
            // Only the main activity is told to resume in demo mode; other activities just get the
            // refreshed data.
            if (activity instanceof CatCoreLinkActivity) {
                ((CatCoreLinkActivity) activity).resumeInDemoMode();
            }
        });
    }
}

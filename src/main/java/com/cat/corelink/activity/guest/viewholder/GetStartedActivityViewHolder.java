/*
 * Guest "get started" screen. The constructor wires one click listener to the create-account,
 * support and back controls and sets the no-account message, split onto two lines. onClick
 * dispatches on view id: create account opens the location setup screen, support opens contact
 * support, and back finishes the host activity. The first two actions also send an analytics
 * event.
 */
package com.cat.corelink.activity.guest.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSelectContactSupportActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSetLocationActivity;

import analytics.AnalyticsEnums;
import o.AppLogger;
import o.BaseViewHolder;

public class GetStartedActivityViewHolder extends BaseViewHolder<Object> implements View.OnClickListener {

    @BindView(R.id.layout) public RelativeLayout layout;
    @BindView(R.id.create_account_btn) public Button createAccount;
    @BindView(R.id.support_btn) public Button support;
    @BindView(R.id.back) public ImageView back;
    @BindView(R.id.get_started_no_account_textview) public TextView noAccountInfo;

    public GetStartedActivityViewHolder(View root) {
        super(root);
        createAccount.setOnClickListener(this);
        support.setOnClickListener(this);
        back.setOnClickListener(this);
        noAccountInfo.setText(splitNoAccountMessage());
    }

    /**
     * Inserts a line break before the first "cat", matched case-insensitively. Example: "No
     * account? Cat ..." becomes "No account? " + "\n" + "Cat ...". If "cat" is absent, indexOf
     * gives -1 and substring(0, -1) throws. The exception is logged and the message is returned
     * unchanged. If "cat" is at index 0, the result just starts with "\n".
     */
    private String splitNoAccountMessage() {
        String noAccountMessage = getTextManager().getStringById(R.string.get_started_no_account_msg);

        try {
            int index = noAccountMessage.toLowerCase().indexOf("cat");
            String partOne = noAccountMessage.substring(0, index);
            String partTwo = noAccountMessage.substring(noAccountMessage.toLowerCase().indexOf("cat"));
            noAccountMessage = partOne + "\n" + partTwo;
        } catch (Exception e) {
            AppLogger.log(e);
        }

        return noAccountMessage;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Assumes the view's context is a BaseActivity; the cast fails otherwise.
        final BaseActivity activity = (BaseActivity) itemView.getContext();

        switch (id) {
            case R.id.create_account_btn:
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_CLICK.name());
                Intent guestAddUserIntent = new Intent(activity, GuestSetLocationActivity.class);
                activity.getApiFacade().getApiConstants();
                activity.startActivity(guestAddUserIntent);
                break;

            case R.id.back:
                // Back simply closes the host activity; no analytics event is sent for it.
                activity.finish();
                break;

            case R.id.support_btn:
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.GET_START_HELP_CLICK.name());
                activity.startActivity(new Intent(activity, GuestSelectContactSupportActivity.class));
                break;
        }
    }
}

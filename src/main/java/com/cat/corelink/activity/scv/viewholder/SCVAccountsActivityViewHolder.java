/*
 * Account-list view holder for SCVAccountsActivity that adds a switch button. The button is
 * enabled only while the activity's getAccount() is non-null. That check is repeated in the
 * constructor, in bindData and in refreshAccountList so the button follows the selection. A click
 * logs an analytics event and calls switchAccounts(null). Every method casts itemView's context to
 * SCVAccountsActivity, so the holder works only inside that activity.
 */
package com.cat.corelink.activity.scv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.customerview.viewholder.AbstAccountsActivityViewHolder;
import com.cat.corelink.activity.scv.SCVAccountsActivity;
import com.cat.corelink.model.cat.CVAccountModel;

import java.util.List;

import analytics.AnalyticsEnums;

public class SCVAccountsActivityViewHolder extends AbstAccountsActivityViewHolder implements View.OnClickListener {

    @BindView(R.id.swicthButton)
    public TextView switchButton;

    @BindView(R.id.spacing)
    public View spacing;

    @Override
    public void bindData(List<CVAccountModel> value) {
        super.bindData(value);
        // Pushes the list that super.bindData just stored in data through refreshAccountList,
        // which also re-evaluates the button.
        resetAccountListState();

        SCVAccountsActivity activity = (SCVAccountsActivity) itemView.getContext();
        boolean enableSwitchButton = activity.getAccount() != null;
        switchButton.setEnabled(enableSwitchButton);
    }

    @Override
    public void resetAccountListState() {
        refreshAccountList(data);
    }

    @Override
    public void onClick(View v) {
        SCVAccountsActivity activity = (SCVAccountsActivity) itemView.getContext();

        if (v == switchButton) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SWITCH_ACCOUNTS_BUTTON_CLICK.name());
            activity.switchAccounts(null);
        }
    }

    public SCVAccountsActivityViewHolder(View view) {
        super(view);

        SCVAccountsActivity activity = (SCVAccountsActivity) itemView.getContext();
        // switchButton is already bound by super(view) here; otherwise this line would throw.
        switchButton.setOnClickListener(this);
        boolean enableSwitchButton = activity.getAccount() != null;
        switchButton.setEnabled(enableSwitchButton);

        // Pull-to-refresh is disabled, so the list only changes when the activity binds new data.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void refreshAccountList(List<CVAccountModel> accounts) {
        SCVAccountsActivity activity = (SCVAccountsActivity) itemView.getContext();

        super.refreshAccountList(accounts);

        // The adapter receives the list after the base refresh. The button is then recomputed
        // because the activity's selected account may differ from before.
        accountAdapter.setAccountList(accounts);
        boolean enableSwitchButton = activity.getAccount() != null;
        switchButton.setEnabled(enableSwitchButton);
    }
}

/*
 * Lets the user pick an account to add for the dealer whose code arrives in the "dealer" intent
 * extra. The view holder is bound with a null list on every start and shows the keyboard on
 * create; the chosen account is kept in selectedAccount and mirrored to the holder through
 * setAccount.
 */
package com.cat.corelink.activity.dcv;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.dcv.viewholder.DCVAddAccountActivityViewHolder;
import com.cat.corelink.model.cat.CVAccountModel;

import java.util.List;

import o.AddAccountAdapter;
import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.ActivityToolbar;

public class DCVAddAccountActivity extends BaseActivity {
    /**
     * Stays null when the intent carries no "dealer" extra, in which case getDealerCode returns
     * null.
     */
    private String dealer;
    private CVAccountModel selectedAccount;
    private DCVAddAccountActivityViewHolder accountViewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daas_activity_accounts_add);

        if (getIntent() != null && getIntent().getStringExtra("dealer") != null) {
            dealer = getIntent().getStringExtra("dealer");
        }

        ActivityToolbar header = getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        header.setTitle(getTextManager().getStringById(R.string.general_add_account_title));
        accountViewHolder.setAdapter(new AddAccountAdapter(DCVAddAccountActivity.this));
        accountViewHolder.showKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds null on every start, including returns from other screens, so the holder begins
        // each start with no list.
        accountViewHolder.bindData(null);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.ADD_ACCOUNT_SCREEN;
    }

    @Override
    public BaseViewHolder<List<CVAccountModel>> initViewHolder() {
        View rootView = findViewById(R.id.add_account_root);
        return (accountViewHolder = new DCVAddAccountActivityViewHolder(rootView));
    }

    public String getDealerCode() {
        return dealer;
    }

    public void setAccount(CVAccountModel account) {
        selectedAccount = account;
        // Passes the same account on so the holder can show it as selected; accountViewHolder must
        // already exist by then.
        accountViewHolder.setSelection(account);
    }

    public CVAccountModel getAccount() {
        return selectedAccount;
    }
}

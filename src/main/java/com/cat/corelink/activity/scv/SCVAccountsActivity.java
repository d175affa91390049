/*
 * Shows the accounts found by the search screen, which arrive as a JSON string in the "accounts"
 * intent extra. initAccounts parses that extra into accountList. presentAccounts rebuilds
 * accountsById from the list, copies its values into a fresh list, sorts it and binds it to the
 * view holder. onResume repeats that on every resume. Pressing back reports RESULT_CANCELED to the
 * caller.
 */
package com.cat.corelink.activity.scv;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.customerview.AbstCVAccountsActivity;
import com.cat.corelink.activity.customerview.viewholder.AbstAccountsActivityViewHolder;
import com.cat.corelink.activity.scv.viewholder.SCVAccountsActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.task.catapi.CatSCVSearchAccountsTask;
import com.cat.corelink.model.cat.CVAccountModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import o.AccountsAdapter;
import com.google.gson.reflect.TypeToken;
import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class SCVAccountsActivity extends AbstCVAccountsActivity {

    CatSCVSearchAccountsTask.AccountsResponse accountsResponse;

    SCVAccountsActivityViewHolder accountsViewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scv_assets);

        // accountsViewHolder is assigned only in initViewHolder, so that method must already have
        // run at this point or this line throws NullPointerException.
        accountsViewHolder.setAdapter(new AccountsAdapter(this));

        getPresenter().header().setTitle(getTextManager().getStringById(R.string.scv_switch_account_title));
        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);
    }

    @Override
    public void buildAccountIdMap(List<CVAccountModel> accounts) {
        // Each call builds a new map, so accounts missing from the latest list do not carry over.
        // Duplicate ids keep the last model: two accounts with id "7" leave one entry.
        accountsById = new HashMap<>();

        if (accounts != null && !accounts.isEmpty()) {
            for (CVAccountModel accountModel : accounts) {
                accountsById.put(accountModel.id, accountModel);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on every resume. Until initAccounts has filled accountList, this returns early.
        presentAccounts(accountList);
    }

    @Override
    public void initAccounts() {
        // If the extra is missing, accountList is left as it was.
        if (getIntent() != null && getIntent().getStringExtra("accounts") != null) {
            String accountsString = getIntent().getStringExtra("accounts");
            GenericParser parser = CoreLinkApplication.getGsonParser();

            if (accountsString != null) {
                // The JSON is parsed as the same AccountsResponse type that
                // SCVSearchActivity.goToAccountList serialized with Gson.
                parser.parse(accountsString, new TypeToken<CatSCVSearchAccountsTask.AccountsResponse>(){}.getType());
                accountsResponse = (CatSCVSearchAccountsTask.AccountsResponse)parser.getResult();
                // accountList is replaced by whatever the parsed response holds; presentAccounts
                // skips binding while it is null.
                accountList = accountsResponse.accounts;
            }
        }
    }

    @Override
    public List<CVAccountModel> getAccounts() {
        return accountList;
    }

    @Override
    public void presentAccounts(List<CVAccountModel> accountList) {
        if (accountList == null) {
            return;
        }

        List<CVAccountModel> accounts = new ArrayList<>();

        if (accountList != null) {
            buildAccountIdMap(accountList);
            // HashMap values have no defined order, so the displayed order comes only from
            // sortResults. Accounts sharing an id appear once.
            accounts.addAll(accountsById.values());
            sortResults(accounts);
        }

        // An empty list is still bound, which clears whatever the holder showed before.
        accountsViewHolder.bindData(accounts);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SCV_SWITCH_ACCOUNTS_SCREEN;
    }

    @Override
    public BaseViewHolder<List<CVAccountModel>> initViewHolder() {
        View view = findViewById(R.id.accountsLayout);
        accountsViewHolder = new SCVAccountsActivityViewHolder(view);
        return accountsViewHolder;
    }

    @Override
    public AbstAccountsActivityViewHolder viewHolder() {
        return accountsViewHolder;
    }
}

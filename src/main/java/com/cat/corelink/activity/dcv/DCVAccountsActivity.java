/*
 * Account picker for one dealer: the dealer code comes from the launching intent, and the accounts
 * shown are that dealer's entry in the per-dealer map read from the signed-in user's data.
 * presentAccounts filters through buildAccountIdMap, places accounts with assets ahead of those
 * without, marks the user's current account, and binds the result to the view holder.
 * Pull-to-refresh, or a return from DCVAddAccountActivity asking for a refresh, reloads accounts
 * through CVAccountsLoader and presents them again. Switching first stores the picked account on
 * the user model and then defers to the base class.
 */
package com.cat.corelink.activity.dcv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.customerview.AbstCVAccountsActivity;
import com.cat.corelink.activity.customerview.viewholder.AbstAccountsActivityViewHolder;
import com.cat.corelink.activity.dcv.viewholder.DCVAccountsActivityViewHolder;
import com.cat.corelink.model.cat.CVAccountModel;
import com.cat.corelink.model.cat.CVAccounts;
import com.cat.corelink.model.cat.CatUserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import o.AccountAdapter;
import o.CVAccountsLoader;
import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.AppLogger;

public class DCVAccountsActivity extends AbstCVAccountsActivity {
    DCVAccountsActivityViewHolder accountsViewHolder;
    /**
     * Null until onCreate reads the "dealer" extra; while null, getAccounts returns null and the
     * list stays empty.
     */
    String dealer;
    /**
     * Maps each dealer code to that dealer's accounts; replaced on every successful reload.
     */
    Map<String,List<CVAccountModel>> accountsByDealer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate already calls initAccounts here, before dealer is read, which works
        // because initAccounts does not use dealer.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daas_activity_accounts);

        if (getIntent() != null && getIntent().getStringExtra("dealer") != null) {
            dealer = getIntent().getStringExtra("dealer");
        }

        // accountsViewHolder must already be set by initViewHolder, or this dereference fails.
        accountsViewHolder.setAdapter(new AccountAdapter(this));
        getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_accounts_title));
        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        getPresenter().header().leftButton().setImageResource(R.drawable.ic_back);
        getPresenter().header().leftButton().setScaleX(0.8f);
        getPresenter().header().leftButton().setScaleY(0.8f);
        accountsViewHolder.searchClose.setOnClickListener(view -> accountsViewHolder.search.setText(""));
        accountsViewHolder.swipeRefreshLayout.setOnRefreshListener(this::refreshAccountList);

        ImageView button = getPresenter().header().rightButton2();
        button.setImageResource(R.drawable.ic_add_24dp);
        button.setContentDescription(getTextManager().getStringById(R.string.general_add_account_title));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(__ -> {
            Intent intent = new Intent(this, DCVAddAccountActivity.class);
            intent.putExtra("dealer", dealer);
            // Request code 21 must match the check in onActivityResult, otherwise the refresh
            // after adding an account never runs.
            startActivityForResult(intent, 21);
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ADD_ACCOUNT_BUTTON_CLICK.name());
        });
    }

    @Override
    public void initAccounts() {
        if (getUserManager() == null) {
            return;
        }
        // The cast assumes the user manager holds a CatUserModel; with no CV accounts the map
        // keeps its previous value, which is null on first run.
        CatUserModel userData = (CatUserModel) getUserManager().getUserData();
        CVAccounts accountWrapper = userData.getAvailableCVAccounts();
        if(accountWrapper != null) {
            accountsByDealer = accountWrapper.getAccountsMap();
        }
    }

    @Override
    public void switchAccounts(String ucid) {
        ((CatUserModel) getUserManager().getUserData()).setCurrentCVAccount(getAccount());
        super.switchAccounts(ucid);
    }

    @Override
    public List<CVAccountModel> getAccounts() {
        if(accountsByDealer != null && dealer != null) {
            // Returns null when the dealer has no entry, which presentAccounts treats as no
            // accounts.
            return accountsByDealer.get(dealer);
        }
        return null;
    }

    public String getDealer() {
        return dealer;
    }

    public void refreshAccountList() {
        new CVAccountsLoader(getApiFacade(), getUserManager()).execute(new CVAccountsLoader.LoadCallback() {
            @Override
            public final void onSuccess() {
                // The loader has refreshed the user data by now, so it is read back here; a null
                // wrapper would throw.
                CVAccounts accountWrapper = ((CatUserModel) getUserManager().getUserData()).getAvailableCVAccounts();
                accountsByDealer = accountWrapper.getAccountsMap();

                presentAccounts(accountWrapper.getDealerAccounts(dealer));

                // Both branches stop the swipe spinner and close any dialog opened by
                // onActivityResult, so neither is left showing.
                accountsViewHolder.swipeRefreshLayout.setRefreshing(false);
                hideProgressDialog(null);
            }

            @Override
            public final void onError() {
                hideProgressDialog(null);
                accountsViewHolder.swipeRefreshLayout.setRefreshing(false);
            }

        });

    }

    @Override
    public void presentAccounts(List<CVAccountModel> accounts) {
        CatUserModel userData = (CatUserModel) getUserManager().getUserData();

        List<CVAccountModel> filteredAndSortedResults = new ArrayList<CVAccountModel>();
        List<CVAccountModel> accountsWithAssets = new ArrayList<>();
        List<CVAccountModel> accountsWithoutAssets = new ArrayList<>();

        // For null input all three lists stay empty, so an empty list is still bound below and the
        // current account is left untouched.
        if(accounts != null) {
            buildAccountIdMap(accounts);

            for(CVAccountModel account : accountsById.values()) {
                // Example: X with 3 assets, Y with 0 and Z with 5 give [X, Z] and [Y] after
                // sorting, then [X, Z, Y] once joined.
                if(account.asset_count > 0) {
                    accountsWithAssets.add(account);
                } else {
                    accountsWithoutAssets.add(account);
                }
            }
            Collections.sort(accountsWithAssets);
            Collections.sort(accountsWithoutAssets);

            // set current account
            if (userData != null && userData.getCurrentCVAccount() != null) {
                // The stored current account is matched first by its id and then by its ucid, both
                // looked up as keys of the id map; with no match the selection stays as it was and
                // only a log line is written.
                if (accountsById.containsKey(userData.getCurrentCVAccount().id)) {
                    CVAccountModel pubAccount = accountsById.get(userData.getCurrentCVAccount().id);
                    setAccount(pubAccount);
                } else if (accountsById.containsKey(userData.getCurrentCVAccount().ucid)) {
                    CVAccountModel pubAccount = accountsById.get(userData.getCurrentCVAccount().ucid);
                    setAccount(pubAccount);
                } else {
                    AppLogger.log("Unable to find account which matches Current CV Account");
                }
            } else {
                AppLogger.log("Unable to find account which matches Current CV Account");
            }
        }
        filteredAndSortedResults.addAll(accountsWithAssets);
        filteredAndSortedResults.addAll(accountsWithoutAssets);

        accountsViewHolder.bindData(filteredAndSortedResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SWITCH_ACCOUNTS_SCREEN;
    }

    @Override
    public BaseViewHolder<List<CVAccountModel>> initViewHolder() {
        View rootView = findViewById(R.id.daas_accounts_container);
        return (accountsViewHolder = new DCVAccountsActivityViewHolder(rootView));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen finished OK and set "refreshAccounts" to true; a
        // cancelled or plain return keeps the list as is.
        if(requestCode == 21 && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("refreshAccounts", false)) {
            showProgressDialog();
            refreshAccountList();
        }
    }

    @Override
    public AbstAccountsActivityViewHolder viewHolder() {
        return this.accountsViewHolder;
    }
}

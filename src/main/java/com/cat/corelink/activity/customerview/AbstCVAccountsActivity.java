/*
 * Base screen for picking a customer-view account: subclasses supply the raw account list and a
 * view holder, and this class filters, orders and switches accounts. onCreate calls initAccounts
 * once, and every onResume hands getAccounts() to presentAccounts, so account data loaded in
 * initAccounts is what reaches the screen on first show. currentAccount is shared state:
 * setAccount writes it and refreshes the list view, and switchAccounts reads it to choose between
 * a switch call and a reset call. Both API calls report through accountSwitchCallback, which
 * resyncs assets and then, on either sync result, leaves for CatCoreLinkActivity with RESULT_OK.
 */
package com.cat.corelink.activity.customerview;

import android.content.Intent;
import android.os.Bundle;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.customerview.viewholder.AbstAccountsActivityViewHolder;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CVAccountModel;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsEnums;
import com.google.common.collect.Collections2;
import o.AssetSyncManager;
import o.AppUtils;
import o.BaseViewHolder;

public abstract class AbstCVAccountsActivity extends BaseActivity {
    protected CVAccountModel currentAccount;
    /**
     * Rebuilt from scratch by each buildAccountIdMap call and keyed by account id, so it holds
     * only accounts that passed that method's filter.
     */
    protected Map<String, CVAccountModel> accountsById;
    protected List<CVAccountModel> accountList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before any subclass code that follows its own
        // super.onCreate call, so initAccounts cannot depend on state the subclass sets later in
        // onCreate.
        initAccounts();
    }

    @Override
    public void onResume() {
        super.onResume();
        presentAccounts(getAccounts());
    }
    protected void buildAccountIdMap(List<CVAccountModel> accountList) {
        // A fresh map replaces the old one, so accounts from an earlier call never linger; a null
        // or empty input leaves it empty rather than null.
        accountsById = new HashMap<>();
        if(accountList != null && !accountList.isEmpty()) {
            for (CVAccountModel account : Lists.newArrayList(Collections2.filter(accountList, model -> {
                // Keeps an account only if it and its id are non-null, AppUtils.checkIfValid(ucid)
                // returns non-null, and its ucid matches neither fixed value, compared ignoring
                // case. Accounts sharing an id collapse to one entry, with the later one in list
                // order winning.
                if (model != null && model.id != null && AppUtils.checkIfValid(model.ucid) != null &&
                        !"1000000001".equalsIgnoreCase(model.ucid) &&
                        !"1000000000".equalsIgnoreCase(model.ucid)) {
                    return true;
                }
                return false;
            }))) {
                accountsById.put(account.id, account);
            }
        }
    }

    /**
     * Sorts the list in place by natural order, except that an account equal to currentAccount is
     * pulled to the front. Example: [C, A, B] with current B has B removed, [A, C] sorted, then B
     * inserted to give [B, A, C]. With no current account, or none found by equals, the whole list
     * is just sorted.
     */
    protected void sortResults(List<CVAccountModel> accountList) {
        if(accountList != null && !accountList.isEmpty()) {
            CVAccountModel currentAccount = this.currentAccount;

            if (currentAccount == null) {
                Collections.sort(accountList);
            } else {
                int currentAccountIndex = accountList.indexOf(currentAccount);
                if (-1 != accountList.indexOf(this.currentAccount)) {
                    // Takes the list's own instance, which may be a different object from the
                    // field while still being equal to it.
                    currentAccount = accountList.get(currentAccountIndex);
                    accountList.remove(currentAccountIndex);
                    Collections.sort(accountList);
                    accountList.add(0, currentAccount);
                } else {
                    Collections.sort(accountList);
                }
            }
        }
    }

    public void setAccount(CVAccountModel account) {
        if (currentAccount != account) {
            currentAccount = account;
        }
        // Runs even when the account is unchanged, so every call refreshes the list view;
        // viewHolder() must already return a non-null holder.
        viewHolder().resetAccountListState();
    }

    /**
     * Both outcomes of the switch or reset call end the same way once asset sync finishes, whether
     * that sync succeeds or fails: the progress dialog closes, a viewing-session event is tracked,
     * RESULT_OK is set and this screen is replaced by CatCoreLinkActivity.
     */
    IApiTask.Callback<Boolean> accountSwitchCallback = new IApiTask.Callback<Boolean>() {
        @Override
        public final void onSuccess(Boolean success) {
            // Any sync already running is cancelled before the new one starts; the failure path
            // below does not cancel first.
            getAssetManager().cancelSync();
            getAssetManager().syncAssetData(new AssetSyncManager.SyncCallback() {
                @Override
                public void onSuccess() {
                    hideProgressDialog(() -> {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.VIEWING_SESSION_START.name());
                        setResult(RESULT_OK);
                        Intent intent = new Intent(AbstCVAccountsActivity.this, CatCoreLinkActivity.class);
                        startActivity(intent);
                        finish();
                    });
                }

                @Override
                public void onFailure(Object error) {
                    hideProgressDialog(() -> {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.VIEWING_SESSION_START.name());
                        setResult(RESULT_OK);
                        Intent intent = new Intent(AbstCVAccountsActivity.this, CatCoreLinkActivity.class);
                        startActivity(intent);
                        finish();
                    });
                }
            });
        }

        @Override
        public final void onFailure(Object error) {
            getAssetManager().syncAssetData(new AssetSyncManager.SyncCallback() {
                @Override
                public void onSuccess() {
                    hideProgressDialog(() -> {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.VIEWING_SESSION_START.name());
                        setResult(RESULT_OK);
                        Intent intent = new Intent(AbstCVAccountsActivity.this, CatCoreLinkActivity.class);
                        startActivity(intent);
                        finish();
                    });
                }

                @Override
                public void onFailure(Object error) {
                    hideProgressDialog(() -> {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.VIEWING_SESSION_START.name());
                        setResult(RESULT_OK);
                        Intent intent = new Intent(AbstCVAccountsActivity.this, CatCoreLinkActivity.class);
                        startActivity(intent);
                        finish();
                    });
                }
            });
            // Shown right after the sync starts, before it finishes and before the screen is left.
            showErrorToast();
        }
    };

    public void switchAccounts(String ucid) {
        // Show loading dialog
        showProgressDialog("", null);

        // currentAccount must be set before this is called, or reading its id throws a
        // NullPointerException.
        String accountId = getAccount().id;

        // Picking the account whose id equals the signed-in user's own id resets to the user's own
        // view instead of posting a switch.
        if (getUserManager().getUserData().getId().equals(accountId)) {
            resetAccountList();
        } else {
            getApiFacade().postCVSwitch(ucid, accountId, accountSwitchCallback);
        }
    }

    public void resetAccountList() {
        getApiFacade().postCVReset(accountSwitchCallback);
    }

    public CVAccountModel getAccount() {
        return currentAccount;
    }

    @Override
    public abstract BaseViewHolder<List<CVAccountModel>> initViewHolder();

    public abstract void initAccounts();

    public abstract List<CVAccountModel> getAccounts();

    protected abstract void presentAccounts(List<CVAccountModel> accounts);

    protected abstract AbstAccountsActivityViewHolder viewHolder();
}

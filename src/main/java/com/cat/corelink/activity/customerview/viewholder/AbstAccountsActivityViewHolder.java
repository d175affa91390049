/*
 * Holds the account list RecyclerView and its pull-to-refresh layout, and pushes sorted account
 * data into an AccountListAdapter. bindData stores the list and then redraws it, while
 * resetAccountListState lets the activity redraw the stored list later; nothing reaches the screen
 * until setAdapter has been called.
 */
package com.cat.corelink.activity.customerview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.model.cat.CVAccountModel;
import com.cat.corelink.views.SwipeRefreshListView;

import java.util.Collections;
import java.util.List;

import o.AccountListAdapter;
import o.BaseViewHolder;

public class AbstAccountsActivityViewHolder extends BaseViewHolder<List<CVAccountModel>> {
    @BindView(R.id.account_list)
    public RecyclerView accountListView;
    public AccountListAdapter accountAdapter;
    @BindView(R.id.accounts_refresh)
    public SwipeRefreshListView swipeRefreshLayout;
    protected RecyclerView.LayoutManager layoutManager;

    public AbstAccountsActivityViewHolder(View itemView) {
        // The two bound views are used right after this call, so they must already be bound by the
        // time it returns.
        super(itemView);
        layoutManager = new LinearLayoutManager(itemView.getContext());
        accountListView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void bindData(List<CVAccountModel> data) {
        super.bindData(data);
        resetAccountListState();
    }

    public void setAdapter(AccountListAdapter adapter) {
        this.accountAdapter = adapter;
        accountListView.setAdapter(adapter);
    }

    public void resetAccountListState() {
        // Changing adapter data while RecyclerView is computing layout or animating is not
        // allowed, so in that state the refresh is skipped, not retried.
        if (canSetView()) {
            refreshAccountList(this.data);
        }
    }

    public boolean canSetView() {
        return !accountListView.isComputingLayout() && !accountListView.isAnimating();
    }

    public void refreshAccountList(List<CVAccountModel> accountList) {
        if (accountAdapter == null) {
            return;
        }

        if (accountList != null && accountList.size() > 1) {
            // Sorts the caller's list in place by natural order, so the stored data is reordered
            // too.
            Collections.sort(accountList);
        }
        accountAdapter.setAccountList(accountList);
    }
}

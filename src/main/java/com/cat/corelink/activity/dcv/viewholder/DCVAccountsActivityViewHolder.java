/*
 * View holder for DCVAccountsActivity that shows a dealer's accounts, filters them by the search
 * text, and handles the switch and return-to-demo-fleet buttons. bindData stores the data through
 * the parent and then calls resetAccountListState. That method refreshes the filtered list and
 * decides whether switching is allowed. Each keystroke goes through onTextChanged to
 * refreshAccountList, which filters the stored data and hands the result to the adapter. The
 * activity is obtained by casting itemView's context, so this holder must be inflated inside
 * DCVAccountsActivity.
 */
package com.cat.corelink.activity.dcv.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.customerview.viewholder.AbstAccountsActivityViewHolder;
import com.cat.corelink.activity.dcv.DCVAccountsActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CVAccountModel;
import com.cat.corelink.model.cat.CatUserModel;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEnums;
import o.AppUtils;
import o.AssetSyncManager;

/**
 * View Holder for DCV Accounts Activity
 */
public class DCVAccountsActivityViewHolder extends AbstAccountsActivityViewHolder
        implements View.OnClickListener, TextWatcher {

    @BindView(R.id.switch_button)
    public TextView switchButton;
    @BindView(R.id.return_to_demo_fleet_button)
    public TextView returnToDemoFleetButton;
    @BindView(R.id.spacing)
    public View spacing;
    @BindView(R.id.empty_results)
    public View emptyResults;
    @BindView(R.id.search)
    public EditText search;
    @BindView(R.id.search_close_btn)
    public TextView searchClose;
    @BindView(R.id.search_wrapper)
    public View searchWrapper;

    /**
     * Constructor
     *
     * @param view View
     */
    public DCVAccountsActivityViewHolder(final View view) {
        // The bound fields are used right after this call, so super(view) must have bound them.
        super(view);
        switchButton.setOnClickListener(this);
        returnToDemoFleetButton.setOnClickListener(this);
        swipeRefreshLayout.setEnabled(true);
        search.addTextChangedListener(this);
        // The close button's text is drawn in the typeface returned by AppUtils.getFontAwesome.
        searchClose.setTypeface(AppUtils.getFontAwesome(context));
        searchClose.setText(R.string.search_close);
        search.setHint(getTextManager().getStringById(R.string.general_search_lbl));
        // SRC_IN replaces the background drawable's colours with white and keeps its alpha.
        search.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void bindData(final List<CVAccountModel> data) {
        super.bindData(data);
        resetAccountListState();
        // An empty list shows the empty-results view and hides the search box, because there is
        // nothing to search.
        emptyResults.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        searchWrapper.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Reset the Account List State
     */
    @Override
    public void resetAccountListState() {

        final DCVAccountsActivity activity = (DCVAccountsActivity) itemView.getContext();
        refreshAccountList();

        // Only allow switching to an account other than the one currently viewed
        final String viewing = ((CatUserModel) activity.getUserManager().getUserData()).viewing;
        // Switching needs a selected account, and either viewing fails AppUtils.checkIfValid or
        // differs from that account's id. For example, viewing "42" with selected id "42" disables
        // the button.
        boolean enableSwitchButton = activity.getAccount() != null && (AppUtils.checkIfValid(viewing) == null || !activity.getAccount().id.equals(viewing));
        switchButton.setEnabled(enableSwitchButton);
    }

    /**
     * On Click
     *
     * @param view the View
     */
    @Override
    public void onClick(final View view) {
        DCVAccountsActivity activity = (DCVAccountsActivity) itemView.getContext();
        if (view == switchButton) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SWITCH_ACCOUNTS_BUTTON_CLICK.name());
            // The switch targets the dealer the accounts activity currently holds.
            activity.switchAccounts(activity.getDealer());
        } else if (view == returnToDemoFleetButton) {
            // Return to Demo Fleet
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.VIEW_DEMO_FLEET_CLICK.name());
            DCVAccountsActivity accountsActivity = (DCVAccountsActivity) itemView.getContext();
            final CatUserModel user = (CatUserModel) accountsActivity.getUserManager().getUserData();
            // With no account being viewed there is nothing to reset, so it returns straight to
            // the main screen.
            if (user.viewing == null) {
                accountsActivity.setResult(Activity.RESULT_OK);
                accountsActivity.startActivity(new Intent(accountsActivity, CatCoreLinkActivity.class));
                accountsActivity.finish();
            } else {
                accountsActivity.showProgressDialog();
                // The current CV account is cleared locally before the server reset is posted.
                user.setCurrentCVAccount(null);
                // The reset can succeed or fail, and the asset sync after it can succeed or fail.
                // All four outcomes end the same way: hide the dialog, set RESULT_OK, open
                // CatCoreLinkActivity and finish. RESULT_OK also makes DCVDealerActivity finish in
                // its onActivityResult.
                accountsActivity.getApiFacade().postCVReset(new IApiTask.Callback<Boolean>() {
                    @Override
                    public void onSuccess(final Boolean result) {
                        final DCVAccountsActivity accountsActivity = (DCVAccountsActivity) itemView.getContext();
                        accountsActivity.getAssetManager().syncAssetData(new AssetSyncManager.SyncCallback() {
                            @Override
                            public void onSuccess() {
                                accountsActivity.hideProgressDialog(() -> {
                                    accountsActivity.setResult(Activity.RESULT_OK);
                                    accountsActivity.startActivity(new Intent(accountsActivity, CatCoreLinkActivity.class));
                                    accountsActivity.finish();
                                });
                            }

                            @Override
                            public void onFailure(final Object errorData) {
                                accountsActivity.hideProgressDialog(() -> {
                                    accountsActivity.setResult(Activity.RESULT_OK);
                                    accountsActivity.startActivity(new Intent(accountsActivity, CatCoreLinkActivity.class));
                                    accountsActivity.finish();
                                });
                            }
                        });
                    }

                    @Override
                    public void onFailure(final Object errorData) {
                        final DCVAccountsActivity accountsActivity = (DCVAccountsActivity) itemView.getContext();
                        accountsActivity.getAssetManager().syncAssetData(new AssetSyncManager.SyncCallback() {
                            @Override
                            public void onSuccess() {
                                accountsActivity.hideProgressDialog(() -> {
                                    accountsActivity.setResult(Activity.RESULT_OK);
                                    accountsActivity.startActivity(new Intent(accountsActivity, CatCoreLinkActivity.class));
                                    accountsActivity.finish();
                                });
                            }

                            @Override
                            public void onFailure(final Object errorData) {
                                accountsActivity.hideProgressDialog(() -> {
                                    accountsActivity.setResult(Activity.RESULT_OK);
                                    accountsActivity.startActivity(new Intent(accountsActivity, CatCoreLinkActivity.class));
                                    accountsActivity.finish();
                                });
                            }
                        });
                    }
                });
            }
        }

    }

    public void refreshAccountList() {
        // Nothing can be shown until the parent holder has an adapter.
        if (accountAdapter == null) {
            return;
        }
        final List<CVAccountModel> accountList;
        // Filtering is active only when AppUtils.checkIfValid returns non-null for the search
        // text; otherwise the full data list is shown.
        final boolean searchMode = AppUtils.checkIfValid(search.getText().toString()) != null;
        if (searchMode) {
            final String searchString = search.getText().toString();
            if (AppUtils.checkIfValid(searchString) == null) {
                accountList = data;
            } else {
                accountList = new ArrayList<>();
                if (data != null && !data.isEmpty()) {
                    for (CVAccountModel account : data) {
                        // Matching is case-insensitive on the name first, then the ucid, and each
                        // account is added at most once. For example, "ab" matches name "Abc" or
                        // ucid "XAB1".
                        if (account.name != null && account.name.toLowerCase().contains(searchString.toLowerCase())) {
                            accountList.add(account);
                        } else if (account.ucid != null && account.ucid.toLowerCase().contains(searchString.toLowerCase())) {
                            accountList.add(account);
                        }
                    }
                }
            }
        } else {
            accountList = data;
        }
        // Posting queues the adapter update on the list view's message queue, so it runs on the UI
        // thread after the current pass.
        accountListView.post(() -> accountAdapter.setAccountList(accountList));
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // The close button appears only while the search box has text.
        searchClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        refreshAccountList();
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

}

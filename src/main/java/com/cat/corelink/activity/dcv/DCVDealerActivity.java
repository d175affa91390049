/*
 * Lists the dealer codes behind the signed-in user's CV accounts so one can be picked before
 * DCVAccountsActivity opens. onCreate and pull-to-refresh both read cvAccounts from the user data
 * and then call loadDealers. loadDealers builds the list through buildDealerList and
 * buildDealerInfo, binds it to the view holder, and goes straight to the accounts screen when
 * there is a single dealer code. selectedDealer is shared state: setDealer writes it while the
 * list is built, and goToAccounts reads it to fill the "dealer" extra. viewHolder must already be
 * assigned by initViewHolder when onCreate first uses it.
 */
package com.cat.corelink.activity.dcv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.dcv.viewholder.DCVDealerActivityViewHolder;
import com.cat.corelink.model.cat.CVAccountModel;
import com.cat.corelink.model.cat.CVAccounts;
import com.cat.corelink.model.cat.CatUserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.CVAccountsLoader;
import o.DealerListAdapter;

/**
 * Handles Dealer selection
 */

public class DCVDealerActivity extends BaseActivity {

    /**
     * Assigned in initViewHolder; onCreate and every dealer-list method dereference it.
     */
    DCVDealerActivityViewHolder viewHolder;

    /**
     * Available CV accounts taken from CatUserModel; stays null when there is no user manager, in
     * which case the dealer list is empty.
     */
    CVAccounts cvAccounts;

    /**
     * Dealer whose code goes into the intent in goToAccounts; null means the base code is used
     * instead.
     */
    private DealerInfo selectedDealer;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcv_dealer);

        // Setup adapter
        viewHolder.setAdapter(new DealerListAdapter(this));

        getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_dealers_lbl));
        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        getPresenter().header().leftButton().setImageResource(R.drawable.pinned_drawable_01be);
        getPresenter().header().leftButton().setScaleX(0.8f);
        getPresenter().header().leftButton().setScaleY(0.8f);

        // The close button only clears the search text.
        viewHolder.searchClose.setOnClickListener(view -> viewHolder.search.setText(""));

        // Kept so the anonymous callback below can reach the activity, since this inside it refers
        // to the callback.
        final DCVDealerActivity activity = this;

        viewHolder.swipeRefreshLayout.setOnRefreshListener(() -> {

            // A refresh reloads the accounts from the API, then re-reads cvAccounts and rebuilds
            // the dealer list.
            final CVAccountsLoader userTask = new CVAccountsLoader(getApiFacade(), getUserManager());
            userTask.execute(new CVAccountsLoader.LoadCallback() {
                @Override
                public void onSuccess() {
                    if (activity.getUserManager() != null) {
                        cvAccounts = ((CatUserModel) activity.getUserManager().getUserData()).getAvailableCVAccounts();
                    }

                    // Re-load the Dealer data
                    loadDealers();

                    // Both the success path and the error path stop the spinner and the progress
                    // dialog, so a failed refresh does not leave them showing.
                    viewHolder.swipeRefreshLayout.setRefreshing(false);
                    hideProgressDialog(null);
                }

                @Override
                public void onError() {
                    viewHolder.swipeRefreshLayout.setRefreshing(false);
                    hideProgressDialog(null);
                }
            });
        });

        if (getUserManager() != null) {
            cvAccounts = ((CatUserModel) getUserManager().getUserData()).getAvailableCVAccounts();
        }

        loadDealers();

    }

    /**
     * Builds the Dealers List
     */
    final void loadDealers() {
        // The list is rebuilt from cvAccounts on every call, and building it may also change
        // selectedDealer.
        List<DealerInfo> dealerList = buildDealerList();
        viewHolder.bindData(dealerList);

        // If we only have 1 Dealer, automatically go to the list of Accounts
        if (null != cvAccounts && cvAccounts.getDealerCodes().size() == 1) {
            // With one dealer code buildDealerList adds exactly one entry, so index 0 is that
            // dealer.
            setDealer(viewHolder.getData().get(0));
            goToAccounts();
            // This screen closes after launching the accounts screen.
            finish();
        }
    }

    /**
     * Start account list activity
     */
    public void goToAccounts() {
        Intent intent = new Intent(this, DCVAccountsActivity.class);

        // Falls back to the base code from cvAccounts when nothing matched the current account.
        final String code = selectedDealer != null ? selectedDealer.dealerCode : cvAccounts.getBaseCode();
        intent.putExtra("dealer", code);
        startActivityForResult(intent, 1112);
    }

    /**
     * On ActivityResult
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the intent or data
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK result closes this screen too, and so does request code 0 with a single
        // dealer code; any other result rebuilds the list.
        if (resultCode == RESULT_OK || (requestCode == 0 && cvAccounts.getDealerCodes().size() == 1)) {
            finish();
        } else {
            loadDealers();
        }
    }

    /**
     * Builds the Dealer List
     *
     * @return the list a dealers
     */
    private List<DealerInfo> buildDealerList() {
        List<DealerInfo> dealerList = new ArrayList<>();

        if (cvAccounts != null && !cvAccounts.getDealerCodes().isEmpty()) {
            // Left null if reading the user data throws, so the exception does not stop the list
            // from being built.
            CVAccountModel currentAccount = null;
            try {
                currentAccount = ((CatUserModel) getUserManager().getUserData()).getCurrentCVAccount();
            } catch (Exception ignore) {
            }
            for (String dealerCode : cvAccounts.getDealerCodes()) {
                final DealerInfo dealerInfo = buildDealerInfo(dealerCode);
                dealerList.add(dealerInfo);
                // Selects the dealer whose accounts contain the current account; if more than one
                // matches, the last one in iteration order wins.
                if (cvAccounts.getDealerAccounts(dealerInfo.dealerCode).contains(currentAccount)) {
                    setDealer(dealerInfo);
                }
            }

            // The first entry stays at the front and only the rest is sorted case-insensitively,
            // e.g. codes Z1, b2, A3 become Z1, A3, b2.
            if (!dealerList.isEmpty()) {
                // Sort the list in alphabetical order
                final DealerInfo baseDealerInfo = dealerList.get(0);
                dealerList.remove(0);
                Collections.sort(dealerList);
                dealerList.add(0, baseDealerInfo);
            }
        }
        return dealerList;
    }

    /**
     * Set Active Dealer
     *
     * @param dealer the dealer
     */
    public void setDealer(final DealerInfo dealer) {
        if (selectedDealer != dealer) {
            selectedDealer = dealer;
        }
        // The view holder's list state is reset even when the same dealer is passed again.
        viewHolder.resetDealerListState();
    }

    /**
     * Build Dealer Info
     *
     * @param dealerCode the dealer code
     * @return the dealer info
     */
    public DealerInfo buildDealerInfo(final String dealerCode) {

        final DealerInfo dealerInfo = new DealerInfo();
        dealerInfo.dealerCode = dealerCode;

        // Accounts are keyed by id so repeats count once, e.g. ids a, a, b give accountCount 2.
        final List<CVAccountModel> dealerAccounts = cvAccounts.getDealerAccounts(dealerCode);
        // Create a map to filter out account with the same ids
        final Map<String, CVAccountModel> accounts = new HashMap<>();
        if (dealerAccounts != null && !dealerAccounts.isEmpty()) {
            for (CVAccountModel model : dealerAccounts) {
                accounts.put(model.id, model);
            }
        }
        dealerInfo.accountCount = accounts.size();
        return dealerInfo;
    }

    /**
     * Get Selected Dealer
     *
     * @return the selected dealer
     */
    public DealerInfo getDealer() {
        return selectedDealer;
    }

    /**
     * Get Screen ID
     *
     * @return the screen ID
     */
    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SET_DEALER_SCREEN;
    }

    /**
     * Initialize the View Holder
     *
     * @return the view holder
     */
    @Override
    public BaseViewHolder<List<DealerInfo>> initViewHolder() {
        final View view = findViewById(R.id.activity_select_dealers);
        viewHolder = new DCVDealerActivityViewHolder(view);
        return viewHolder;
    }

    /**
     * Dealer Info
     */
    public static class DealerInfo implements Serializable, Comparable<DealerInfo> {
        /**
         * Used as the identity for sorting and as the extra passed to the accounts screen.
         */
        public String dealerCode;
        /**
         * The number of Accounts a Dealer has
         */
        public int accountCount;

        /**
         * Orders by dealer code, ignoring case.
         */
        @Override
        public int compareTo(final DealerInfo o) {
            return dealerCode.compareToIgnoreCase(o.dealerCode);
        }
    }
}

/*
 * Shows the dealer list on the DCV dealer screen and filters it by dealer code as the user types.
 * bindData stores the full list and pushes it unfiltered to the adapter. Each change in the search
 * field runs refreshAccountList, which filters the stored list and hands the result to the same
 * adapter. The switch button is enabled only once the activity has a dealer, and its click leads
 * to the accounts screen. The context must be a DCVDealerActivity.
 */
package com.cat.corelink.activity.dcv.viewholder;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.dcv.DCVDealerActivity;
import com.cat.corelink.views.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.DealerListAdapter;
import o.AppUtils;

public class DCVDealerActivityViewHolder extends BaseViewHolder<List<DCVDealerActivity.DealerInfo>> implements View.OnClickListener, TextWatcher {
    public DealerListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @BindView(R.id.dealer_list) public RecyclerView accountListView;
    @BindView(R.id.dealer_list_refresh) public SwipeRefreshListView swipeRefreshLayout;
    @BindView(R.id.search) public EditText search;
    @BindView(R.id.search_close_btn) public TextView searchClose;
    @BindView(R.id.return_to_demo_fleet_button) public TextView returnToDemoFleetButton;
    @BindView(R.id.change_account_button) public TextView switchButton;

    public DCVDealerActivityViewHolder(View baseView) {
        super(baseView);
        layoutManager = new LinearLayoutManager(baseView.getContext());
        accountListView.setLayoutManager(layoutManager);
        switchButton.setOnClickListener(this);
        // The demo fleet button is always hidden here; the close icon is drawn with the Font
        // Awesome typeface and the search field's background is tinted white.
        returnToDemoFleetButton.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(true);
        search.addTextChangedListener(this);
        searchClose.setTypeface(AppUtils.getFontAwesome(context));
        searchClose.setText(R.string.search_close);
        search.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    @Override public void bindData(List<DCVDealerActivity.DealerInfo> o) {
        super.bindData(o);
        resetDealerListState();
    }

    public void setAdapter(DealerListAdapter adapter) {
        this.adapter = adapter;
        accountListView.setAdapter(adapter);
    }

    /**
     * Ignores the search text, so a rebind shows the full list even while a filter is typed; the
     * switch button is enabled only when the activity reports a dealer.
     */
    public void resetDealerListState() {
        final DCVDealerActivity activity = (DCVDealerActivity) itemView.getContext();

        if (adapter != null) {
            adapter.setDealerList(data);
        }

        switchButton.setEnabled(activity.getDealer() != null);
    }

    @Override public void onClick(View v) {
        if (v == switchButton) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SWITCH_ACCOUNTS_BUTTON_CLICK.name());
            ((DCVDealerActivity) context).goToAccounts();
        }
    }

    /**
     * Keeps dealers whose dealerCode contains the search text, ignoring case, and skips those with
     * no code. Example: "ab" keeps "XAB1" and "ab2" but not "A1B". Without valid search text the
     * stored list itself is used and sorted in place, so the bound data changes order too.
     */
    public void refreshAccountList() {
        if (adapter == null) {
            return;
        }
        List<DCVDealerActivity.DealerInfo> filteredList;
        if (AppUtils.checkIfValid(search.getText().toString()) != null) {
            String searchString = search.getText().toString();
            itemView.getContext();
            if (AppUtils.checkIfValid(searchString) != null) {
                filteredList = new ArrayList<>();
                if (data != null && !data.isEmpty()) {
                    for (DCVDealerActivity.DealerInfo dealer : data) {
                        if (dealer.dealerCode != null && dealer.dealerCode.toLowerCase().contains(searchString.toLowerCase())) {
                            filteredList.add(dealer);
                        }
                    }
                }
            } else {
                filteredList = data;
            }
        } else {
            filteredList = data;
        }
        // Lists of zero or one item are passed on unsorted, since their order cannot change.
        if (filteredList != null && filteredList.size() > 1) {
            Collections.sort(filteredList);
        }
        adapter.setDealerList(filteredList);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Filtering runs here on every change rather than in afterTextChanged; the close icon shows
     * only while the field has text.
     */
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        refreshAccountList();
    }

    @Override public void afterTextChanged(Editable s) {
    }
}

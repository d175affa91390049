/*
 * Shows a searchable list whose content is chosen by a SearchType taken from the ordinal in the
 * launching intent's "type" extra. It can show the user's equipment, equipment filtered by install
 * state, dealers parsed from a "dealers" JSON extra, or customers parsed from a "customers" JSON
 * extra. onCreate sets the header title and the adapter. onResume either syncs asset data first or
 * calls reloadList directly, and reloadList fills the view holder for the current type and rebinds
 * it. getCompatibleDealers fills dealersByCode, so it must run before getKeyByValue or
 * getDealerCodeForSelection.
 */
package com.cat.corelink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cat.corelink.R;
import com.cat.corelink.activity.activate.pl542.Activate542Activity;
import com.cat.corelink.activity.viewholder.SearchActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask.PL161DCNsModel;
import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask.PL161DealerCustomerModel;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import o.AssetSyncManager;
import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import o.SearchResultAdapter;
import com.google.gson.reflect.TypeToken;
import common.ModuleUtils;

public class SearchActivity extends BaseActivity {

    /**
     * Set from the "dealer_code" extra in the customer sub-list mode, or by
     * getDealerCodeForSelection, and shown as the header title in that mode.
     */
    String dealerCode;
    /**
     * Keyed by dealer code and filled only by getCompatibleDealers; it stays null until that runs.
     */
    private Map<String, PL161DCNsModel> dealersByCode;

    SearchType searchType;
    private PL161DCNsModel dealer;
    private PL161DealerCustomerModel customer;

    /**
     * Callers pass the constant's ordinal in the "type" extra, so reordering these constants
     * changes what existing ints select.
     */
    public enum SearchType {
        GENERAL(R.layout.module_search_escalation_list), // search escalation
        ACTIVATE542(R.layout.module_search_asset_list), // search asset
        ACTIVATE161_DEALER(R.layout.module_search_asset_list), // search dealerlist
        ACTIVATE161_DEALER_SUB(R.layout.module_search_asset_list), // search customer list per dealer
        MAKE(R.layout.module_search_asset_list); // search Make list

        private int moduleLayout;

        SearchType(int moduleLayout) {
            this.moduleLayout = moduleLayout;
        }

        public final int getLayout() {
            return this.moduleLayout;
        }
    }

    /**
     * Assigned in initViewHolder; onCreate dereferences it right after super.onCreate, so it must
     * already be set by then.
     */
    SearchActivityViewHolder viewHolder;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_search);

        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        if (getIntent() != null) {
            // A missing extra gives ordinal 0, which is GENERAL; for example, 2 selects
            // ACTIVATE161_DEALER. A value outside 0 to 4 throws ArrayIndexOutOfBoundsException.
            searchType = SearchType.values()[getIntent().getIntExtra("type", 0)];
        } else {
            searchType = SearchType.GENERAL;
        }

        SearchResultAdapter<Object> adapter = new SearchResultAdapter<>(this);

        adapter.setSearchType(searchType);

        // Every branch installs the same adapter, and only the title differs; the dealer sub-list
        // uses the raw dealer code from the intent as its title.
        if (searchType.equals(SearchType.ACTIVATE542)) {
            viewHolder.setAdapter(adapter);
            getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_select_lbl));
        } else if (searchType.equals(SearchType.ACTIVATE161_DEALER)) {
            viewHolder.setAdapter(adapter);
            getPresenter().header().setTitle(getTextManager().getStringById(R.string.select_dealer_title));
        } else if (searchType.equals(SearchType.ACTIVATE161_DEALER_SUB)) {
            viewHolder.setAdapter(adapter);

            dealerCode = getIntent().getStringExtra("dealer_code");
            getPresenter().header().setTitle(dealerCode);
        } else {
            viewHolder.setAdapter(adapter);
            getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_search_lbl));
        }

        EditText searchEdt = findViewById(R.id.equip_search_editText);
        searchEdt.setHint(getTextManager().getStringById(R.string.general_search_lbl));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sync runs only while the view holder has no data, so returning to the screen later
        // skips it.
        if (searchType.equals(SearchType.ACTIVATE542) && (viewHolder.getData() == null)) {
            showProgressDialog("", null);

            getAssetManager().syncAssetData(
                    new AssetSyncManager.SyncCallback() {
                        @Override
                        public void onSuccess() {
                            // Both callbacks reload after the dialog closes, so a failed sync
                            // still shows whatever equipment list the user manager already holds.
                            hideProgressDialog(() -> reloadList());
                        }

                        @Override
                        public void onFailure(Object reason) {
                            hideProgressDialog(() -> reloadList());
                        }
                    }
            );
        } else {
            reloadList();
        }
    }

    public PL161DCNsModel getDealer() {
        return dealer;
    }

    /**
     * Rebinds at once so the view reflects the new selection.
     */
    public void setDealer(PL161DCNsModel dealer) {
        this.dealer = dealer;
        viewHolder.bindData(searchType);
    }

    public PL161DealerCustomerModel getCustomer() {
        return customer;
    }

    public void setCustomer(PL161DealerCustomerModel customer) {
        this.customer = customer;
        viewHolder.bindData(searchType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Acts only on request 195 with RESULT_OK and a non-null intent carrying the selected
            // customer as JSON.
            if (requestCode == 195) {
                if (data != null) {
                    String customerJson = data.getStringExtra("customer");
                    GenericParser parser = new GsonParser();
                    Type t = new TypeToken<PL161DealerCustomerModel>() {
                    }.getType();
                    parser.parse(customerJson, t);
                    // setCustomer already rebinds, and reloadList binds again, so the view is
                    // bound three times on this path.
                    setCustomer((PL161DealerCustomerModel) parser.getResult());
                    viewHolder.bindData(searchType);
                    reloadList();
                }
            }
        }
    }

    final void reloadList() {
        if (searchType == SearchType.ACTIVATE161_DEALER) {
            viewHolder.setDealerList(getCompatibleDealers());
        } else if (searchType == SearchType.ACTIVATE161_DEALER_SUB) {
            viewHolder.setCustomerList(getCompatibleCustomers());
            getPresenter().header().setTitle(dealerCode);
        } else {
            viewHolder.setAssetList(getCompatibleAssets());
        }
        viewHolder.bindData(searchType);
    }

    public List<PL161DealerCustomerModel> getCompatibleCustomers() {
        List<PL161DealerCustomerModel> customers = new ArrayList<>();

        // A missing extra yields an empty list; otherwise the parsed list is returned as is.
        String json = getIntent().getStringExtra("customers");

        if (json == null) {
            return customers;
        }

        GenericParser parser = new GsonParser();
        Type t = new TypeToken<List<PL161DealerCustomerModel>>() {
        }.getType();

        parser.parse(
                json,
                t
        );

        return (List<PL161DealerCustomerModel>) parser.getResult();
    }

    public List<PL161DCNsModel> getCompatibleDealers() {
        List<PL161DCNsModel> dealers = new ArrayList<>();

        String json = getIntent().getStringExtra("dealers");

        if (json == null) {
            return dealers;
        }

        GenericParser parser = new GsonParser();
        Type t = new TypeToken<Map<String, PL161DCNsModel>>() {
        }.getType();

        parser.parse(
                json,
                t
        );

        // The map keys are dealer codes; the returned list follows the map's iteration order and
        // drops the keys, which getKeyByValue recovers later.
        dealersByCode = (Map<String, PL161DCNsModel>) parser.getResult();

        for (String key : dealersByCode.keySet()) {
            dealers.add(dealersByCode.get(key));
        }

        return dealers;
    }

    /**
     * Also overwrites dealerCode, which reloadList uses as the header title for the customer
     * sub-list.
     */
    public String getDealerCodeForSelection(PL161DCNsModel dealer) {
        // Returns null when the dealer is not among the parsed dealers.
        dealerCode = getKeyByValue(dealer);
        return dealerCode;
    }

    public String getKeyByValue(PL161DCNsModel value) {
        // Linear scan that returns the first key whose value equals the argument; Objects.equals
        // also matches a null value to a null entry.
        for (Map.Entry<String, PL161DCNsModel> entry : dealersByCode.entrySet()) {
            if (Objects.equals(value, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    public List<CatAssetModel> getCompatibleAssets() {

        // GENERAL returns the full equipment list unfiltered and unsorted.
        if (searchType.equals(SearchType.GENERAL)) {
            return getUserManager().getEquipmentList();
        }

        List<CatAssetModel> compatibleAssets = new ArrayList<>();

        // This null check sits after the GENERAL branch, which already called getUserManager, and
        // the sort below calls it again.
        if (getUserManager() != null) {
            List<CatAssetModel> assets = getUserManager().getEquipmentList();

            if (assets != null && !assets.isEmpty()) {
                for (CatAssetModel asset : assets) {

                    // self_install is used as an InstallState ordinal, so it must lie within that
                    // enum's range.
                    Activate542Activity.InstallState installState =
                            Activate542Activity.InstallState.values()[asset.self_install];
                    // Hardware ordered, connection check not yet in progress
                    if (installState.compareTo(Activate542Activity.InstallState.hardwareOrdered) >= 0
                            && installState.compareTo(Activate542Activity.InstallState.connectionCheckInProgress) < 0) {
                        compatibleAssets.add(asset);
                    }
                }
            }
        }

        // The filtered assets are ordered with the current user's data.
        return ModuleUtils.sort(compatibleAssets, (CatUserModel) getUserManager().getUserData());
    }

    @Override
    public void onBackPressed() {
        // Back always reports a cancelled result, so callers receive no selection.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected BaseViewHolder<SearchType> initViewHolder() {
        // The view holder is built around the header view.
        View header = this.findViewById(R.id.header_view);
        this.viewHolder = new SearchActivityViewHolder(header);
        return this.viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SEARCH_SCREEN;
    }
}

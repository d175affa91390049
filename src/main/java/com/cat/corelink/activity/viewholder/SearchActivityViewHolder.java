/*
 * Runs the search screen: it filters a list of assets as the user types, shows dealer or customer
 * lists, and returns the chosen dealer and customer to the caller. The constructor registers the
 * holder as click listener and text watcher, so typing and button presses come straight back to
 * it. Callers supply the adapter with setAdapter and the full list with setAssetList. Filtering
 * reads that stored list and pushes the results into the adapter, and it does nothing while either
 * is missing. bindData picks which controls show for the given SearchType, and onClick builds the
 * result from the activity's dealer and customer selection.
 */
package com.cat.corelink.activity.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.SearchActivity;
import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.views.SwipeRefreshListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import o.AppUtils;
import o.BaseViewHolder;
import o.SearchResultAdapter;
import com.google.gson.GsonBuilder;

/**
 * Casts its context to SearchActivity in several places, so it works only inside that activity.
 */
public class SearchActivityViewHolder extends BaseViewHolder<SearchActivity.SearchType> implements TextWatcher, View.OnClickListener {

    @BindView(com.cat.corelink.R.id.equip_search_compatible_list) public RecyclerView compatibleListView;
    @BindView(com.cat.corelink.R.id.recycler_view) public SwipeRefreshListView swipeRefreshLayout;
    @BindView(com.cat.corelink.R.id.equip_pinned_search_section) public View pinnedSection;
    @BindView(com.cat.corelink.R.id.search_wrapper) View wrapper;
    @BindView(R.id.search_button) public Button button;
    @BindView(com.cat.corelink.R.id.equip_search_editText) public EditText search;
    @BindView(R.id.search_close_btn) public View close;

    /**
     * Linear layout manager attached to the compatible list, which is the list the adapter fills.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Null until setAdapter runs; every path that pushes a list checks it for null first.
     */
    SearchResultAdapter adapter;

    /**
     * Unfiltered assets stored by setAssetList; the text filter searches this list.
     */
    List<CatAssetModel> assets;

    public SearchActivityViewHolder(View source) {
        // The bound fields are used right after this call, so the base constructor must already
        // have bound them.
        super(source);
        close.setOnClickListener(this);
        button.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(source.getContext());
        compatibleListView.setLayoutManager(layoutManager);
        // The header label is looked up inside pinnedSection, not in the whole item view.
        TextView av = (TextView)pinnedSection.findViewById(R.id.recycler_view_header_label);
        av.setText(getTextManager().getStringById(R.string.activate_select_assets_header));
        search.addTextChangedListener(this);
    }

    @Override
    public void bindData(SearchActivity.SearchType mode) {
        // A null argument skips super.bindData, so the branches below run on whatever this.data
        // already holds.
        if (mode != null) {
            super.bindData(mode);
        }

        // Only the two ACTIVATE161_DEALER modes keep the save button in play, and both hide the
        // pinned section and the search wrapper.
        if (this.data.equals(SearchActivity.SearchType.ACTIVATE161_DEALER) || this.data.equals(SearchActivity.SearchType.ACTIVATE161_DEALER_SUB)) {
            if (this.data.equals(SearchActivity.SearchType.ACTIVATE161_DEALER)) {
                button.setVisibility(View.VISIBLE);
                button.setText(getTextManager().getStringById(R.string.general_save_btn));
            } else {
                // In the sub mode the button is hidden but still gets its text and enabled state.
                button.setVisibility(View.GONE);
                button.setText(getTextManager().getStringById(R.string.general_save_btn));
            }
            pinnedSection.setVisibility(View.GONE);
            wrapper.setVisibility(View.GONE);
            // The button starts enabled and is disabled below when the mode's required selection
            // is missing: the dealer for ACTIVATE161_DEALER, or the customer for
            // ACTIVATE161_DEALER_SUB.
            button.setEnabled(true);

            SearchActivity activity = (SearchActivity)context;
            if (this.data.equals(SearchActivity.SearchType.ACTIVATE161_DEALER) && activity.getDealer() == null) {
                button.setEnabled(false);
            }
            if (this.data.equals(SearchActivity.SearchType.ACTIVATE161_DEALER_SUB) && activity.getCustomer() == null) {
                button.setEnabled(false);
            }
        } else {
            // Other modes only hide the button; the pinned section and the wrapper keep their
            // current visibility.
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the adapter and attaches it to the compatible list; the later list setters and the
     * filter go through this reference.
     */
    public void setAdapter(SearchResultAdapter adapter) {
        this.adapter = adapter;
        compatibleListView.setAdapter(adapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Acts only on edits to the search field's own Editable.
        if (s == search.getEditableText()) {
            String filter = s.toString();
            SearchActivity activity = (SearchActivity)itemView.getContext();
            // When AppUtils.checkIfValid returns null for the text, the list resets to the
            // activity's compatible assets instead of a filtered list.
            if (AppUtils.checkIfValid(filter) == null && adapter != null) {
                adapter.setEquipList(activity.getCompatibleAssets());
            }
            else {
                // search
                if (adapter != null && assets != null) {
                    // Case-insensitive substring match over model, make, full name, serial number
                    // and equipment_id. The contains checks keep an asset from being added twice
                    // when several fields match. For example, typing "d6" keeps an asset whose
                    // model is "D6T".
                    List<CatAssetModel> filtered = new ArrayList<>();
                    for (CatAssetModel asset : assets) {
                        if (asset.model != null && asset.model.toLowerCase().contains(filter.toLowerCase())) {
                            filtered.add(asset);
                        }
                        if (!filtered.contains(asset) && asset.make != null && asset.make.toLowerCase().contains(filter.toLowerCase())) {
                            filtered.add(asset);
                        }
                        // Spaces are removed from both the full name and the filter, so "cat d6"
                        // matches a full name of "Cat D6T" because "catd6" is found in "catd6t".
                        if (!filtered.contains(asset) && AppUtils.checkIfValid(asset.getFullName()) != null && asset.getFullName().replace(" ", "").toLowerCase().contains(filter.replace(" ", "").toLowerCase())) {
                            filtered.add(asset);
                        }
                        if (!filtered.contains(asset) && asset.serialNumber != null && asset.serialNumber.toLowerCase().contains(filter.toLowerCase())) {
                            filtered.add(asset);
                        }
                        if (!filtered.contains(asset) && asset.equipment_id != null && asset.equipment_id.toLowerCase().contains(filter.toLowerCase())) {
                            filtered.add(asset);
                        }
                    }
                    // The adapter gets the filtered list even when it is empty.
                    adapter.setEquipList(filtered);
                }
            }
        }
    }

    /**
     * Stores the list for later filtering and, if an adapter is set, shows the list unfiltered at
     * once.
     */
    public void setAssetList(List<CatAssetModel> assetList) {
        this.assets = assetList;
        if (adapter != null) {
            adapter.setEquipList(assetList);
        }
    }

    /**
     * Dealer and customer lists go straight to the adapter and are not stored; the text filter
     * searches only the asset list.
     */
    public void setDealerList(List<PL161GetDCNsTask.PL161DCNsModel> dealerList) {
        if (adapter != null) {
            adapter.setEquipList(dealerList);
        }
    }

    public void setCustomerList(List<PL161GetDCNsTask.PL161DealerCustomerModel> customerList) {
        if (adapter != null) {
            adapter.setEquipList(customerList);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the save button produces a result here.
        if (v == button) {
            SearchActivity activity = (SearchActivity) itemView.getContext();

            Gson gson = new GsonBuilder().create();
            Intent resultData = new Intent();
            // The dealer code is asked of the activity only when a dealer is selected.
            String dealerCode = null;
            PL161GetDCNsTask.PL161DCNsModel dealer = activity.getDealer();
            if (dealer != null) {
                dealerCode = activity.getDealerCodeForSelection(dealer);
            }
            PL161GetDCNsTask.PL161DealerCustomerModel customer = activity.getCustomer();

            // Each extra is added only when its value is non-null. The dealer and customer are
            // sent as Gson JSON strings, and the code as a plain string.
            if (dealer != null) {
                resultData.putExtra("dealer", gson.toJson(dealer));
            }
            if (dealerCode != null) {
                resultData.putExtra("dealer_code", dealerCode);
            }
            if (customer != null) {
                resultData.putExtra("customer", gson.toJson(customer));
            }
            // Returns RESULT_OK and closes the activity even when neither a dealer nor a customer
            // is selected.
            activity.setResult(Activity.RESULT_OK, resultData);
            activity.finish();
        }
    }
}

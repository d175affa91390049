/*
 * Drives the detail screen for one module. The constructor sets up a vertical list and a
 * pull-to-refresh, and asks the hosting activity to fill the banner. bindData passes the module's
 * list to the adapter supplied earlier through setAdapter, then initModuleDisplay inflates the
 * module's own layout, shows or hides the no-data overlay and binds a leading holder built for the
 * module type. hasValidData feeds both the adapter and the overlay, so they agree on whether there
 * is data. setTitle reads the bound module's type when equipment is non-null, so call it after
 * bindData.
 */
package com.cat.corelink.activity.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.ModuleDetailActivity;
import com.cat.corelink.adapter.ModuleDetailsAdapter;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.module.ModuleModel;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.views.SwipeRefreshListView;

import java.util.List;

import o.ActivityToolbar;
import common.ModuleUtils;
import o.BaseViewHolder;
import o.ModulesAdapter;

/**
 * Holder class for the {@link ModuleDetailActivity}
 */
public class ModuleDetailActivityViewHolder<T extends ITimestampedResource> extends BaseViewHolder<ModuleModel<List<T>>> implements View.OnClickListener {

    /**
     * The constructor body dereferences these bound views, so they must already be assigned by the
     * time super(itemView) returns.
     */
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshListView swipeRefreshLayout;

    @BindView(R.id.module_detail_list_view)
    public RecyclerView moduleDetailListView;
    @BindView(R.id.module)
    public View module;
    @BindView(R.id.back)
    public Button back;
    @BindView(R.id.forward)
    public Button forward;
    @BindView(R.id.banner)
    public TextView banner;

    @BindView(R.id.no_data_overlay)
    TextView noDataOverlay;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Null until setAdapter is called; while null, bindData skips the list update but still builds
     * the module display.
     */
    ModuleDetailsAdapter<T> moduleAdapter;

    public ModuleDetailActivityViewHolder(View itemView) {
        super(itemView);

        // Set Up the Recycler View
        layoutManager = new LinearLayoutManager(itemView.getContext());
        moduleDetailListView.setLayoutManager(layoutManager);

        // The listener only clears the refresh indicator, so a pull gesture reloads nothing here.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
        });

        // The cast requires the view's context to be a BaseActivity; any other context throws
        // ClassCastException before the null check is reached.
        BaseActivity activity = (BaseActivity) this.itemView.getContext();
        if(activity != null) {
            activity.updateBanner(banner);
        }
    }

    @Override
    public void bindData(ModuleModel<List<T>> data) {
        super.bindData(data);

        // Set Up the ui.
        if(moduleAdapter != null){
            // The validity flag goes to the adapter with the items, so the list can react to
            // unusable data the same way the overlay does below.
            moduleAdapter.setDatedElems(data.getData(), hasValidData());
        }

        initModuleDisplay();
    }

    @Override
    public void onClick(View v) {
    }

    public void  initModuleDisplay() {
        // The layout to inflate is chosen by the module's type, not fixed in this holder.
        int layout = ((ModuleModel) data).getType().getLayoutResource();
        // With attachToRoot true, inflate adds the new layout to the module container and returns
        // that container, so the leading holder below receives module itself rather than the
        // inflated child.
        View moduleLayout = LayoutInflater.from(itemView.getContext()).inflate(layout, (ViewGroup) module, true);

        if(hasValidData()){
            noDataOverlay.setVisibility(View.GONE);
        } else {
            noDataOverlay.setVisibility(View.VISIBLE);
            noDataOverlay.setText(getTextManager().getStringById(R.string.general_no_data_found_lbl));
        }
        // Clearing the click listener keeps the container from acting as a tappable tile on this
        // screen.
        module.setOnClickListener(null);
        module.setVisibility(View.VISIBLE);

        // ModulesAdapter serves only as a factory here, mapping the module type to a holder for
        // the inflated views.
        ModulesAdapter vhFactory = new ModulesAdapter(itemView.getContext());
        BaseViewHolder leadingViewHolder = vhFactory.getModuleViewHolderForType(moduleLayout, ((ModuleModel) data).getType());
        leadingViewHolder.bindData((ModuleModel) data);
    }

    /**
     * The cast assumes the context is a ModuleDetailActivity. With null equipment only the header
     * type changes and the title is left as it was.
     */
    public void setTitle(CatAssetModel equipment) {
        ModuleDetailActivity activity = (ModuleDetailActivity) itemView.getContext();
        ActivityToolbar header = activity.getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        if(equipment != null) {
            CatUserModel userData = (CatUserModel) activity.getUserManager().getUserData();
            header.setTitle(((ModuleModel) data).getType().getTitle(), ModuleUtils.getPrimaryDisplayIdAndModel(equipment,userData).toUpperCase());
        }
    }

    /**
     * The adapter is both kept for bindData and attached to the list, so it must be set before
     * bindData for the first data to reach the list.
     */
    public void setAdapter(ModuleDetailsAdapter adapter) {
        moduleAdapter = adapter;
        moduleDetailListView.setAdapter(adapter);
    }

    /**
     * Only UTILIZATION and the two fuel types are checked by ModuleUtils against the raw data
     * list; every other type counts as valid, which keeps the overlay hidden.
     */
    private boolean hasValidData() {
        switch (((ModuleModel) data).getType()) {
            case UTILIZATION:
                return ModuleUtils.isUtilizationDataValidForDisplay((List) ((ModuleModel) data).data);
            case FUEL:
            case FUEL_UPSELL_CONSUMPTION:
                return ModuleUtils.isFuelResourceDataValidForDisplay((List) ((ModuleModel) data).data);
        }

        return true;
    }
}

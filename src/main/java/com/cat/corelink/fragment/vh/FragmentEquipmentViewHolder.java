/*
 * Drives the fleet screen's equipment list. The constructor sets up a vertical layout manager and
 * the search box, setAdapter subscribes to the adapter's click and favorite streams, and bindData
 * chooses between a one-time demo-mode prompt and showing the list. The holder watches its own
 * search field, so every edit reruns refreshEquipmentList, which filters the bound data and posts
 * the result to the adapter. Clicks open the detail screen, first syncing an asset whose isLatest
 * flag is false. setAdapter has to run before bindData can do any list work, because bindData and
 * refreshEquipmentList return early while adapter is null.
 */
package com.cat.corelink.fragment.vh;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.DealerModel;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.model.login.ICredentials;
import com.cat.corelink.model.user.IUserManager;
import com.cat.corelink.views.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import o.AssetSyncManager;
import o.BaseViewHolder;
import o.EquipmentListAdapter;
import o.AppLogger;
import common.PerformanceTracer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import analytics.AnalyticsEnums;
import common.UserInfoDialog;
import o.AppUtils;

public class FragmentEquipmentViewHolder extends BaseViewHolder<List<CatAssetModel>> implements TextWatcher {

    @BindView(R.id.pinned_id_02fd)
    public RecyclerView equipListView;
    @BindView(R.id.pinned_id_02ec)
    public LinearLayout noEquipmentLayout;
    @BindView(R.id.pinned_id_039c)
    public TextView noEquipText;
    @BindView(R.id.pinned_id_039b)
    public TextView noEquipmentHeader;
    @BindView(R.id.pinned_id_044e)
    public EditText search;
    @BindView(R.id.search_close_btn)
    public TextView searchClose;
    @BindView(R.id.pinned_id_04cc)
    public SwipeRefreshListView swipeRefreshLayout;

    @BindView(R.id.no_network_banner)
    public TextView banner;

    @BindView(R.id.pinned_id_03f4)
    public RelativeLayout loadPMBanner;
    @BindView(R.id.pinned_id_03f5)
    public TextView loadPMBannerText;
    @BindView(R.id.pinned_id_01e6)
    public TextView loadDotsPMBanner;

    @BindView(R.id.pinned_id_00cb)
    public View filterButton;

    @BindView(R.id.pinned_id_0234)
    public TextView mFilterButtonText;

    @BindView(R.id.pinned_id_0235)
    public TextView mFilterButtonCount;

    /**
     * Makes the FLEET_SCROLL event fire at most once per holder instance: the first drag sets it
     * and nothing here resets it.
     */
    private Boolean scrollTracked = false;

    private RecyclerView.LayoutManager layoutManager;
    public EquipmentListAdapter adapter;

    public FragmentEquipmentViewHolder(View itemView) {
        super(itemView);

        // The casts are needed because the field is typed as the base LayoutManager, which has no
        // prefetch setters.
        layoutManager = new LinearLayoutManager(itemView.getContext());
        ((LinearLayoutManager) layoutManager).setItemPrefetchEnabled(true);
        ((LinearLayoutManager) layoutManager).setInitialPrefetchItemCount(50);
        equipListView.setLayoutManager(layoutManager);

        // Registers the holder itself as the TextWatcher, so onTextChanged re-filters the list on
        // each keystroke.
        search.addTextChangedListener(this);

        searchClose.setTypeface(AppUtils.getFontAwesome(context));
        searchClose.setText(R.string.search_close);

        search.setHint(getTextManager().getStringById(R.string.general_search_lbl));

        // SRC_IN keeps the background drawable's shape and alpha but replaces its colour with
        // white.
        search.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // The empty-state view starts hidden, and bindData decides later whether to show it.
        noEquipmentLayout.setVisibility(View.GONE);


    }

    /**
     * Redraws every row with the current texts; adapter is dereferenced without a check, so
     * setAdapter must already have run.
     */
    @Override
    public void refreshTextViews() {
        super.refreshTextViews();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindData(List<CatAssetModel> data) {
        // Assumes the holder's view was inflated with a BaseActivity as its context.
        BaseActivity activity = (BaseActivity)itemView.getContext();
        super.bindData(data);
        // These labels are set before the adapter check, so they are filled in even when no
        // adapter is attached yet.
        mFilterButtonText.setText(getTextManager().getStringById(R.string.general_filter_lbl));
        noEquipmentHeader.setText(getTextManager().getStringById(R.string.fleet_no_equip_title));
        loadPMBannerText.setText(getTextManager().getStringById(R.string.general_loading_pm_lbl));

        if(adapter == null) {
            return;
        }

        // Once data arrives, the pull-to-refresh spinner and any progress dialogs are dismissed.
        swipeRefreshLayout.setRefreshing(false);
        activity.displayPullToRefreshDialog(false);
        activity.hideProgressDialog(null);

        equipListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if(scrollTracked) {
                        return;
                    } else {
                        scrollTracked = true;
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FLEET_SCROLL.name());
                    }
                }
            }
        });

        // Handles a user who has demo mode enabled while the app is not yet running in demo mode:
        // the list is cleared and the empty-state view is hidden, so neither equipment nor the "no
        // equipment" message is shown.
        CatUserModel user = (CatUserModel) activity.getUserManager().getUserData();
        if (user.demo_mode_enabled && !CoreLinkApplication.isDemoMode) {
            if (adapter != null) {
                adapter.setEquipList(null);
            }
            noEquipmentLayout.setVisibility(View.GONE);

            // demoPromptShown is a static flag on the application, so the prompt appears once per
            // process and not on every bind.
            if (!CoreLinkApplication.demoPromptShown) {
                buildUserBundle(user);

                // The dealer shown is the first dealer's name, or "" when the list is null or
                // empty or that name is null; for example, dealers [{name: null}] gives "".
                List<DealerModel> dealers = user.dealers;
                String dealer = "";
                if (dealers != null && !user.dealers.isEmpty()) {
                    dealer = user.dealers.get(0).name;
                }
                if (dealer == null) {
                    dealer = "";
                }

                boolean ucidUser = false;
                if (user.ucid != null) {
                    ucidUser = true;
                }

                new UserInfoDialog(activity, dealer, ucidUser, buildUserBundle((CatUserModel) activity.getUserManager().getUserData())).show();
                CoreLinkApplication.demoPromptShown = true;
                // Each step of the lookup is null-checked; only when credentials exist but carry
                // no valid UCID does the activity check whether the user is validated.
                CoreLinkApplication coreLinkApplication = CoreLinkApplication.getCoreLinkApplication();
                IUserManager userManager = coreLinkApplication != null ? coreLinkApplication.getUserManager() : null;
                ICredentials credentials = userManager != null ? userManager.getCredentials() : null;
                if (credentials == null) {
                    AppLogger.log("Unable to reach the ucid check for demo mode");
                    AppLogger.log("Unable to reach the ucid check for demo mode");
                } else if (AppUtils.checkIfValid(((CatCredentials) credentials).getUCID()) == null) {
                    AppLogger.log("Access token is missing UCID, check if user is validated");
                    AppLogger.log("Access token is missing UCID, check if user is validated");
                    activity.checkIfUserIsValidated(null);
                }
            }
        } else {

            // The empty-state check uses the unfiltered this.data, so a search that matches
            // nothing shows an empty list without the "no equipment" message.
            refreshEquipmentList();
            if (this.data != null && this.data.size() > 0) {
                noEquipmentLayout.setVisibility(View.GONE);
            } else {
                noEquipmentLayout.setVisibility(View.VISIBLE);
                noEquipText.setText(((BaseActivity) itemView.getContext()).getTextManager().getStringById(R.string.fleet_no_equipment_msg));
            }

        }
    }

    /**
     * Packs the user's name, company and email for the info dialog; the name is joined with a
     * space, and the company becomes "" when user.company is null.
     */
    private static Bundle buildUserBundle(CatUserModel user) {

        Bundle bundle = new Bundle();
        bundle.putString("name", user.first_name + " " + user.last_name);
        bundle.putString("company", user.company != null ? user.company.name : "");
        bundle.putString("email", user.getEmail());

        return bundle;
    }


    /**
     * Attaches the adapter and subscribes to its row events; the streams are subscribed before the
     * adapter is set on the RecyclerView.
     */
    public void setAdapter(EquipmentListAdapter aa) {
        adapter = aa;

        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap does not open two detail screens.
        adapter.clickSubject
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
            PerformanceTracer.getInstance().startEquipDetailsTotalTrace();
            // In demo mode details open at once, with no sync.
            if (CoreLinkApplication.isDemoMode) {
                openDetails(model);
                return;
            }

            // Both outcomes open the details, so a failed sync still navigates using the model
            // already held.
            AssetSyncManager.SyncCallback syncCallback = new AssetSyncManager.SyncCallback() {
                @Override
                public void onSuccess() {
                    openDetails(model);
                }

                @Override
                public void onFailure(Object e) {
                    openDetails(model);
                }
            };

            BaseActivity activity = (BaseActivity) this.context;

            // A stale asset is synced first under a progress dialog; openDetails later hides that
            // dialog before starting the detail screen.
            if (!model.isLatest) {
                activity.showProgressDialog("", null);
                activity.getAssetManager().syncAssetDataForUniqueAssetKey(model.getUniqueAssetKey(), syncCallback, "EQUIP_DETAILS");
                return;
            }

            // Up-to-date assets go through the same callback so there is a single path to
            // openDetails.
            syncCallback.onSuccess();
        });

        // Each event pairs an asset with the requested favorite state; the row is redrawn right
        // after the request is issued and again if it fails, so it shows whatever state the asset
        // holds after the failed call.
        adapter.favoriteSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(input -> {
                    CatAssetModel asset = input.first;
                    boolean fav = input.second;
                    CoreLinkApplication.getCoreLinkApplication().getAssetManager().setAssetFavorite(asset, fav, new IApiTask.Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {}

                        @Override
                        public void onFailure(Object cause) {
                            adapter.notifyItemChanged(asset);
                        }
                    });
                    adapter.notifyItemChanged(asset);
                });

        equipListView.setAdapter(adapter);
    }

    /**
     * Filtering is a case-insensitive substring match on model, make, full name, serial number and
     * equipment id, and the contains checks add each asset at most once. Full name and equipment
     * id are compared with spaces removed on both sides: query "d 6" becomes "d6", which is found
     * in a full name "D6 Dozer" read as "d6dozer".
     */
    public void refreshEquipmentList() {
        if (adapter == null) {
            return;
        }

        List<CatAssetModel> list;
        boolean hasSearch = AppUtils.checkIfValid(search.getText().toString()) != null;

        if (hasSearch) {
            String q = search.getText().toString();
            List<CatAssetModel> data = this.data;
            // When the data is null or empty it is passed through unchanged, so the adapter can
            // receive null.
            if (AppUtils.checkIfValid(q) == null || data == null || data.isEmpty()) {
                list = data;
            } else {
                list = new ArrayList<>();
                for (CatAssetModel a : data) {

                    if (a.model != null && a.model.toLowerCase().contains(q.toLowerCase())) {
                        list.add(a);
                    }

                    if (!list.contains(a) && a.make != null && a.make.toLowerCase().contains(q.toLowerCase())) {
                        list.add(a);
                    }

                    if (!list.contains(a) && AppUtils.checkIfValid(a.getFullName()) != null &&
                            a.getFullName().replace(" ", "").toLowerCase().contains(q.replace(" ", "").toLowerCase())) {
                        list.add(a);
                    }

                    if (!list.contains(a) && a.serialNumber != null &&
                            a.serialNumber.toLowerCase().contains(q.toLowerCase())) {
                        list.add(a);
                    }

                    if (!list.contains(a) && a.equipment_id != null &&
                            a.equipment_id.toLowerCase().replace(" ", "")
                                    .contains(q.replace(" ", "").toLowerCase())) {
                        list.add(a);
                    }
                }
                // The search analytics event is sent only when the filter finds at least one
                // asset.
                if (list.size() > 0) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FLEET_SUGGES_SEARCH.name());
                }
            }
        } else {
            list = this.data;
        }

        // Posting queues the adapter update on the list view's UI thread after the current event
        // finishes.
        equipListView.post(() -> adapter.setEquipList(list));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The close button is visible only while the search text is non-empty.
        searchClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        refreshEquipmentList();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * If the loader is showing, the detail screen starts from the dialog's hide callback, so
     * navigation happens after the dialog is dismissed.
     */
    final void openDetails(CatAssetModel asset) {
        BaseActivity activity = (BaseActivity) this.context;
        if (activity.isCATLoaderShowing()) {
            activity.hideProgressDialog(() -> EquipmentDetailActivity.start(this.context, asset));
        } else {
            EquipmentDetailActivity.start(this.context, asset);
        }
    }

}

/*
 * View holder for the maintenance summary screen: it binds the task RecyclerView, the
 * swipe-to-refresh layout, a module header area and two action buttons. The constructor wires the
 * adapter, the click listeners and pull-to-refresh to the owning MaintenanceSummaryActivity, which
 * it gets by casting the view's context. bindData inflates the module layout for the model's type
 * into the module container and binds a type-specific view holder to the same model. The request
 * button opens a service request form. The order button opens a parts-ordering web page, picking
 * the URL from the asset's dealer, or shows a dialog when no URL is set.
 */
package com.cat.corelink.maintenancesummary;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.activity.WebViewActivity;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.DealerModel;
import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.module.ModuleModel;
import com.cat.corelink.views.SwipeRefreshListView;

import java.util.List;

import o.BaseViewHolder;
import o.ActivityToolbar;
import o.ModuleListItem;
import common.ModuleUtils;
import o.ModuleAdapter;
import o.ModulesAdapter;
import o.NavigationOrigin;
import analytics.AnalyticsEnums;

public class MaintenanceSummaryActivityViewHolder extends BaseViewHolder<ModuleModel<List<PMAssetEnrollmentStateResponse>>> {

	@BindView(R.id.com_cat_equip_overview_alert_recycler_view)
	public RecyclerView recyclerView;

	@BindView(R.id.swipeRefreshLayout)
	public SwipeRefreshListView swipeRefreshLayout;

	@BindView(R.id.module)
	public View module;

	@BindView(R.id.com_cat_equip_overview_request)
	public TextView request;

	@BindView(R.id.com_cat_equip_overview_order)
	public TextView order;

	@BindView(R.id.banner)
	public TextView banner;

	/**
	 * Holds the header and occurrence rows supplied through setModules.
	 */
	ModuleAdapter adapter;


	public MaintenanceSummaryActivityViewHolder(View itemView) {
		super(itemView);
		// The cast means this view holder works only inside MaintenanceSummaryActivity; the bound
		// fields are used right after super(itemView), so they must be bound by then.
		MaintenanceSummaryActivity activity = (MaintenanceSummaryActivity)itemView.getContext();
		adapter = new ModuleAdapter(activity);

		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.setAdapter(adapter);

		request.setOnClickListener(requestListener);
		order.setOnClickListener(orderListener);

		// Pull-to-refresh goes to the activity, which later calls onRefreshFinished whether the
		// sync succeeds or fails.
		swipeRefreshLayout.setOnRefreshListener(activity::refreshData);

		activity.updateBanner(banner);
	}

	@Override
	public void bindData(ModuleModel<List<PMAssetEnrollmentStateResponse>> data) {
		super.bindData(data);

		// A fresh bind also clears any spinner left from an earlier refresh.
		swipeRefreshLayout.setRefreshing(false);
		initModuleDisplay();
	}

	public void initModuleDisplay() {
		//load the view for the type of module we are showing the data for
		int layoutId = data.getType().getLayoutResource();
		// The inflated layout is attached to the module container, and the view holder the factory
		// picks for the model's type binds the same model.
		View item = LayoutInflater.from(itemView.getContext()).inflate(layoutId, (ViewGroup) module, true);

		ModulesAdapter factory = new ModulesAdapter(itemView.getContext());

		BaseViewHolder vh = factory.getModuleViewHolderForType(item, data.getType());
		vh.bindData(data);
		// Removes any click handler, so the header area is display-only here.
		module.setOnClickListener(null);
		module.setVisibility(View.VISIBLE);
	}

	public void setModules(List<ModuleListItem> modules) {
		adapter.setModules(modules);
	}

	public void onRefreshFinished() {
		swipeRefreshLayout.setRefreshing(false);
	}

	public void setTitle(CatAssetModel asset) {
      MaintenanceSummaryActivity activity = (MaintenanceSummaryActivity)itemView.getContext();
      ActivityToolbar header = activity.getPresenter().header();
      // The header type is set even without an asset; the title and the uppercased display id and
      // model are added only when an asset is present.
      header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);

      if(asset != null) {
         CatUserModel user = (CatUserModel) activity.getUserManager().getUserData();
			header.setTitle(getTextManager().getStringById(R.string.pm_maintenence_title),
									ModuleUtils.getPrimaryDisplayIdAndModel(asset, user).toUpperCase());
		}
	}

	private final View.OnClickListener requestListener = v -> {

		MaintenanceSummaryActivity activity = (MaintenanceSummaryActivity)itemView.getContext();

		// Demo mode is checked before connectivity, so it blocks the action even when online.
		if (CoreLinkApplication.isDemoMode) {
			activity.showFeatureNotAvailableDemoMode();
			return;
		}

		if (activity.isOnline()) {
			CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_TASK_REQUEST_SERVICE_CLICK.name());
			Intent intent = new Intent(activity, ServiceRequestDetailActivity.class);
			intent.putExtra("uniqueAssetKey", activity.getEquipment().getUniqueAssetKey());
			// The service request type is passed as its enum ordinal under "typeId", with the
			// asset passed by its key.
			intent.putExtra("typeId", CatSubmitServiceRequestTask.SRType.PMServiceRequest.ordinal());
			activity.startActivity(intent);
		} else {
			// Show alert msg for unable to connect to server.
			activity.showNoInternetDialog();
		}
	};

	private final View.OnClickListener orderListener = v -> {

		MaintenanceSummaryActivity activity = (MaintenanceSummaryActivity)itemView.getContext();

		if (CoreLinkApplication.isDemoMode) {
			activity.showFeatureNotAvailableDemoMode();
			return;
		}

		if (activity.isOnline()) {
			CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_TASK_ORDER_PARTS_CLICK.name());
			Intent intent = new Intent(activity, WebViewActivity.class);

			//Check whether asset belongs to Zeppelin or not.
			boolean isZeppelinAsset = false;
			CatUserModel catUserModel;
			CatAssetModel catAssetUniqueId = activity.getEquipment();
			CatAppApiConstants constants = (CatAppApiConstants) activity.getApiFacade().getApiConstants();

			// The Zeppelin flag comes from the first dealer linked to the asset; if the user, the
			// dealer list or that dealer is missing, the flag stays false.
			if (null != context && null != ((BaseActivity) context).getUserManager() && null != ((BaseActivity) context).getUserManager().getUserData()) {
				catUserModel = (CatUserModel) ((BaseActivity) context).getUserManager().getUserData();
				List<DealerModel> dealer = catUserModel.getDealersForAsset(catAssetUniqueId);
				if (dealer != null && !dealer.isEmpty()) {
					DealerModel dealerModel = dealer.get(0);
					if (dealerModel != null) {
						isZeppelinAsset = dealerModel.isZeppelin();
					}
				}
			}


			// URL order: the Zeppelin URL for Zeppelin assets, otherwise the serial-number URL
			// when set, otherwise an unavailability dialog.
			if (isZeppelinAsset) {
				intent.putExtra("url", constants.getZeplinURL());
				activity.startActivity(intent);
			} else {
				if ((constants.getPCCSerialNumberURL() != null)) {
					intent.putExtra("url", constants.getPCCSerialNumberURL());
					activity.startActivity(intent);
				} else {
					MaintenanceSummaryActivity dialogActivity = (MaintenanceSummaryActivity) itemView.getContext();
					dialogActivity.showRequestServiceDialog(getTextManager().getStringById(R.string.parts_ordering_unavailable_title),
							getTextManager().getStringById(R.string.parts_ordering_unavailable_msg),
							dialogActivity.getEquipment(), null, "parts", false, CatSubmitServiceRequestTask.SRType.PMUnavailable.ordinal(), NavigationOrigin.PM);
					// The button labels are set after the dialog is requested, on the activity's
					// dialog field, so they replace whatever the dialog was given first: OK
					// becomes close and cancel becomes contact dealer.
					dialogActivity.dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_close_btn));
					dialogActivity.dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_contact_dealer_button));

				}
			}

		} else {
			// Show alert msg for unable to connect to server.
			activity.showNoInternetDialog();
		}
	};

}

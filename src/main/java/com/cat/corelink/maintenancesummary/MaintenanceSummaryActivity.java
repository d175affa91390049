/*
 * Screen that lists the preventive maintenance tasks of one asset, split into a due-now group and
 * an upcoming group. onCreate looks up the asset by the "uniqueAssetKey" extra and builds a
 * ModuleModel whose data list holds at most one enrollment state. It binds that model to the view
 * holder, then builds the rows in updateModules. Pull-to-refresh calls refreshData, which syncs
 * the asset's maintenance data and reloads the asset. onResume also reloads it when the asset
 * manager now holds a different object for the same key. The activity and
 * MaintenanceSummaryActivityViewHolder share the asset, the model and the refresh calls.
 */
package com.cat.corelink.maintenancesummary;

import android.content.Intent;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.module.ModuleModel;

import java.util.ArrayList;
import java.util.List;

import o.AssetSyncManager;
import o.ModuleListItem;
import common.ModuleUtils;
import common.PMAssetOccurrenceItem;
import o.BaseViewHolder;
import o.ModuleHeaderItem;
import analytics.AnalyticsEnums;

public class MaintenanceSummaryActivity extends BaseActivity {

	private static final String TAG = MaintenanceSummaryActivity.class.getSimpleName();
	private MaintenanceSummaryActivityViewHolder viewHolder;
	private CatAssetModel asset;
	/**
	 * The model bound to the view holder; refreshAsset replaces its data list in place rather than
	 * rebinding it.
	 */
	private ModuleModel<List<PMAssetEnrollmentStateResponse>> moduleModel;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.move));
		setContentView(R.layout.activity_maintenance_summary_page);

		// Without an asset manager no asset can be resolved, so the screen closes at once.
		if(getAssetManager() == null) {
			finish();
			return;
		}

		String assetId = getIntent().getStringExtra("uniqueAssetKey");
		if (assetId != null) {
			asset = getAssetManager().getAssetForUniqueAssetKey(assetId);
		}

		// Asset may still be null here when the key extra is missing or unknown; setTitle then
		// sets only the header type.
		viewHolder.setTitle(asset);

		Intent intent = getIntent();
		// The "type" extra is an ordinal of ModuleType; a missing extra gives 0, the first
		// constant.
		IModule.ModuleType moduleType = IModule.ModuleType.values()[intent.getIntExtra("type", 0)];

		List<PMAssetEnrollmentStateResponse> data = new ArrayList<>();
        // Wraps the single enrollment state in a list, or leaves the list empty when the asset has
        // no maintenance data.
        if (asset != null && asset.pmData != null) { data.add(asset.pmData.getAssetState()); }
		List<IModule> modules = ModuleUtils.getIModuleDataListForAsset(moduleType, asset, data);
		moduleModel = ModuleUtils.getModuleModelWithData(modules, asset);

		viewHolder.bindData(moduleModel);

      updateModules();

	}

	@Override
	public void onResume() {
		super.onResume();

		// check if the asset has changed since the activity was launched
		if (asset != null && getAssetManager() != null && getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey()) != asset) {
			refreshAsset();
		}
	}

	public void refreshData() {
		if (asset == null) {
			return;
		}

		// Both outcomes stop the refresh spinner, but only success reloads the asset and rebuilds
		// the rows.
		getAssetManager().syncPMs(asset, new AssetSyncManager.SyncCallback() {
			@Override
			public void onSuccess() {
				refreshAsset();
				viewHolder.onRefreshFinished();
			}

			@Override
			public void onFailure(Object error) {
				viewHolder.onRefreshFinished();
			}
		});
	}

	private void refreshAsset() {
		if (asset == null) {
			return;
		}

		// Re-reads the asset by key, so a failed lookup leaves asset null and the data list empty.
		asset = getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());

		List<PMAssetEnrollmentStateResponse> data = new ArrayList<>();
		if (asset != null && asset.pmData != null) { data.add(asset.pmData.getAssetState()); }
		// Replaces the model's data without calling bindData, so the module header view is not
		// inflated again; updateModules reads the new list through the view holder.
		moduleModel.data = data;

		updateModules();
	}

	private void updateModules() {

		// Only the first enrollment state is used; an empty or null list yields no body and so no
		// rows.
		PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody pmAssetState = (viewHolder.getData().data != null && !viewHolder.getData().data.isEmpty())
				? viewHolder.getData().data.get(0).body
				: null;

      List<PMAssetOccurrenceModel> occurrences = (pmAssetState != null)
              ? pmAssetState.occurrence
              : null;

		// When there are no occurrences, setModules is not called and the adapter keeps whatever
		// it showed before.
		if(occurrences != null && !occurrences.isEmpty()) {
         List<ModuleListItem> items = new ArrayList<>();
         List<PMAssetOccurrenceModel> mDueList = pmAssetState.getDueOccurrences();
         List<PMAssetOccurrenceModel> mUpcomingList = pmAssetState.getUpcomingOccurrences();

         if(!mDueList.isEmpty()) {
            // Rows are built as one flat list: a header item, then one row per occurrence, with
            // due tasks first; the boolean on the header is true only for the due group.
            items.add(new ModuleHeaderItem(getTextManager().getStringById(R.string.pm_view_due_now_header), true));
            for(PMAssetOccurrenceModel item: mDueList) {
               items.add(new PMAssetOccurrenceItem(item));
            }
         }

         if(!mUpcomingList.isEmpty()) {
            items.add(new ModuleHeaderItem(getTextManager().getStringById(R.string.pm_view_upcoming_header), false));
            for(PMAssetOccurrenceModel item: mUpcomingList) {
               items.add(new PMAssetOccurrenceItem(item));
            }
         }

         viewHolder.setModules(items);
		}
	}

	/**
	 * Used by the view holder's click handlers to read the current asset.
	 */
	public CatAssetModel getEquipment() {
		return asset;
	}

	@Override
	public BaseViewHolder<ModuleModel<List<PMAssetEnrollmentStateResponse>>> initViewHolder() {
		View layout = findViewById(R.id.com_cat_root_view);
		viewHolder = new MaintenanceSummaryActivityViewHolder(layout);
		return viewHolder;
	}

	@Override
	public AnalyticsEnums.ScreenName getScreenId() {
		return AnalyticsEnums.ScreenName.PM_TASK_LIST_SCREEN;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// When the detail screen reports an update, this screen passes RESULT_OK on to its caller
		// and closes.
		if (requestCode == MaintenanceDetailActivity.requestCodeUpdate && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}

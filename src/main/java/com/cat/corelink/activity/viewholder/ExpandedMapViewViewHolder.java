package com.cat.corelink.activity.viewholder;

import android.view.ContextThemeWrapper;
import android.view.View;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.ExpandedMapViewActivity;
import com.cat.corelink.fragment.FragmentMap;
import com.cat.corelink.map.MapOptions;
import com.cat.corelink.model.cat.CatAssetModel;
import com.google.android.gms.maps.model.LatLng;

import common.ModuleUtils;
import o.BaseViewHolder;
import androidx.fragment.app.FragmentTransaction;
import o.AppUtils;
import common.MarkerMapper;

/**
 * Shows one asset on a full-screen map with share and collapse actions.
 */
public class ExpandedMapViewViewHolder extends BaseViewHolder<CatAssetModel> implements View.OnClickListener {

	@BindView(R.id.map_layout) public View mapLayout;
	@BindView(R.id.map) public View map;
	@BindView(R.id.share) public View share;
	@BindView(R.id.collapse) public View collapse;

    private FragmentMap mapFragment;
    private MarkerMapper markerDataMapper = CoreLinkApplication.getCoreLinkApplication().getMarkerDataMapper();
    private ExpandedMapViewActivity activity;

    public ExpandedMapViewViewHolder(View itemView) {
        super(itemView);
        // itemView must be inflated with a ContextThemeWrapper whose base context is an
        // ExpandedMapViewActivity. Any other context fails this cast.
        activity = (ExpandedMapViewActivity) ((ContextThemeWrapper) this.itemView.getContext()).getBaseContext();

        // data is read when the button is clicked, so the share uses the asset bound last.
        share.setOnClickListener(v -> ModuleUtils.onShareAssetLocationPressed(activity.getContext(), data));
        collapse.setOnClickListener(v -> activity.finish());
	}

    @Override
    public void bindData(CatAssetModel data) {
        super.bindData(data);

        initMapFragment();
    }

    public void initMapFragment() {

        // The map fragment is added only once. Later binds reuse it and only update the marker.
        if (mapFragment == null) {
            mapFragment = new FragmentMap.Builder(MapOptions.Mode.SINGLE_LOCATION).enableMyLocation(true).build();
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.map, mapFragment);
            // TRANSIT_FRAGMENT_OPEN
            fragmentTransaction.setTransition(4097);
            // Use commit allowing state loss
            fragmentTransaction.commitAllowingStateLoss();
        }

        mapLayout.setVisibility(View.VISIBLE);
        // subscription_level indexes SubscriptionLevel.values(), so it must lie between 0 and
        // values().length - 1.
        CatAssetModel.SubscriptionLevel currentSub = data == null ? CatAssetModel.SubscriptionLevel.UNCONNECTED
                : CatAssetModel.SubscriptionLevel.values()[data.subscription_level];
        LatLng latLng = data == null ? null : AppUtils.getValidLocation(data.latitude, data.longitude);

        // A null asset gives UNCONNECTED and no location, so mapAsset is only ever called with a
        // non-null asset.
        if (mapFragment != null && ((data != null && latLng != null) || currentSub != CatAssetModel.SubscriptionLevel.UNCONNECTED)) {
            mapFragment.setSingleMarkerData(markerDataMapper.mapAsset(data));
        }
    }

    @Override
    public void onClick(View view) {
    }
}

/*
 * Shows equipment locations as markers on a child map fragment, with a filter button whose badge
 * shows how many filters are active. onCreateView binds the filter views, gets the view model and
 * registers this fragment as its navigator, then reuses or adds the map and sets the marker
 * info-window click handler. onViewCreated relies on that view model: it observes the filter count
 * and asset list and then calls init. onResume asks the view model to refresh, and the navigator
 * callback opens the detail screen for a chosen asset.
 */
package com.cat.corelink.fragment.equipmentmap;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.cat.corelink.R;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.filters.FiltersActivity;
import com.cat.corelink.fragment.BaseFragment;
import com.cat.corelink.fragment.FragmentMap;
import com.cat.corelink.map.MapOptions;
import com.cat.corelink.model.cat.CatAssetModel;

import javax.inject.Inject;

import analytics.AnalyticsEnums;
import o.EquipmentNavigator;
import o.EquipmentViewModel;
import o.AppUtils;
import app.MapDefaults;
import o.ScreenTracked;

public class FragmentTelematicsEquipmentMap extends BaseFragment
        implements EquipmentNavigator, View.OnClickListener, ScreenTracked.Provider {
    /**
     * Filter views are bound in onCreateView. updateFilterBadge uses them, so it cannot run before
     * the layout is inflated.
     */
    private View filterButton;
    private TextView filterBadge;
    private TextView filterLabel;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Shared by the click handlers, observers and onResume. It is assigned in onCreateView, which
     * runs before any of them.
     */
    private EquipmentViewModel viewModel;
    /**
     * Looked up by container id first, so a map restored with the fragment is reused instead of a
     * second one being added.
     */
    private FragmentMap mapFragment;

    public static FragmentTelematicsEquipmentMap newInstance() {
        return new FragmentTelematicsEquipmentMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equipment_map, container, false);
        filterButton = view.findViewById(R.id.filter_button);
        filterBadge = view.findViewById(R.id.filter_badge);
        filterLabel = view.findViewById(R.id.filter_label);
        filterButton.setOnClickListener(this);
        // The view model is scoped to this fragment and built with the injected factory; when no
        // injector served this fragment the default factory builds it from the application.
        viewModel = (viewModelFactory != null
                ? new ViewModelProvider(this, viewModelFactory)
                : new ViewModelProvider(this)).get(EquipmentViewModel.class);
        viewModel.setNavigator(this);
        // Puts the badge in its empty, icon-only state before the filter count LiveData first
        // emits.
        updateFilterBadge(0);
        // After recreation the child manager has already restored the map, so the builder branch
        // runs only when no map exists yet.
        mapFragment = (FragmentMap) getChildFragmentManager().findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = new FragmentMap.Builder(MapOptions.MapViewType.MULTIPLE_LOCATIONS)
                    .enableMyLocation(true)
                    .defaultCameraPosition(MapDefaults.DEFAULT_LOCATION)
                    .build();
            mapFragment.setScreenNameForPerformanceMonitor("EQUIP_LIST_MAP");
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.map_container, mapFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Unlike commit, commitAllowingStateLoss does not throw if state was already saved,
            // but the change can then be lost when the fragment is restored.
            transaction.commitAllowingStateLoss();
        }
        // Every info-window click is tracked. Details open only when the marker resolves to an
        // asset that has a serial number. A reused map, restored without its listener, gets it too.
        mapFragment.setOnInfoWindowClickListener((marker) -> {
            viewModel.sdkFacade.trackEvent(AnalyticsEnums.AnalyticsEvent.MAP_PREVIEW_CLICK.name());
            CatAssetModel equipment = EquipmentViewModel.getAssetFromMarker(marker);
            if (equipment != null && equipment.serialNumber != null) {
                viewModel.getNavigator().openEquipmentDetails(equipment);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are not duplicated when it is recreated. init runs only after both are registered.
        viewModel.filterCount.observe(getViewLifecycleOwner(), count -> updateFilterBadge(count));
        viewModel.assets.observe(getViewLifecycleOwner(), catAssetModels -> mapFragment.setMarkerData(catAssetModels));
        viewModel.init();
    }

    /**
     * Resets the label text on every call, then picks one of two badge states. A count of 3 shows
     * "3" in white on the badge drawable, and the badge is enabled. A count of 0 or less shows the
     * filter icon glyph in black with no background, and the badge is disabled.
     */
    private void updateFilterBadge(int count) {
        filterLabel.setText(getTextManager().getStringById(R.string.general_filter_lbl));
        if (count > 0) {
            filterBadge.setTypeface(AppUtils.getFontRegular(getContext()));
            filterBadge.setText(String.valueOf(count));
            filterBadge.setTextColor(Color.WHITE);
            filterBadge.setBackgroundResource(R.drawable.pixman_badge_sat);
            filterBadge.setEnabled(true);
        } else {
            filterBadge.setTypeface(AppUtils.getFontAwesome(getContext()));
            filterBadge.setText(R.string.filter_icon);
            filterBadge.setTextColor(Color.BLACK);
            filterBadge.setBackground(null);
            filterBadge.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the filter button is handled. It opens the filters screen with the boolean extra
        // "isMap" set to true.
        if (v == filterButton) {
            Intent intent = new Intent(getContext(), FiltersActivity.class);
            intent.putExtra("isMap", true);
            startActivity(intent);
        }
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        // Returns null rather than a screen id.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including the return from the filters screen opened by
        // onClick.
        viewModel.refresh();
    }

    /**
     * Navigator callback used by the info-window handler through the view model.
     */
    @Override
    public void openEquipmentDetails(CatAssetModel equipment) {
        EquipmentDetailActivity.start(getContext(), equipment);
    }
}

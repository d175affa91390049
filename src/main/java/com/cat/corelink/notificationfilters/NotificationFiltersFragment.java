/*
 * Builds the main filter list: two titled sections with a fixed set of presets, each row showing a
 * label, a summary subtitle, and either a checkmark or a clear button. The rows are rebuilt from
 * the shared view model each time it publishes a state. Taps on a row or on its clear button go
 * back to the view model. The host activity's footer button clears all filters and is shown only
 * while the filter manager reports an active filter.
 */
package com.cat.corelink.notificationfilters;

import android.text.TextUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cat.corelink.R;
import com.cat.corelink.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import analytics.AnalyticsEnums;
import o.AppUtils;
import common.FilterManager;
import o.FilterItemBinding;
import o.FilterPreset;
import app.FilterStateRegistry;
import o.NotificationFilterViewModel;
import o.NotificationFiltersActivityBinding;
import o.NotificationFiltersBinding;
import o.SectionHeaderBinding;
import androidx.lifecycle.ViewModelProvider;

public class NotificationFiltersFragment extends BaseFragment {

    public static final String TAG = NotificationFiltersFragment.class.getSimpleName();

    private NotificationFiltersBinding binding;
    private NotificationFilterViewModel viewModel;

    public static NotificationFiltersFragment newInstance() {
        return new NotificationFiltersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = NotificationFiltersBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(NotificationFilterViewModel.class);
        // Each emission clears the list and rebuilds every row, so the rows always match the
        // latest state.
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            binding.filterList.removeAllViews();

            // The order here sets the screen layout: an asset section with favorite and near-me,
            // then a type section with utilization, fuel and fault codes.
            addSectionHeader(R.string.notif_filter_by_asset_header);
            addFilterRow(state.getStateForFilter(FilterPreset.FAVORITE_ASSET));
            addFilterRow(state.getStateForFilter(FilterPreset.ASSETS_NEAR_ME));
            addSectionHeader(R.string.notif_filter_by_type_header);
            addFilterRow(state.getStateForFilter(FilterPreset.LOW_UTILIZATION));
            addFilterRow(state.getStateForFilter(FilterPreset.LOW_FUEL_LEVEL));
            addFilterRow(state.getStateForFilter(FilterPreset.FAULT_CODES));

            ((NotificationFiltersActivity)requireActivity()).getViewDataBinding().footer.actionButton.setVisibility(FilterManager.getInstance().getState().hasActiveFilters() ? View.VISIBLE : View.INVISIBLE);
        });

        ((NotificationFiltersActivity)requireActivity()).getViewDataBinding().footer.actionButton.setText(getTextManager().getStringById(R.string.general_clear_all_lbl));
        ((NotificationFiltersActivity)requireActivity()).getViewDataBinding().footer.actionButton.setOnClickListener(v -> {
            // Clears every filter through the view model; the rows change when its new state is
            // published.
            viewModel.resetFilters();
        });
    }

    /**
     * The inflated header is not attached to the root, so it can be added to the list container.
     */
    private void addSectionHeader(int resId) {
        SectionHeaderBinding headerBinding = SectionHeaderBinding.inflate(getLayoutInflater(), binding.getRoot(), false);
        headerBinding.headerText.setText(getTextManager().getStringById(resId));
        binding.filterList.addView(headerBinding.getRoot());
    }

    /**
     * Builds one row from a preset's state and appends it to the list, so rows appear in the order
     * this method is called.
     */
    private void addFilterRow(FilterStateRegistry.FilterState filterState) {
        FilterPreset filter = filterState.getFilter();
        FilterItemBinding filterItemBinding = FilterItemBinding.inflate(getLayoutInflater(), binding.getRoot(), false);
        filterItemBinding.labelView.setText(AppUtils.capitalize(getTextManager().getStringById(filter.getLabelResId())));

        String subtitleText;
        List<String> selectedLabels = new ArrayList<>();
        for (FilterPreset.FilterValue option : filterState.getSelectedOptions()) {
            // Options whose label resource is 0 have no text, so they are left out of the joined
            // summary.
            if (option.getLabelResId() != 0)
                selectedLabels.add(getTextManager().getStringById(option.getLabelResId()));
        }

        // The subtitle is chosen per preset: near-me shows a distance, fault codes show an all,
        // any or none summary, and other presets list the selected option labels.
        switch (filterState.getFilter()) {
            case ASSETS_NEAR_ME:
                // The value is the distance in meters; null means no distance is set, which shows
                // the any-distance label.
                Integer distance = (Integer) filterState.getValue();
                if (distance != null) {
                    int displayDistance;
                    String label;
                    if (getBaseActivity().getUserPreferences().getUseMetricUnitsEnabled()) {
                        // Integer division drops the remainder, so 2500 m shows as 2 km and 999 m
                        // shows as 0 km.
                        displayDistance = distance / 1000;
                        label = getTextManager().getStringById(R.string.general_km_abbr);
                    }
                    else {
                        // Miles are rounded to the nearest whole number before display.
                        displayDistance = (int) Math.round(AppUtils.convertMetersToMiles(distance));
                        label = getTextManager().getStringById(R.string.general_mi_abbr);
                    }

                    // Produces text such as "2 km", with the digits formatted for the default
                    // locale.
                    subtitleText = String.format(Locale.getDefault(), "%d %s", displayDistance, label);
                }
                else {
                    subtitleText = getTextManager().getStringById(R.string.filter_any_distance_lbl);
                }
                break;
            case FAULT_CODES:
                // Checks run in this order: inactive shows the all label, every option selected
                // shows any fault, every option deselected shows none, and a partial selection
                // lists the labels.
                if (!filterState.isFilterActive())
                    subtitleText = getTextManager().getStringById(R.string.general_all_label);
                else if (filterState.areAllOptionsSelected())
                    subtitleText = getTextManager().getStringById(R.string.filter_any_fault_lbl);
                else if (filterState.areAllOptionsDeselected())
                    subtitleText = getTextManager().getStringById(R.string.general_none_label);
                else
                    subtitleText = TextUtils.join(", ", selectedLabels);
                break;
            default:
                // When nothing with a label is selected, the join gives an empty string, and the
                // subtitle is hidden below.
                subtitleText = TextUtils.join(", ", selectedLabels);
                break;
        }

        // Empty or null text hides the subtitle entirely, so the row is not left with a blank
        // second line.
        if (!TextUtils.isEmpty(subtitleText)) {
            filterItemBinding.subtitleView.setVisibility(View.VISIBLE);
            filterItemBinding.subtitleView.setText(AppUtils.capitalize(subtitleText));
        }
        else {
            filterItemBinding.subtitleView.setVisibility(View.GONE);
        }

        ImageView checkmarkImageView = filterItemBinding.checkIcon;
        checkmarkImageView.setVisibility(View.VISIBLE);
        // A checkmark appears only for active single-option presets; active multi-option presets
        // show the clear button instead.
        if (!filterState.getFilter().hasMultipleOptions() && filterState.isFilterActive()) {
            checkmarkImageView.setImageResource(R.drawable.ic_checkmark);
        }
        else {
            checkmarkImageView.setImageResource(0);
        }

        TextView resetBtn = filterItemBinding.resetButton;
        resetBtn.setText(getTextManager().getStringById(R.string.general_clear_lbl));
        if (filterState.getFilter().hasMultipleOptions() && filterState.isFilterActive()) {
            resetBtn.setVisibility(View.VISIBLE);
        } else {
            resetBtn.setVisibility(View.GONE);
        }

        // A row tap asks the view model to open or toggle the preset. The clear button resets just
        // this preset.
        filterItemBinding.rowView.setOnClickListener(v -> viewModel.onFilterPressed(filter));
        filterItemBinding.resetButton.setOnClickListener(v -> viewModel.onResetFilterPressed(filter));

        binding.filterList.addView(filterItemBinding.getRoot());
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.NOTIFS_FILTER_SCREEN;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding with the view; the observer is tied to the view lifecycle, so it does
        // not rebuild rows afterwards.
        binding = null;
    }
}

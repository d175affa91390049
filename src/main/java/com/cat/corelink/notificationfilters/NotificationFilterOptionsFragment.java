/*
 * Shows the options of one filter preset as rows with check icons, lets the user toggle them, and
 * lets the user reset the preset. The preset is passed in a serialized argument. Each time the
 * activity-scoped view model publishes a state, the rows are rebuilt from that preset's state. The
 * host activity's shared footer button is shown only while some option is active. Row taps are
 * passed to the view model, so the rows change only when it publishes again. The footer button
 * resets the preset through the filter manager.
 */
package com.cat.corelink.notificationfilters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cat.corelink.R;
import com.cat.corelink.fragment.BaseFragment;

import analytics.AnalyticsEnums;
import common.FilterManager;
import o.FilterItemBinding;
import o.FilterPreset;
import o.NotificationFilterOptionsBinding;
import app.FilterStateRegistry;
import o.NotificationFilterViewModel;
import o.NotificationFiltersActivityBinding;
import o.AppUtils;
import androidx.lifecycle.ViewModelProvider;

public class NotificationFilterOptionsFragment extends BaseFragment {

    private final static String ARG_FILTER = "ARG_FILTER";

    public static final String TAG =  NotificationFilterOptionsFragment.class.getSimpleName();

    private NotificationFilterOptionsBinding binding;
    private NotificationFilterViewModel viewModel;
    FilterStateRegistry.FilterState currentState;

    /**
     * The preset is kept in the fragment arguments, so it is still present when Android recreates
     * the fragment.
     */
    public static NotificationFilterOptionsFragment newInstance(FilterPreset filter) {
        NotificationFilterOptionsFragment fragment = new NotificationFilterOptionsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FILTER, filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = NotificationFilterOptionsBinding.inflate(inflater, container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoping to the activity gives this fragment the same view model as the activity and the
        // list fragment, so they all see the same state.
        viewModel = new ViewModelProvider(requireActivity()).get(NotificationFilterViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), filterStateManager -> {
            // The preset is read back from the arguments on every emission and used to pick its
            // state out of the shared registry.
            FilterPreset filter = (FilterPreset) getArguments().getSerializable(ARG_FILTER);
            FilterStateRegistry.FilterState filterState = filterStateManager.getStateForFilter(filter);

            currentState = filterState;
            // Clearing first stops each new emission from adding rows below the old ones.
            binding.optionList.removeAllViews();
            for (FilterPreset.FilterValue filterOption : filterState.getFilter().getOptions()) {
                FilterItemBinding optionItemBinding = FilterItemBinding.inflate(getLayoutInflater(), binding.getRoot(), false);
                optionItemBinding.labelView.setText(AppUtils.capitalize(getTextManager().getStringById(filterOption.getLabelResId())));
                optionItemBinding.subtitleView.setVisibility(View.GONE);

                ImageView checkmarkImageView = optionItemBinding.checkIcon;
                boolean selected = filterState.isOptionSelected(filterOption);
                // The icon always stays VISIBLE so it keeps its space; only its image changes with
                // selection.
                checkmarkImageView.setVisibility(View.VISIBLE);
                if (selected) {
                    checkmarkImageView.setImageResource(R.drawable.ic_checkmark);
                }
                else {
                    // Resource id 0 clears the image, so an unselected row shows an empty slot
                    // where the checkmark would be.
                    checkmarkImageView.setImageResource(0);
                }
                    // The listener captures this emission's state; a tap sends the preset and the
                    // tapped option to the view model.
                    optionItemBinding.rowView.setOnClickListener(view1 -> viewModel.onFilterOptionPressed(filterState.getFilter(), filterOption));
                    binding.optionList.addView(optionItemBinding.getRoot());
            }

            ((NotificationFiltersActivity)getActivity()).getViewDataBinding().footer.actionButton.setVisibility(currentState.getActiveOptions().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        });

        ((NotificationFiltersActivity)getActivity()).getViewDataBinding().footer.actionButton.setText(getTextManager().getStringById(R.string.general_reset_btn));
        ((NotificationFiltersActivity)getActivity()).getViewDataBinding().footer.actionButton.setOnClickListener(v -> {
            // Resets only the preset this fragment was opened for, read again from the arguments.
            FilterManager.getInstance().resetFilter((FilterPreset) getArguments().getSerializable(ARG_FILTER));
        });
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.NOTIFS_FILTER_OPTION_SCREEN;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone, so the binding is dropped; the state observer is tied to the view
        // lifecycle and does not run after this.
        binding = null;
    }
}

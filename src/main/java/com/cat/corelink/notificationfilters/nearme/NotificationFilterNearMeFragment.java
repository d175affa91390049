/*
 * Shows the near-me distance filter inside the notification filters screen. It binds a
 * DistanceViewModel shared with the host activity to the layout and labels distances in kilometres
 * or miles from the user's metric preference. As the view model's maximum distance changes, it
 * switches between a seek bar and a no-distance message. Observers are registered before
 * viewModel.init, so values published during init reach the view.
 */
package com.cat.corelink.notificationfilters.nearme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.fragment.BaseFragment;
import com.cat.corelink.notificationfilters.NotificationFiltersActivity;

import java.text.NumberFormat;
import java.util.Locale;

import o.ActivityNotificationFiltersBinding;
import common.FilterManager;
import o.TitleBottomBinding;
import o.DistanceViewModel;
import analytics.AnalyticsEnums;
import androidx.lifecycle.ViewModelProvider;

public class NotificationFilterNearMeFragment extends BaseFragment {
    public static final String TAG = NotificationFilterNearMeFragment.class.getSimpleName();

    private final FilterManager filterManager = FilterManager.getInstance();
    /**
     * Set in onCreateView and read in onViewCreated, which the fragment lifecycle runs afterwards.
     */
    private TitleBottomBinding binding;

    public static NotificationFilterNearMeFragment newInstance()  {
        return new NotificationFilterNearMeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TitleBottomBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoping the provider to the activity returns the same DistanceViewModel to every caller
        // under this activity, so the selection outlives this fragment.
        DistanceViewModel viewModel = new ViewModelProvider(requireActivity())
                .get(DistanceViewModel.class);
        viewModel.setNavigator(this);
        binding.setViewModel(viewModel);
        // Without a lifecycle owner, LiveData expressions bound in the layout would not update the
        // views.
        binding.setLifecycleOwner(getViewLifecycleOwner());

       String unitLabel = getBaseActivity().getUserPreferences().getUseMetricUnitsEnabled() ?
               getTextManager().getStringById(R.string.general_km_abbr) :
               getTextManager().getStringById(R.string.general_mi_abbr);
       binding.distanceUnitLabel.setText(unitLabel);

       viewModel.getMaxDistance().observe(getViewLifecycleOwner(), maxDistance -> {
           // A negative maximum hides the slider entirely; zero still shows it, with 0 as the seek
           // bar's only position.
           if (maxDistance >= 0) {
               binding.distanceLayout.setVisibility(View.VISIBLE);
               binding.distanceSeekBar.setMax(maxDistance);
               binding.noDistanceLabel.setVisibility(View.GONE);
               binding.noDistanceDetail.setVisibility(View.GONE);
           } else {
               binding.distanceLayout.setVisibility(View.GONE);
               binding.noDistanceLabel.setVisibility(View.VISIBLE);
               binding.noDistanceDetail.setVisibility(View.VISIBLE);
           }
        });

       // Formatted with the device locale, so 1500 shows as "1,500" in a US locale and "1.500" in
       // a German one.
       viewModel.getSelectedDistance().observe(getViewLifecycleOwner(),
               distanceValue -> binding.selectedDistanceLabel
                                       .setText(NumberFormat.getInstance(Locale.getDefault()).format(distanceValue)));

        // The cast requires the host to be NotificationFiltersActivity; any other host throws
        // ClassCastException here.
        ActivityNotificationFiltersBinding notifFiltersBinding =
                (ActivityNotificationFiltersBinding)((NotificationFiltersActivity)requireActivity()).getViewDataBinding();

        // Hidden in the activity's header while this filter is shown
        notifFiltersBinding.header.headerAction.setVisibility(View.INVISIBLE);

        viewModel.init(filterManager);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.FILTER_OPTIONS_SCREEN;
    }
}

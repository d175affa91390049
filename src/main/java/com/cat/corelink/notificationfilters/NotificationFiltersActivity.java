/*
 * Hosts the notification filter screens in one container, starting with the list of filter presets
 * and swapping in an options screen when a preset is chosen. The activity registers itself as the
 * view model's navigator, so the view model calls navigateToFilterOptions. The activity gives the
 * view model the notifications from user preferences and shows the live result count on the
 * results button. The back stack decides what back does: above the root it returns to the list,
 * and at the root it clears all filters and closes.
 */
package com.cat.corelink.notificationfilters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.notificationfilters.nearme.NotificationFilterNearMeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import analytics.AnalyticsEnums;
import o.AppUtils;
import common.FilterManager;
import o.ActivityToolbar;
import o.FilterPreset;
import o.FilterNavigator;
import o.NotificationFilterViewModel;
import o.NotificationFiltersActivityBinding;
import androidx.lifecycle.ViewModelProvider;

public class NotificationFiltersActivity extends BaseMVVMActivity<NotificationFiltersActivityBinding, NotificationFilterViewModel> implements FilterNavigator {

    private NotificationFilterViewModel viewModel;
    private NotificationFiltersActivityBinding binding;

    /**
     * The intent carries no extras, so onCreate loads the notifications from user preferences.
     */
    public static void start(Context context, List<ITimestampedResource> notifications) {
        Intent intent = new Intent(context, NotificationFiltersActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        // viewModel is assigned only in getViewModel, so this line relies on that method having
        // run during super.onCreate.
        viewModel.setNavigator(this);

        // Falls back to an empty list when preferences or their notifications are null, so the
        // view model is never given null.
        List<ITimestampedResource> notifications = (getUserPreferences() != null && getUserPreferences().getNotifications() != null) ? getUserPreferences().getNotifications() : new ArrayList<>();

        viewModel.setNotifications(notifications);

        setHeader(R.string.notif_header_title, false);

        // The root list is also put on the back stack, so at the root the stack holds one entry;
        // onBackPressed relies on that count.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.contentContainer.getId(), NotificationFiltersFragment.newInstance(), NotificationFiltersFragment.TAG)
                .addToBackStack(NotificationFiltersFragment.TAG)
                .commit();

        // Each new count is formatted into the localized results label, using the default locale
        // for the number.
        viewModel.getFilterResultsCount().observe(this, count -> binding.resultsButton.setText(String.format(Locale.getDefault(), getTextManager().getStringById(R.string.filter_results_btn), count)));

        binding.resultsButton.setOnClickListener(v -> {
            trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_OPTIONS_SEE_RESULT);
            // Leaving through the results button keeps the chosen filters, unlike back at the
            // root, which clears them.
            finish();
        });
        binding.footer.actionButton.setTextSize(13);
        binding.footer.actionButton.setTypeface(AppUtils.getFontLight(this));
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_filters;
    }

    @Override
    public void navigateToFilterOptions(FilterPreset filter) {
        setHeader(filter.getLabelResId(), true);

        // Only the near-me preset has its own screen. Every other preset opens the generic options
        // fragment with the preset as its argument.
        if (filter == FilterPreset.ASSETS_NEAR_ME) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.animator.fragment_open_enter,
                            R.animator.fragment_close_exit
                    )
                    .replace(binding.contentContainer.getId(), NotificationFilterNearMeFragment.newInstance(), NotificationFilterNearMeFragment.TAG)
                    .addToBackStack(NotificationFilterNearMeFragment.TAG)
                    .commit();
        }
        else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.animator.fragment_open_enter,
                            R.animator.fragment_close_exit
                    )
                    .replace(binding.contentContainer.getId(), NotificationFilterOptionsFragment.newInstance(filter), NotificationFilterOptionsFragment.TAG)
                    .addToBackStack(NotificationFilterOptionsFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // More than one entry means an options screen sits above the root list. For example, list
        // plus options gives 2, so back pops to the list and restores the main title. With only
        // the list, the count is 1, so all filters are cleared and the activity closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_OPTIONS_CLOSE);
            setHeader(R.string.notif_header_title, false);
            getSupportFragmentManager().popBackStack();
        }
        else {
            FilterManager.getInstance().resetFilters();
            finish();
        }
    }

    @Override
    public NotificationFilterViewModel getViewModel() {
        // The provider returns the same instance for this activity each time, and the fragments
        // get it the same way through requireActivity.
        viewModel = new ViewModelProvider(this).get(NotificationFilterViewModel.class);
        return viewModel;
    }

    /**
     * With back true, the toolbar switches to the minimal back style and shows its left button.
     * With back false, it only hides that button and leaves the header type as it was.
     */
    private void setHeader(int titleResId, boolean back) {
        ActivityToolbar headerView = getPresenter().header();

        if (back) {
            headerView.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
            headerView.leftButton().setVisibility(View.VISIBLE);
        }
        else {
            headerView.leftButton().setVisibility(View.GONE);
        }

        headerView.setTitle(getTextManager().getStringById(titleResId));
    }
}

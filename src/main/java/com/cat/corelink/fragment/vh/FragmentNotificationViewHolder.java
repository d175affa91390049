/*
 * Drives the notifications screen by showing notifications from the shared FilterManager singleton
 * in a RecyclerView. It also toggles an empty-state panel whose message depends on the user's
 * preferences, styles the filter button from the count of active filters, and labels a seven-day
 * date range. The constructor sets up the list, banner, filter button and date label once.
 * setAdapter must run before bindData or onResume, because bindData skips the list while adapter
 * is null and onResume calls the adapter directly. Both bindData and onResume re-apply the current
 * filters to the held data, so calling onResume after filters change refreshes the list without
 * new data.
 */
package com.cat.corelink.fragment.vh;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.notificationfilters.NotificationFiltersActivity;
import com.cat.corelink.views.SwipeRefreshListView;

import java.util.Collections;
import java.util.List;

import o.BaseViewHolder;
import o.AppUtils;
import common.FilterManager;
import common.NotificationsAdapter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class FragmentNotificationViewHolder extends BaseViewHolder<List<ITimestampedResource>> {

    @BindView(R.id.refresh_view)
    public SwipeRefreshListView swipeRefreshLayout;

    @BindView(R.id.notifs_list)
    public RecyclerView notifsListView;

    @BindView(R.id.no_elements_in_list)
    public LinearLayout noElemsLayout;

    @BindView(R.id.banner)
    public TextView banner;

    @BindView(R.id.empty_notificaitons_description_text)
    public TextView emptyNotificationsDescriptionText;

    @BindView(R.id.notification_filters_container)
    public View filtersButton;

    @BindView(R.id.notification_filters_button_count)
    public TextView filterButtonCount;

    @BindView(R.id.notification_filters_button_text)
    public TextView filterButtonText;

    /**
     * Null until setAdapter is called; bindData checks for that and onResume does not.
     */
    public NotificationsAdapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * The view fields are already bound when super returns, since they are used straight away
     * below.
     */
    public FragmentNotificationViewHolder(View itemView) {
        super(itemView);
        BaseActivity activity = (BaseActivity) itemView.getContext();
        layoutManager = new LinearLayoutManager(activity);
        notifsListView.setLayoutManager(layoutManager);
        BaseActivity activity2 = (BaseActivity) this.itemView.getContext();
        if(activity2!=null) {
            activity2.updateBanner(this.banner);
        }
        // Gives the filter button its starting look before any data is bound.
        updateFilterButton(FilterManager.getInstance().getState().getActiveFilterStates().size());

        // set the correct time range label (six days ago to current date)
        View dateRangeLabel = findViewById(R.id.date_range_label);
        TextView dateRangeContent = (TextView) dateRangeLabel.findViewById(R.id.date_range_content);
        // Today in UTC and six days before it span seven days inclusive; if today is day 10 of a
        // month, the range starts at day 4.
        DateTime today = DateTime.now(DateTimeZone.UTC);
        DateTime sevenDaysAgo = today.minusDays(6);
        // The localized prefix is followed by two %s slots, filled with the start and end dates.
        String weekOf = activity2.getTextManager().getStringById(R.string.general_week_of_lbl) + " %s - %s";
        // Each end is cut to month/day and then localized, and the whole label is formatted with a
        // language-only locale.
        dateRangeContent.setText(String.format(AppUtils.getLocaleByLanguageOnly(), weekOf, AppUtils.getLocalizedMonthAndDate(sevenDaysAgo.toString("MM/dd")), AppUtils.getLocalizedMonthAndDate(today.toString("MM/dd"))));
    }

    @Override
    public void bindData(List<ITimestampedResource> data) {
        super.bindData(data);
        // Stops the pull-to-refresh spinner whatever happens next, including the early return.
        swipeRefreshLayout.setRefreshing(false);

        // Without an adapter the data is kept, but the list, filter button, empty state and click
        // listener are left untouched.
        if (adapter == null) {
            return;
        }
        List<ITimestampedResource> notifications;
        if(getData() != null)
            notifications = FilterManager.getInstance().filterNotifications(getData());
        else
            notifications = Collections.EMPTY_LIST;
        // When the filters remove every item, the adapter keeps whatever list it showed before.
        if (notifications.size() > 0) {
            adapter.setNotificationsList(notifications);
        }
        updateFilterButton(FilterManager.getInstance().getState().getActiveFilterStates().size());
        // The empty panel depends on the unfiltered data, so a list that the filters hide entirely
        // does not show it.
        updateEmptyState(this.data == null || this.data.size() == 0);

        // The listener is set again on each bind so that the filter screen opens with the latest
        // data.
        filtersButton.setOnClickListener(view -> NotificationFiltersActivity.start(context, getData()));
    }

    /**
     * Unlike bindData, this always hands the filtered list to the adapter, even when it is empty.
     */
    public void onResume() {
        List<ITimestampedResource> notifications;
        if(getData() != null)
            notifications = FilterManager.getInstance().filterNotifications(getData());
        else
            notifications = Collections.EMPTY_LIST;
        adapter.setNotificationsList(notifications);
        updateFilterButton(FilterManager.getInstance().getState().getActiveFilterStates().size());
        updateEmptyState(data == null || data.size() == 0);
    }

    private void updateEmptyState(boolean empty) {
        int resId;
        if (!empty) {
            noElemsLayout.setVisibility(View.GONE);
        } else {
            noElemsLayout.setVisibility(View.VISIBLE);
            BaseActivity activity = (BaseActivity) context;
            CatUserModel user = (CatUserModel) activity.getUserManager().getUserData();
            // The favorites message is chosen only when push-for-favorites-only is set and no
            // favorite assets exist; a null user or null preferences falls back to the general
            // message.
            if(user != null && user.getNotificationPreferences() != null &&
                    user	.getNotificationPreferences().pushForFavoritesOnly &&
                    activity.getAssetManager().getFavoriteAssetCount() == 0) {
                resId = R.string.no_notifications_favorites_error_msg;
            } else
                resId = R.string.no_notifications_error_msg;
            emptyNotificationsDescriptionText.setText(activity.getTextManager().getStringById(resId));
        }
    }

    public void setAdapter(NotificationsAdapter adapter) {
        this.adapter = adapter;
        notifsListView.setAdapter(adapter);
    }

    private void updateFilterButton(int numActiveFilters) {
        filterButtonText.setText(this.getTextManager().getStringById(R.string.general_filter_lbl));
        // With active filters the count shows as white text on a filled circle and is enabled;
        // otherwise an icon glyph in the icon font shows in black with no background and is
        // disabled.
        if (FilterManager.getInstance().getState().hasActiveFilters()) {
            filterButtonCount.setTypeface(AppUtils.getFontRegular(context));
            filterButtonCount.setText(String.valueOf(numActiveFilters));
            filterButtonCount.setTextColor(Color.WHITE);
            filterButtonCount.setBackgroundResource(R.drawable.filters_circle_whole);
            filterButtonCount.setEnabled(true);
        } else { // no filters
            filterButtonCount.setTypeface(AppUtils.getFontAwesome(context));
            filterButtonCount.setText(R.string.filter_icon);
            filterButtonCount.setTextColor(Color.BLACK);
            filterButtonCount.setBackground(null);
            filterButtonCount.setEnabled(false);
        }
    }
}

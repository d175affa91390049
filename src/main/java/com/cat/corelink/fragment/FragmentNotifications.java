/*
 * Loads, filters, caches and displays the user's equipment notifications, and reloads them on a
 * pull-to-refresh, on a matching broadcast, or on resume when nothing has been bound yet. Every
 * load goes through loadNotifications, which picks demo data, no data for eCustomer users, a live
 * API call, or the cached list when offline. Demo and API results both arrive in
 * notificationsCallback, which keeps only notifications from the last seven days for subscribed
 * equipment. It then stores them in user preferences as the offline cache and binds them to the
 * view holder. The refreshRequested flag is shared state that decides whether the swipe spinner or
 * a modal progress dialog shows progress.
 */
package com.cat.corelink.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.demomode.agent.DemoUserAgentImpl;
import com.cat.corelink.demomode.providers.NotifProviderImpl;
import com.cat.corelink.fragment.vh.FragmentNotificationViewHolder;
import com.cat.corelink.http.task.catapi.CatNotificationsTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.notifications.CatNotificationResult;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEnums;
import common.NotificationsAdapter;
import common.FilterManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * The notifications fragment class.
 */
public class FragmentNotifications extends BaseFragment {

    private FragmentNotificationViewHolder viewHolder;
    private View rootView;
    /**
     * True only while a pull-to-refresh load is running; it is set in onRefresh and set back to
     * false by onStart, onSuccess and the eCustomer and offline branches of loadNotifications.
     */
    private boolean refreshRequested;

    /**
     * Registered in onStart and unregistered in onStop, so broadcasts reload the list only while
     * the fragment is started.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String notificationAlert = "notification_alert";
            // Broadcasts on the filter's action that lack this extra are ignored.
            if (intent.hasExtra(notificationAlert)) {
                loadNotifications();
            }
        }
    };

    /**
     * Receives both demo and API results, so both pass through the same entitlement and date
     * filtering.
     */
    private IApiTask.Callback<List<ITimestampedResource>> notificationsCallback =
            new IApiTask.Callback<List<ITimestampedResource>>() {
                @Override
                public void onSuccess(List<ITimestampedResource> notifications) {
                    List<ITimestampedResource> entitledNotifications = new ArrayList<>();

                    // On a null or empty result the kept list stays empty, so an empty list is
                    // cached and shown rather than null.
                    if (notifications != null && !notifications.isEmpty()) {
                        // Keep only notifications for subscribed equipment
                        List<CatAssetModel> equipments = ((BaseActivity) getActivity())
                            .getUserManager().getEquipmentList();
                        List<String> entitledSerialNumbers = new ArrayList<>();
                        if (equipments != null) {
                            for (CatAssetModel item : equipments) {
                                // A serial counts as entitled only when it is non-null and its
                                // subscription level is above zero; a serial seen twice is added
                                // twice, which does not change the contains check below.
                                if (item.serialNumber != null && item.subscription_level > 0) {
                                    entitledSerialNumbers.add(item.serialNumber);
                                }
                            }
                            // Date filtering happens only when an equipment list exists; with a
                            // null equipment list nothing is kept at all.
                            notifications = getNotificationsInDateRange(notifications);

                            for (ITimestampedResource item : notifications) {
                                // Each item is cast, so the result list must hold only
                                // CatNotificationResult objects.
                                CatNotificationResult notification = (CatNotificationResult) item;
                                if (entitledSerialNumbers.contains(notification.serial_number)) {
                                    entitledNotifications.add(item);
                                }
                            }
                        }
                    }

                    // The stored list is what the offline branch of loadNotifications reads back
                    // later.
                    if (getActivity() != null) {
                        ((CatCoreLinkActivity) getActivity()).getUserPreferences()
                            .setNotifications(entitledNotifications);
                    }
                    refreshRequested = false;
                    // Stops the swipe spinner whether or not this load came from a
                    // pull-to-refresh.
                    viewHolder.swipeRefreshLayout.setRefreshing(refreshRequested);
                    viewHolder.bindData(entitledNotifications);
                    hideProgressDialog();
                    ((CatCoreLinkActivity) getActivity()).onHasSeenNotifications();
                }

                @Override
                public void onFailure(Object reason) {
                    hideProgressDialog();
                    CatCoreLinkActivity activity = (CatCoreLinkActivity) getActivity();
                    if (activity != null) {
                        // On failure the cache is cleared and an empty list is bound, so a later
                        // offline load binds null from preferences.
                        activity.getUserPreferences().setNotifications(null);
                        activity.onHasSeenNotifications();
                    }
                    viewHolder.bindData(new ArrayList<ITimestampedResource>());
                }
            };

    /**
     * Creates an instance of the notifications fragment.
     *
     * @return the new fragment
     */
    public static FragmentNotifications newInstance() {
        FragmentNotifications fragment = new FragmentNotifications();
        // Arguments are an empty Bundle; the fragment reads no arguments.
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        viewHolder = new FragmentNotificationViewHolder(rootView);
        viewHolder.setAdapter(new NotificationsAdapter(getActivity()));
        viewHolder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline refresh is blocked outside demo mode, because demo data needs no
                // network; the spinner is stopped so it does not keep spinning.
                if (!isOnline() && !CoreLinkApplication.isDemoMode) {
                    ((BaseActivity) getActivity()).showFeatureNotAvailableOffline(
                        getTextManager().getStringById(
                            R.string.general_offline_refresh_msg));
                    viewHolder.swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // Setting the flag first makes loadNotifications show the swipe spinner and skip
                // the modal progress dialog.
                refreshRequested = true;
                loadNotifications();
            }
        });
        return rootView;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.NOTIFICATIONS_SCREEN;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CatCoreLinkActivity) getActivity()).onHasSeenNotifications();
        // Loads only when nothing has been bound yet; otherwise the bound data is kept and the
        // view holder just resumes.
        if (viewHolder.getData() == null) {
            loadNotifications();
        } else {
            viewHolder.onResume();
        }
        // The banner is hidden only when the app is online and not in demo mode, for example it
        // shows when offline or in demo mode.
        viewHolder.banner.setVisibility(!CoreLinkApplication.isDemoMode && isOnline() ? View.GONE
            : View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        refreshRequested = false;
        viewHolder.swipeRefreshLayout.setRefreshing(refreshRequested);
        getActivity().registerReceiver(notificationReceiver, new IntentFilter("notification_filter"));
    }

    @Override
    public void onStop() {
        getActivity().unregisterReceiver(notificationReceiver);
        hideProgressDialog();
        super.onStop();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // refresh the activity title
        CatCoreLinkActivity activity = (CatCoreLinkActivity) getActivity();

        activity.setFragmentTitle(getTextManager().getStringById(R.string.general_notifications_lbl), true);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CatCoreLinkActivity activity = ((CatCoreLinkActivity) getActivity());

        activity.setFragmentTitle(getTextManager().getStringById(R.string.general_notifications_lbl), true);
    }

    /**
     * Chooses one data source per call; only the online branch is asynchronous, while the demo
     * branch calls onSuccess directly and the other two bind data at once.
     */
    private void loadNotifications() {
        final CatCoreLinkActivity activity = ((CatCoreLinkActivity) getActivity());
        viewHolder.swipeRefreshLayout.setRefreshing(refreshRequested);
        // Demo Notifications
        if (CoreLinkApplication.isDemoMode) {
            // Demo data is fetched synchronously and copied into a new list before the shared
            // success path filters it.
            NotifProviderImpl notifProvider = new NotifProviderImpl(activity, new DemoUserAgentImpl(activity));
            CatNotificationsTask.CatNotificationResponse notifResponse = notifProvider.get();
            notificationsCallback.onSuccess(new ArrayList<>(notifResponse.notifications));
        } else if (((BaseActivity) getActivity()).getUserManager() != null &&
            ((CatUserModel) (((BaseActivity) getActivity()).getUserManager().getUserData())).level
                == CatUserModel.UserType.ECUSTOMER.ordinal()) {
            // No notifications are loaded for eCustomer users
            refreshRequested = false;
            // eCustomer users get null bound and no request, and the spinner is cleared because no
            // callback will arrive to clear it.
            viewHolder.swipeRefreshLayout.setRefreshing(refreshRequested);
            viewHolder.bindData(null);
        } else {
            if (activity.isOnline()) {
                if (!refreshRequested) {
                    // A modal dialog is shown only for loads not started by a swipe, so the two
                    // progress indicators never appear together.
                    showProgressDialog("", null);
                }
                // The request is limited to the fault code levels currently selected in
                // FilterManager.
                activity.getApiFacade().getNotifications(
                        FilterManager.getInstance().getFilteredFaultCodeLevels(), notificationsCallback);
            } else {
                refreshRequested = false;
                viewHolder.swipeRefreshLayout.setRefreshing(refreshRequested);
                // Offline, the list cached by the last successful load is shown and also drives
                // the new-notifications count.
                List<ITimestampedResource> notifications = ((CatCoreLinkActivity) getActivity()).getUserPreferences()
                        .getNotifications();
                viewHolder.bindData(notifications);
                activity.setNewNotificationsCount(notifications);
            }
        }
    }

    /**
     * Gets a list of notifications within the current date range.
     *
     * @param input - list of notifications.
     * @return filtered list of notifications.
     */
    protected List<ITimestampedResource> getNotificationsInDateRange(List<ITimestampedResource> input) {

        List<ITimestampedResource> output = new ArrayList<>();
        //Display past 7 days notifications
        LocalDate sevenDaysAgoDate = DateTime.now().toLocalDate().minusDays(6);
        // The cutoff is midnight at the start of the day six days ago, and isAfter is strict; if
        // today is day 10, the cutoff is day 4 at 00:00, so a notification on day 4 at 08:00 is
        // kept and one on day 3 at 23:00 is dropped, giving seven calendar days.
        for (int i = 0; i < input.size(); i++) {
            // Each notification date is read as a local date-time in the device's default time
            // zone before it is compared with the local cutoff.
            LocalDateTime notificationDate = new LocalDateTime(input.get(i).getDate(),
                    DateTimeZone.getDefault());
            if (notificationDate.isAfter(sevenDaysAgoDate.toLocalDateTime(LocalTime.MIDNIGHT))) {
                output.add(input.get(i));
            }
        }
        return output;
    }
}

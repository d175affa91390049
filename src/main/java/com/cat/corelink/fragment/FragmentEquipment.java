/*
 * Shows the signed-in user's equipment list, filtered and sorted, with pull-to-refresh, a filter
 * badge and a chain of follow-up prompts. Refresh runs asset sync, then the notification fetch,
 * then loadAssets, which builds the list on an io thread and binds it on the main thread before
 * sending all assets through WatchSender. onResume first probes the access token, at most once an
 * hour, by fetching a key before it loads. When the host reports no dialogs of its own,
 * reEnableFragmentEquipmentDialogs may show a firmware dialog, then WalkMe release notes, then an
 * NPS survey. The gpsRolloverDialogShown flag is shared by these steps and holds back the later
 * prompts while the firmware dialog is open.
 */
package com.cat.corelink.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.filters.FiltersActivity;
import com.cat.corelink.fragment.vh.FragmentEquipmentViewHolder;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.textmanager.ITextManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UnknownFormatConversionException;

import analytics.AnalyticsEnums;
import o.AppLogger;
import o.AppUtils;
import o.WatchSender;
import common.ModuleUtils;
import o.AssetSyncManager;
import io.reactivex.rxjava3.schedulers.Schedulers;
import common.DismissDialogClickListener;
import o.EquipmentListAdapter;
import common.FilterManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import o.NpsCountDownTimer;
import io.reactivex.rxjava3.core.Single;
import common.WalkMeManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Representing equipment list fragment.
 */
public class FragmentEquipment extends BaseFragment implements ITextManager.LanguageListener {

    static final String TAG = FragmentEquipment.class.getName();
    private final int campaignInfoVersion = 1;

    private FragmentEquipmentViewHolder viewHolder;
    private CoreLinkApiFacade apiFacade;
    private View rootView;
    private BaseFragment.FragmentTitleListener screenCallback;
    /**
     * At most one pending NPS check; scheduleNps cancels any earlier timer before it starts a new
     * one, and onStop cancels it.
     */
    private NpsCountDownTimer npsTimer;
    private boolean refreshRequested;
    /**
     * True from the moment showFirmwareDialog opens the dialog until that dialog is dismissed;
     * checkWalkMe, scheduleNps and suppressFragmentEquipmentDialogs all read it.
     */
    private boolean gpsRolloverDialogShown;

    /**
     * View holder of fragment equipment.
     *
     * @return the view holder.
     */
    public FragmentEquipmentViewHolder getFragmentEquipmentViewHolder() {
        return viewHolder;
    }

    public boolean isGPSRolloverDialogShown() {
        return gpsRolloverDialogShown;
    }

    public void setGPSRolloverDialogShown(boolean gpsRolloverDialogShown) {
        this.gpsRolloverDialogShown = gpsRolloverDialogShown;
    }

    /**
     * Return an instance of the fragment equipment.
     *
     * @return {@link FragmentEquipment} object.
     */
    public static FragmentEquipment newInstance() {
        return new FragmentEquipment();
    }

    /**
     * Inflate the view hierarchy associated with fragment and initialized all associated view holder.
     *
     * @param inflater           is the layout inflater.
     * @param container          of the view.
     * @param savedInstanceState state of the fragment.
     * @return {@link View} is the view hierarchy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BaseActivity, because the API facade and the refresh helpers used
        // below come from it.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_equipment, container, false);
        apiFacade = baseActivity.getApiFacade();

        viewHolder = new FragmentEquipmentViewHolder(rootView);
        viewHolder.setAdapter(new EquipmentListAdapter(getActivity()));


        // Clearing the search box only records the analytics event and empties the text.
        viewHolder.searchClose.setOnClickListener(v -> {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FLEET_SEARCH_CLEAR.name());
            viewHolder.search.setText("");
        });
        viewHolder.filterButton.setOnClickListener(v -> showFilters());

        // Pull-to-refresh never leaves its own spinner running; the non-cancelable progress dialog
        // takes its place until the chosen refresh path finishes.
        viewHolder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewHolder.swipeRefreshLayout.setRefreshing(false);
                if (baseActivity.isOnline()) {
                    refreshRequested = true;
                    baseActivity.showNonCancelableProgressDialog();
                    // In demo mode the token and asset data are refreshed together instead of
                    // running the sync chain.
                    if (CoreLinkApplication.isDemoMode) {
                        String ucid = AppUtils.checkIfValid(((CatCredentials) CoreLinkApplication.getCoreLinkApplication().getUserManager().getCredentials()).getUCID());
                        // A missing UCID leads to a validation check, and the refresh runs only
                        // when that check reports the user as not validated; with a UCID present
                        // the refresh runs straight away.
                        if (ucid == null) {
                            AppLogger.log("No UCID found in the access token, Continue to check if user is validated");
                            baseActivity.checkIfUserIsValidated(isUserValidated -> {
                                if (!isUserValidated) {
                                    baseActivity.refreshTokenAndAssetData(() -> loadAssets());
                                }
                            });
                        } else {
                            baseActivity.refreshTokenAndAssetData(() -> loadAssets());
                        }

                    } else {
                        // Outside demo mode this starts the sync, notifications and load chain.
                        refreshEquipment();
                        baseActivity.pl161PdScan();
                    }

                } else {
                    // Offline, nothing is requested; the user only sees the offline refresh
                    // message.
                    baseActivity.showFeatureNotAvailableOffline(getTextManager().getStringById(R.string.general_offline_refresh_msg));
                }
            }
        });

        return rootView;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.FLEET_OVERVIEW_SCREEN;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) requireActivity()).updateBanner(viewHolder.banner);
        // The token probe runs only when online and when isTimeToVerifyRefreshTokenExpiry allows
        // it; in every other case the list loads directly.
        if (isOnline() && isTimeToVerifyRefreshTokenExpiry()) {
            ((BaseActivity) requireActivity()).showNonCancelableProgressDialog();
            // Fetching the key with the current access token tests whether the session is still
            // accepted, and its outcome decides between logging out and loading.
            apiFacade.getAesKey(((BaseActivity) requireActivity()).getUserManager().getAccessToken(), new IApiTask.Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    ((BaseActivity) requireActivity()).hideProgressDialog(null);
                    AppLogger.log(TAG, "Fetch Keys success No need to refresh Token");
                    ((BaseActivity) requireActivity()).getUserManager().setRefreshTokenVerifiedDateTime(DateTime.now(DateTimeZone.UTC));
                    loadAssets();
                }

                @Override
                public void onFailure(Object error) {
                    ((BaseActivity) requireActivity()).hideProgressDialog(null);

                    // Only an auth failure means the session is gone; the verified time is cleared
                    // and the current activity logs out, so no list load follows.
                    if (error instanceof AuthFailureError) {
                        AppLogger.log(TAG, "Fetch Keys onFailure, Token Expired..Logout");
                        ((BaseActivity) requireActivity()).getUserManager().setRefreshTokenVerifiedDateTime(null);
                        // Log out
                        ((BaseActivity) CoreLinkApplication.getCoreLinkApplication().getCurrentActivity()).logOut();

                    } else {
                        // Network or server errors other than auth failures still load the list
                        // from what is already held.
                        AppLogger.log(TAG, "Fetch Keys onFailure, but not due to refresh token expiry");
                        loadAssets();
                    }
                }
            });


        } else {
            loadAssets();
        }

        // Runs at once, before the probe's callback, so the badge reflects filters changed in
        // FiltersActivity as soon as the screen resumes.
        updateFilterButton();
    }

    /**
     * Determines if the refresh token which was verified before should be verified again.
     *
     * @return Is it time to verify the refresh token expiry
     */
    public boolean isTimeToVerifyRefreshTokenExpiry() {
        // Returns true when no verified time is stored or when more than one hour has passed since
        // it. For example, verified at 10:00 UTC and checked at 11:30 gives 10:30, which is after
        // 10:00, so the result is true; checked at 10:45 it gives 09:45, so the result is false.
        String dateTimeString = ((BaseActivity) requireActivity()).getUserManager().getRefreshTokenVerifiedDateTime();
        String verifiedDateTime = AppUtils.checkIfValid(dateTimeString);
        boolean isTimeToVerifyRefreshTokenExpiry = false;
        if (verifiedDateTime == null) {
            // no refresh token verification timestamp exists
            isTimeToVerifyRefreshTokenExpiry = true;
        } else {
            // verification was done before, how much time has elapsed
            DateTime dateTimeEarlierRefreshTokenVerifed = DateTime.parse(dateTimeString);
            DateTime dateTimeNow = new DateTime(DateTimeZone.UTC);
            AppLogger.log(TAG, "Refresh Token earlier verified at  = " + dateTimeEarlierRefreshTokenVerifed + ", Current Time =" + dateTimeNow);
            if (dateTimeEarlierRefreshTokenVerifed != null) {
                // Verify again after every hour
                if (dateTimeNow.minusHours(1).isAfter(dateTimeEarlierRefreshTokenVerifed)) {
                    isTimeToVerifyRefreshTokenExpiry = true;

                }
            }

        }
        return isTimeToVerifyRefreshTokenExpiry;

    }

    /**
     * The badge has two states: a positive count shows the number, and zero shows the filter icon.
     */
    private void updateFilterButton() {
        int filterCount = o.FilterManager.getInstance(((BaseActivity) getActivity())).getFilterCount();
        // With active filters the count is shown in the regular font as white text on a rounded
        // background, and the badge is enabled.
        if (filterCount > 0) {
            viewHolder.mFilterButtonCount.setTypeface(AppUtils.getFontRegular(getContext()));
            viewHolder.mFilterButtonCount.setText(String.valueOf(filterCount));
            viewHolder.mFilterButtonCount.setTextColor(Color.WHITE);
            viewHolder.mFilterButtonCount.setBackgroundResource(R.drawable.custom_rounded_drawable);
            viewHolder.mFilterButtonCount.setEnabled(true);
        } else {
            // With no filters the icon font draws the filter glyph in black with no background,
            // and the badge is disabled.
            viewHolder.mFilterButtonCount.setTypeface(AppUtils.getFontAwesome(getContext()));
            viewHolder.mFilterButtonCount.setText(R.string.filter_icon);
            viewHolder.mFilterButtonCount.setTextColor(Color.BLACK);
            viewHolder.mFilterButtonCount.setBackground(null);
            viewHolder.mFilterButtonCount.setEnabled(false);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement FragmentTitleListener, or this cast throws.
        screenCallback = (BaseFragment.FragmentTitleListener) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set when the activity is created and again in onVisible, so it is restored
        // whenever this tab is shown again.
        screenCallback.setFragmentTitle(getTextManager().getStringById(R.string.general_assets_lbl), true);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        screenCallback.setFragmentTitle(getTextManager().getStringById(R.string.general_assets_lbl), true);
    }

    /**
     * Refresh equipments.
     */
    public void refreshEquipment() {
        // Without a user manager the sync is skipped and the list is loaded from current data.
        if (((BaseActivity) getActivity()).getUserManager() == null) {
            loadAssets();
            return;
        }
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity == null) {
            updateNotifications();
            return;
        }

        // Success and failure both continue to the notification fetch, so a failed sync still ends
        // in a list load.
        baseActivity.getAssetManager().syncAssetData(new AssetSyncManager.SyncCallback() {
            @Override
            public void onSuccess() {
                updateNotifications();
            }

            @Override
            public void onFailure(Object error) {
                updateNotifications();
            }
        });
    }

    /**
     * Update the notifications
     */
    public void updateNotifications() {
        // Fetches notifications for the fault code levels chosen in the filters, then loads the
        // list in both outcomes.
        apiFacade.getNotifications(FilterManager.getInstance().getFilteredFaultCodeLevels(), new IApiTask.Callback<List<ITimestampedResource>>() {
            @Override
            public void onSuccess(List<ITimestampedResource> data) {
                if (getActivity() != null) {
                    ((CatCoreLinkActivity) getActivity()).getUserPreferences().setNotifications(data);
                    ((CatCoreLinkActivity) getActivity()).setNewNotificationsCount(data);
                }
                // Called even when the fragment is detached; loadAssets then returns at its
                // activity check.
                loadAssets();
            }

            @Override
            public void onFailure(Object error) {
                // On failure the stored notifications are cleared, and the list loads only while
                // the fragment is attached.
                if (getActivity() != null) {
                    ((CatCoreLinkActivity) getActivity()).getUserPreferences().setNotifications(null);
                    loadAssets();
                }
            }
        });
    }

    /**
     * Load assets to present the fragment its dependencies.
     */
    final void loadAssets() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        // The user data must be a CatUserModel, because loadEquipment casts it to that type for
        // sorting; any other state leaves the list as it is.
        if (baseActivity == null || baseActivity.getUserManager() == null || !(baseActivity.getUserManager().getUserData() instanceof CatUserModel)) {
            return;
        }
        // The subscription is kept in the fragment's disposables. Its result arrives on the main
        // thread, so binding the views there is allowed.
        disposables.add(loadEquipment().subscribe(
                catAssetModels -> {
                    // The views are bound first, and only then are all assets sent through
                    // WatchSender.
                    viewHolder.bindData(catAssetModels);
                    // Send all assets after the UI has been refreshed
                    new WatchSender(((BaseActivity) getActivity())).sendAllAssets();
                }
        ));
    }

    /**
     * Filtering and sorting run on the io scheduler, and results are delivered on the main thread.
     * Without an activity or user manager the result is an empty list, so subscribers still get
     * one emission.
     */
    private Single<List<CatAssetModel>> loadEquipment() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null || activity.getUserManager() == null) {
            return Single.just(Collections.emptyList());
        }
        return o.FilterManager.getInstance(activity).getFilteredEquipment()
                .subscribeOn(Schedulers.io())
                .map(list -> ModuleUtils.sort(list, ((CatUserModel) activity.getUserManager().getUserData())))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void checkWalkMe() {
        // The checks run in order: SDK initialized, firmware dialog not open, user model
        // available, regular user, not demo. Only when all pass do release notes or NPS follow.
        if (!WalkMeManager.getInstance().isWalkMeSDKInitialized()) {
            AppLogger.log("WM Not Continuing with WalkME since SDK Not Initialized");
            return;
        }

        // Keeps WalkMe from opening over the firmware dialog; the dialog's dismiss listener calls
        // checkWalkMe again.
        if (isGPSRolloverDialogShown()) {
            AppLogger.log("WM Not Continuing with WalkME since GPS Rollover not evaluated or shown");
            return;
        }

        if (getActivity() != null
                && ((BaseActivity) getActivity()).getUserManager() != null
                && ((BaseActivity) getActivity()).getUserManager().getUserModel() != null) {
            // Users for whom isRegularUser is false get no WalkMe content.
            if (!((BaseActivity) getActivity()).getUserManager().getUserModel().isRegularUser()) {
                AppLogger.log(TAG, "WM Not Continuing Since User is Regular User, although sdk was initialized");
                return;
            }
            // Demo mode, set either on the user model or on the application, stops WalkMe.
            if (((BaseActivity) getActivity()).getUserManager().getUserModel().demo_mode_enabled
                    || CoreLinkApplication.isDemoMode) {
                AppLogger.log(TAG, "WM Not Continuing Demo Mode Enabled");
                return;
            }
        } else {
            // Not able to retrieve the user model. Lets exit
            AppLogger.log(TAG, "WM User Model/ Activity Null....Abort");
            return;
        }


        // Show the release notes first unless they were already shown
        if (WalkMeManager.getInstance().isWalkMeReleaseNotesPreviouslyShown() && WalkMeManager.getInstance().isReleaseNotesShownLatest()) {
            // Release notes already shown and marked as latest go straight to the NPS check;
            // otherwise the notes are triggered and checkNps is passed as their completion
            // callback.
            checkNps();
        } else {

            WalkMeManager.getInstance().triggerReleaseNotesWM(this::checkNps);
        }


    }

    /**
     * Repeats the user, regular-user and demo checks, because this method is also reached as the
     * release-notes callback.
     */
    private void checkNps() {
        if (getActivity() != null
                && ((BaseActivity) getActivity()).getUserManager() != null
                && ((BaseActivity) getActivity()).getUserManager().getUserModel() != null) {
            if (!((BaseActivity) getActivity()).getUserManager().getUserModel().isRegularUser()) {
                AppLogger.log(TAG, "WM NPS Not Continuing Since User is Regular User, although sdk was initialized");
                return;
            }
            if (((BaseActivity) getActivity()).getUserManager().getUserModel().demo_mode_enabled
                    || CoreLinkApplication.isDemoMode) {
                AppLogger.log(TAG, "WM NPS Not Continuing Demo Mode Enabled");
                return;
            }
        } else {
            // Not able to retrieve the user model. Lets exit
            AppLogger.log(TAG, "WM NPS User Model/ Activity Null....Abort");
            return;
        }


        // NPS is scheduled when no retrigger time is set, or when one is set and has been reached;
        // in any other case nothing happens.
        if (!WalkMeManager.getInstance().isWalkMeNPSReTriggerDateTimeSet()) {
            // No time has been set explicitly to retrigger NPS. Lets see if we can trigger NPS
            scheduleNps();

        } else {
            if (WalkMeManager.getInstance().isWalkMeNPSTimeToReTrigger()) {
                scheduleNps();

            } else {
                // NPS should not be triggered now
            }

        }

    }

    /**
     * Asks WalkMeManager how long remains before NPS may fire. Zero fires the survey now; any
     * other value waits that long and then asks again.
     */
    private void scheduleNps() {
        // How much time left to verify if NPS needs to be triggered. Zero implies trigger right now
        long milliSecondsRemainingToTriggerNPS = WalkMeManager.getInstance().getMilliSecondsRemainingToTriggerNPS();
        AppLogger.log(TAG, "WM Milliseconds remaining for the session to trigger NPS = " + milliSecondsRemainingToTriggerNPS);
        // Even at zero, the survey is held back while the firmware dialog is open, and no timer is
        // set for that case.
        if (milliSecondsRemainingToTriggerNPS == 0) {
            // trigger NPS
            if (isGPSRolloverDialogShown()) {
                // do not trigger while the firmware dialog is shown
                return;
            } else {
                WalkMeManager.getInstance().triggerNPSSurveyWM();
            }

        } else {
            // Cancelling first means repeated calls leave only one countdown. The new timer uses
            // the remaining time as both its total and its interval, and on finishing it re-enters
            // scheduleNps, which recomputes the remaining time.
            if (npsTimer != null) {
                npsTimer.cancel();
                npsTimer = null;
            }
            // Check again once the remaining time has elapsed
            npsTimer = new NpsCountDownTimer(milliSecondsRemainingToTriggerNPS, milliSecondsRemainingToTriggerNPS, () -> {
                scheduleNps();
            });
            npsTimer.start();
        }
    }

    /**
     * Show firmware dialog info because assets require OTA (over the air) updates.
     *
     * @param assets is the catAssetModels which needs firmware updates.
     */
    private void showFirmwareDialog(List<CatAssetModel> assets) {
        // Dealers never see the firmware dialog.
        if (getActivity() != null && ((BaseActivity) getActivity()).getUserManager() != null && ((BaseActivity) getActivity()).getUserManager().getUserData() != null) {
            CatUserModel userData = (CatUserModel) ((BaseActivity) getActivity()).getUserManager().getUserData();
            if (userData != null && userData.isDealer()) {
                return;
            }
        }



        BaseActivity activity = ((BaseActivity) getActivity());
        StringBuilder serials = new StringBuilder();
        int assetSize = assets.size();
        // An empty list shows nothing and leaves the dialog flag unchanged.
        if (assetSize > 0) {
            setGPSRolloverDialogShown(true);
            for (CatAssetModel model : assets) {
                // The text is built as a header, a newline, and then the serial numbers separated
                // by commas. For two assets A1 and B2 it reads: header with count 2, newline, "A1,
                // B2".
                if (serials.length() != 0) {
                    serials.append(", ");
                } else {
                    try {
                        serials.append(String.format(getTextManager().getStringById(R.string.update_firmware_service_request_plural_desc), assetSize));
                    } catch (UnknownFormatConversionException exception) {
                        // If the plural header's format string throws
                        // UnknownFormatConversionException, the singular description is used as
                        // the header.
                        serials.append(getTextManager().getStringById(R.string.update_firmware_service_request_desc));
                    }
                    serials.append('\n');
                }
                serials.append(model.serialNumber);
            }

            // The plural message gets the asset count when there is more than one asset. The first
            // asset is passed as the subject of the request.
            activity.showRequestServiceDialog(activity.getTextManager().getStringById(R.string.general_firmware_update_title),
                    assetSize > 1 ? String.format(activity.getTextManager().getStringById(R.string.general_firmware_update_plural_msg), assets.size()) : activity.getTextManager().getStringById(R.string.general_firmware_update_msg), assets.get(0), null, serials.toString(), true, 0);

            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(AnalyticsEnums.ScreenName.FLEET_HAS_OUT_OF_DATE_FIRMWARE_SCREEN.name());

            // Buttons and the dismiss listener are set on activity.dialog after
            // showRequestServiceDialog, so they apply to the dialog it has just opened.
            activity.dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_remind_me_button));
            activity.dialog.setCancelButtonClick(new DismissDialogClickListener(activity));
            // Dismissing always clears the dialog flag. Only when the host has no dialogs of its
            // own does it also record the time shown and continue to WalkMe.
            activity.dialog.setOnDismissListener(dialogInterface -> {
                setGPSRolloverDialogShown(false);
                if (!((CatCoreLinkActivity) getActivity()).isCoreLinkActivityDialogsShown()) {

                    // This timestamp starts the 7-day wait checked in
                    // reEnableFragmentEquipmentDialogs.
                    activity.getAppPreferences().setFirmwareMsgDate(DateTime.now().getMillis());
                    checkWalkMe();

                }

            });
            activity.dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_contact_dealer_button));
        }
    }

    /**
     * Close the firmware update dialog
     *
     * @param activity is the base activity.
     */
    public static void dismissFirmwareDialog(BaseActivity activity) {
        // Dismisses whatever dialog the activity currently holds in its dialog field.
        activity.dialog.dismiss();
    }

    /**
     * Display filter to the user adjust the data that gets presented to him.
     */
    public void showFilters() {
        ((BaseActivity) getActivity()).getUserManager().storeUserData();
        // The user data is stored before FiltersActivity starts. When this fragment resumes
        // afterwards, onResume reloads the list and the badge.
        startActivity(new Intent(getContext(), FiltersActivity.class));
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Redraws the existing adapter rows after state restore, without reloading data.
        if (viewHolder.adapter != null)
            viewHolder.adapter.notifyDataSetChanged();
    }

    /**
     * When the language gets changed reset its views to present appropriate data.
     */
    @Override
    public void onLanguageChanged() {
        // Both language callbacks rebuild the badge, whose icon or count text depends on the text
        // manager, and then the view holder's texts.
        updateFilterButton();
        viewHolder.refreshTextViews();
    }

    @Override
    public void onLanguageSynced() {
        updateFilterButton();
        viewHolder.refreshTextViews();
    }

    /**
     * Cancel the NPS timer.
     */
    @Override
    public void onStop() {
        super.onStop();
        // The timer is cancelled but the reference is kept; the next scheduleNps cancels it again
        // and replaces it.
        if (npsTimer != null) {
            npsTimer.cancel();
        }
    }

    /*
    Suppresses the WalkMe campaigns and dismisses the firmware dialog if it is shown
     */
    public void suppressFragmentEquipmentDialogs() {
        WalkMeManager.getInstance().suppressCampaigns();
        // Only the firmware dialog, as tracked by the flag, is dismissed here; other activity
        // dialogs are left open.
        if (isGPSRolloverDialogShown()) {
            ((BaseActivity) getActivity()).dialog.dismiss();
            setGPSRolloverDialogShown(false);
        }

    }

    /*
    Shows the firmware dialog or continues with WalkMe once no other activity dialogs are shown
     */
    public void reEnableFragmentEquipmentDialogs() {
        if (getActivity() != null) {
            // Nothing is shown while the host activity reports dialogs of its own.
            boolean areCoreLinkActivityDialogsShown = ((CatCoreLinkActivity) getActivity()).isCoreLinkActivityDialogsShown();
            AppLogger.log("CoreLinkActivity Dialogs are shown = " + areCoreLinkActivityDialogsShown);
            if (!areCoreLinkActivityDialogsShown) {

                BaseActivity activity = ((BaseActivity) getActivity());
                // rebuild firmware list to show.
                disposables.add(loadEquipment().subscribe(catAssetModels -> {
                    // A stored time of 0 means the firmware message has never been dismissed.
                    long fwMessageReshowDayThreshold = activity.getAppPreferences().getFirmwareMsgDate();
                    // The firmware list is built only when equipment exists and either the message
                    // was never dismissed or more than 7 days have passed since. Dismissed at noon
                    // on day 1, it can show again after noon on day 8. Otherwise the flow goes on
                    // to WalkMe.
                    if (!catAssetModels.isEmpty() && (fwMessageReshowDayThreshold == 0 || new DateTime(fwMessageReshowDayThreshold).plusDays(7).isBefore(DateTime.now()))) {

                        List<CatAssetModel> firmwareList = new ArrayList<>();
                        for (CatAssetModel model : catAssetModels) {
                            // Only assets whose gps_rollover_status equals 5 go into the firmware
                            // dialog.
                            if (model.gps_rollover_status == 5) {
                                firmwareList.add(model);
                            }
                        }
                        // WalkMe runs here only when no asset qualifies; when the dialog is shown,
                        // WalkMe runs later from its dismiss listener.
                        if (!firmwareList.isEmpty()) {
                            showFirmwareDialog(firmwareList);
                        } else {

                            // No firmware updates. Continue with WalkMe
                            checkWalkMe();

                        }
                    } else {
                        // No firmware updates. Continue with WalkMe
                        checkWalkMe();
                    }

                }));
            }
        }

    }
}

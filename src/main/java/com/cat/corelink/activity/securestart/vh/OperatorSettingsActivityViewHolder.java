/*
 * Binds the notification toggles of the operator settings screen to the current user's
 * AppPreferences and reports toggle changes to analytics. bindData loads the stored
 * low-utilization, low-fuel and critical-fault choices onto the toggles and writes them back as
 * shown, then attaches listeners. The global toggle only enables or disables the three child
 * toggles and logs an event; it stores nothing. Each child listener calls a static setter that
 * writes its preference, and only the low-utilization setter also logs an event.
 */
package com.cat.corelink.activity.securestart.vh;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.user.IUser;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.AppPreferences;
import o.ActivityToolbar;

/**
 * Binds the notification toggles. Each child toggle writes straight into the current user's
 * AppPreferences.
 */
public class OperatorSettingsActivityViewHolder extends BaseViewHolder<CatUserModel> {

    /**
     * Master switch. Its state is neither read from nor written to the preferences; it only drives
     * whether the child toggles can be used.
     */
    @BindView(R.id.notification_toggle)
    public ToggleButton globalNotificationToggle;
    @BindView(R.id.utilization_toggle)
    public ToggleButton lowUtilizationToggle;
    @BindView(R.id.low_fuel_toggle)
    public ToggleButton lowFuelToggle;
    @BindView(R.id.critical_fault_toggle)
    public ToggleButton criticalFaultsToggle;
    @BindView(R.id.utilization_seekbar)
    public SeekBar lowUtilizationSeekbar;
    @BindView(R.id.utilization_threshold_label)
    public TextView utilizationThresholdLabel;
    @BindView(R.id.fuel_seekbar)
    public SeekBar lowFuelSeekbar;
    @BindView(R.id.fuel_threshold_label)
    public TextView fuelThresholdLabel;

    public OperatorSettingsActivityViewHolder(final View src, final Context context) {
        super(src, context);
    }

    /**
     * Gives the header a minimal back-button style and a localized title. Both casts assume a
     * BaseActivity context and throw ClassCastException otherwise.
     */
    public void setTitle() {
        final ActivityToolbar header = ((BaseActivity) context).getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        header.setTitle(((BaseActivity) itemView.getContext()).getTextManager().getStringById(R.string.settings_notifications_and_alerts_lbl));
    }

    @Override
    public void bindData(final CatUserModel catUserModel) {
        super.bindData(catUserModel);

        // Show the stored choices on the toggles (off where none is stored yet) and store them as shown
        IUser user = ((BaseActivity) context).getUserManager().getUserData();
        AppPreferences notificationSettings = AppPreferences.getInstance(context, user.getId());
        // If a getter returns null, Boolean.TRUE.equals yields false instead of throwing on
        // unboxing.
        lowUtilizationToggle.setChecked(Boolean.TRUE.equals(notificationSettings.lowUtilizationNotifsAreEnabled()));
        lowFuelToggle.setChecked(Boolean.TRUE.equals(notificationSettings.lowFuelNotifsAreEnabled()));
        criticalFaultsToggle.setChecked(Boolean.TRUE.equals(notificationSettings.criticalFaultNotifsAreEnabled()));
        // These writes run before any listener is attached. They log no analytics event.
        notificationSettings.setLowUtilizationNotifsEnabled(lowUtilizationToggle.isChecked());
        notificationSettings.setLowFuelNotifsEnabled(lowFuelToggle.isChecked());
        notificationSettings.setCriticalFaultNotifsEnabled(criticalFaultsToggle.isChecked());

        final IUser userData = ((BaseActivity) context).getUserManager().getUserData();
        // The child listeners below capture this prefs instance, which is looked up the same way
        // as notificationSettings.
        final AppPreferences prefs = AppPreferences.getInstance(context, userData.getId());
        // The children follow the global toggle only when it changes after binding; binding itself
        // leaves their enabled state alone.
        globalNotificationToggle.setOnCheckedChangeListener((compoundButton, enabled) -> {
            lowUtilizationToggle.setEnabled(enabled);
            lowFuelToggle.setEnabled(enabled);
            criticalFaultsToggle.setEnabled(enabled);

            final Map<String, Object> eventDataMap = new HashMap<>();
            // Example: switching the toggle off sends the state key with the OFF value's name, and
            // switching it on sends ON.
            eventDataMap.put(AnalyticsEnums.EventKey.state.name(), (enabled ? AnalyticsEnums.EventValue.ON : AnalyticsEnums.EventValue.OFF).name());
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.GLOBAL_PUSH_NOTIFS_TOGGLED.name(), eventDataMap);
        });

        lowUtilizationToggle.setOnCheckedChangeListener((compoundButton, enabled) -> setLowUtilizationEnabled(prefs, enabled));
        lowFuelToggle.setOnCheckedChangeListener((compoundButton, enabled) -> setLowFuelEnabled(prefs, enabled));
        criticalFaultsToggle.setOnCheckedChangeListener((compoundButton, enabled) -> setCriticalFaultEnabled(prefs, enabled));
    }

    /**
     * Stores the flag first, then logs LOW_UTILIZATION_PUSH_NOTIFS_TOGGLED with ON or OFF. It is
     * static, so it works only through the prefs passed in.
     */
    public static void setLowUtilizationEnabled(final AppPreferences prefs, final boolean enabled) {
        prefs.setLowUtilizationNotifsEnabled(enabled);

        final Map<String, Object> eventDataMap = new HashMap<>();
        eventDataMap.put(AnalyticsEnums.EventKey.state.name(), (enabled ? AnalyticsEnums.EventValue.ON : AnalyticsEnums.EventValue.OFF).name());
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.LOW_UTILIZATION_PUSH_NOTIFS_TOGGLED.name(), eventDataMap);
    }

    /**
     * Stores the flag only; unlike setLowUtilizationEnabled, it sends no analytics event.
     */
    public static void setLowFuelEnabled(final AppPreferences prefs, final boolean enabled) {
        prefs.setLowFuelNotifsEnabled(enabled);
    }

    /**
     * Stores the flag only, with no analytics event.
     */
    public static void setCriticalFaultEnabled(final AppPreferences prefs, final boolean enabled) {
        prefs.setCriticalFaultNotifsEnabled(enabled);
    }
}

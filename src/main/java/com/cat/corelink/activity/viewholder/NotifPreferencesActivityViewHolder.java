/*
 * Binds a CatNotifPreferences object to the notification settings screen and keeps screen, stored
 * choices and saved preferences in step. bindData fills the toggles, seekbars and labels, then
 * copies the toggle states into the per-user AppPreferences. If the user has a non-empty viewing
 * value, the controls are dimmed and their touches are intercepted; otherwise listeners are
 * installed. Each listener edits the inherited data object, calls savePreferences on the hosting
 * NotifPreferencesActivity and sends an analytics event. The context must be a
 * NotifPreferencesActivity (and so a BaseActivity), because every listener casts it.
 */
package com.cat.corelink.activity.viewholder;

import android.text.TextUtils;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.preferences.NotifFaultPreferencesActivity;
import com.cat.corelink.activity.preferences.NotifPreferencesActivity;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatNotifPreferences;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.model.user.IUser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import analytics.AnalyticsEnums;
import o.AppPreferences;
import com.google.gson.reflect.TypeToken;
import o.BaseViewHolder;
import o.ActivityToolbar;
import o.AppLogger;
import o.ViewAlpha;

public class NotifPreferencesActivityViewHolder extends BaseViewHolder<CatNotifPreferences> {
    @BindView(R.id.low_util_lbl)
    public TextView utilLabel;

    @BindView(R.id.fuel_remaining_lbl)
    public TextView fuelRemainingLabel;

    @BindView(R.id.low_fuel_notif_lbl)
    public TextView lowFuelLbl;

    @BindView(R.id.notification_options_layout)
    public LinearLayout notificationOptionsLayout;

    @BindView(R.id.push_notif_toggle)
    public ToggleButton globalNotificationToggle;

    @BindView(R.id.low_fuel_threshold_layout)
    public LinearLayout lowFuelThresholdLayout;

    @BindView(R.id.scroll_view)
    public ScrollView scrollView;

    @BindView(R.id.low_fuel_notif_toggle)
    public ToggleButton lowFuelToggle;

    private final int flags = 0;
    /**
     * Set on each bindData call; true when the current user's viewing value is non-empty, which
     * selects the limited-access branch.
     */
    boolean hasViewing;
    @BindView(R.id.push_notif_layout)
    public RelativeLayout pushNotifLayout;

    @BindView(R.id.low_utilization_notif_layout)
    public RelativeLayout lowUtilLayout;

    @BindView(R.id.low_util_threshold_layout)
    public LinearLayout lowUtilThresholdLayout;

    @BindView(R.id.util_theshold_lbl)
    public TextView utilizationThresholdLabel;

    @BindView(R.id.fuel_theshold_lbl)
    public TextView fuelThresholdLabel;

    @BindView(R.id.low_utilization_notif_toggle)
    public ToggleButton lowUtilizationToggle;

    @BindView(R.id.low_fuel_notif_layout)
    public RelativeLayout lowFuelLayout;

    @BindView(R.id.low_utilization_seekbar)
    public SeekBar lowUtilizationSeekbar;

    @BindView(R.id.low_fuel_seekbar)
    public SeekBar lowFuelSeekbar;


    @BindView(R.id.favorites_only_description_label)
    public TextView favoritesOnlyDescriptionLabel;

    @BindView(R.id.favorites_only_notif_layout)
    public View favoriteOnlyNotificationLayout;

    @BindView(R.id.favorites_only_notif_toggle)
    public ToggleButton favoriteOnlyNotificationToggle;

    @BindView(R.id.fault_codes_layout)
    public RelativeLayout faultCodeLayout;

    @BindView(R.id.fault_codes_description_label)
    public TextView faultCodeDescriptionLabel;

    @BindView(R.id.fault_codes_label)
    public TextView faultCodeLabel;

    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;


    /**
     * Used only in limited-access mode: any touch-down opens the access-limited settings dialog
     * instead of letting the control react.
     */
    private final View.OnTouchListener touchListener = (v, event) -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Skips opening another dialog while the activity's dialog is already showing, so
            // repeated taps do not stack dialogs.
            if (!(((BaseActivity) itemView.getContext()).dialog != null && ((BaseActivity) itemView.getContext()).dialog.isShowing())) {
                ((BaseActivity) itemView.getContext()).showAccessLimitedDialogForSettings();
            }
        }
        // Returning true consumes every event (down, move, up), so the seekbars and toggles never
        // see the touch and their values cannot change.
        return true;
    };

    public NotifPreferencesActivityViewHolder(View contentView, Context context) {
        super(contentView, context);

        // The fault-code row title comes from the text manager rather than the layout, so it is
        // set once here.
        faultCodeLabel.setText(getTextManager().getStringById(R.string.general_fault_codes_lbl));
    }


    /**
     * Switches the hosting activity's shared toolbar to the back-only header and sets the screen
     * title; requires the context to be a BaseActivity.
     */
    public void setTitle() {
        final ActivityToolbar header = ((BaseActivity) context).getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        header.setTitle(((BaseActivity) itemView.getContext()).getTextManager().getStringById(R.string.settings_notifications_and_alerts_lbl));
    }

    @Override
    public void bindData(final CatNotifPreferences value) {
        super.bindData(value);


        // The user id selects which per-user AppPreferences instance is read and written; the same
        // user is later cast to CatUserModel, so the user data must be of that type.
        IUser tempUser = ((BaseActivity)context).getUserManager().getUserData();
        final AppPreferences pref = AppPreferences.getInstance(context, tempUser.getId());

          // With a null value the toggles keep whatever state they already had; only the options
          // block is hidden, the seekbars go to 0 and the fault label shows the HIGH level name.
          if (value != null) {
              globalNotificationToggle.setChecked(value.pushNotificationsEnabled());
              favoriteOnlyNotificationToggle.setChecked(value.pushForFavoritesOnly);
              favoritesOnlyDescriptionLabel.setVisibility(value.pushForFavoritesOnly ? View.VISIBLE :View.GONE);
              favoriteOnlyNotificationLayout.setVisibility(value.pushNotificationsEnabled() ? View.VISIBLE : View.GONE);
              notificationOptionsLayout.setVisibility(value.pushNotificationsEnabled() ? View.VISIBLE : View.GONE);
              lowUtilizationToggle.setChecked(value.low_utilization);
              lowFuelToggle.setChecked(value.low_fuel);
              // -1 marks an unset threshold and puts the seekbar at 0; for example, a threshold of
              // 24 gives progress 24, while -1 gives progress 0.
              lowUtilizationSeekbar.setProgress(-1 != value.low_utilization_threshold ? value.low_utilization_threshold : 0);
              utilizationThresholdLabel.setText(value.low_utilization_threshold + " " + getTextManager().getStringById(R.string.general_hours_abbrv_lbl));
              lowFuelSeekbar.setProgress(-1 != value.low_fuel_threshold ? value.low_fuel_threshold : 0);
              fuelThresholdLabel.setText(value.low_fuel_threshold + "%");
              AppLogger.log("Fault Code Level Received from Server" + value.faultCodeLevels);
              // A faultCodeLevels of 0 shows an empty description; any other value is converted to
              // levels and described, for example in the form shown when the global toggle is
              // turned back on.
              faultCodeDescriptionLabel.setText(value.faultCodeLevels == 0 ? "" : FaultCodeLevel.getLevelDescription(FaultCodeLevel.getLevelsFromValue(value.faultCodeLevels)));

          }else{
              notificationOptionsLayout.setVisibility(View.GONE);
              lowUtilizationSeekbar.setProgress(0);
              lowFuelSeekbar.setProgress(0);
              faultCodeDescriptionLabel.setText(FaultCodeLevel.HIGH.getName());
          }
        utilLabel.setText(getTextManager().getStringById(R.string.low_utilization));
        fuelRemainingLabel.setText(getTextManager().getStringById(R.string.settings_fuel_remaining_lbl));
        lowFuelLbl.setText(getTextManager().getStringById(R.string.settings_low_fuel_lbl));

          // Mirrors the toggle states, whether just taken from value or left unchanged when value
          // is null, into the local preferences; the global toggle listener later reads them back
          // to restore the choices after notifications are turned on again.
          pref.setLowUtilizationNotifsEnabled(lowUtilizationToggle.isChecked());
          pref.setLowFuelNotifsEnabled(lowFuelToggle.isChecked());
          pref.setFavoriteOnlyNotificationsEnabled(favoriteOnlyNotificationToggle.isChecked());
          hasViewing = !TextUtils.isEmpty(((CatUserModel) tempUser).viewing);

          // A non-empty viewing value limits access: dim the controls and intercept their touches
          if (hasViewing) {
              pushNotifLayout.setAlpha(ViewAlpha.DISABLED_ALPHA.floatValue());
              favoriteOnlyNotificationLayout.setAlpha(ViewAlpha.DISABLED_ALPHA.floatValue());
              lowUtilLayout.setAlpha(ViewAlpha.DISABLED_ALPHA.floatValue());
              lowFuelLayout.setAlpha(ViewAlpha.DISABLED_ALPHA.floatValue());
              faultCodeLayout.setAlpha(ViewAlpha.DISABLED_ALPHA.floatValue());
              lowUtilThresholdLayout.setAlpha(ViewAlpha.DISABLED_ALPHA.floatValue());
              lowFuelThresholdLayout.setAlpha(ViewAlpha.DISABLED_ALPHA.floatValue());

              // In this branch no change listeners are attached, so nothing is saved from this
              // screen; the touch listener goes on these five controls.
              lowUtilizationSeekbar.setOnTouchListener(touchListener);
              lowFuelSeekbar.setOnTouchListener(touchListener);
              globalNotificationToggle.setOnTouchListener(touchListener);
              lowFuelToggle.setOnTouchListener(touchListener);
              lowUtilizationToggle.setOnTouchListener(touchListener);
          }else {


              // userPrefs is captured by every listener below and is looked up with the same user
              // id as pref.
              IUser user = ((BaseActivity) context).getUserManager().getUserData();
              final AppPreferences userPrefs = AppPreferences.getInstance(context, user.getId());

              // Turning push on restores the earlier choices from userPrefs into data; turning it
              // off clears them in data only, so userPrefs still holds them for the next restore.
              globalNotificationToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                  if (isChecked) {
                      data.pushForFavoritesOnly = userPrefs.isFavoriteOnlyNotificationsEnabled();
                      data.low_utilization = userPrefs.lowUtilizationNotifsAreEnabled();
                      data.low_fuel = userPrefs.lowFuelNotifsAreEnabled();
                      data.faultCodeLevels = userPrefs.getFaultLevelNotification();

                      // A stored level of -1 means none was saved, and the label then falls back
                      // to the HIGH level name.
                      faultCodeDescriptionLabel.setText(data.faultCodeLevels != -1 ? FaultCodeLevel.getLevelDescription(FaultCodeLevel.getLevelsFromValue(data.faultCodeLevels)) : FaultCodeLevel.HIGH.getName());

                      favoriteOnlyNotificationLayout.setVisibility(View.VISIBLE);
                      notificationOptionsLayout.setVisibility(View.VISIBLE);
                  } else {
                      // Off clears every sub-option in data (faultCodeLevels becomes 0) before the
                      // save, so the server copy carries no active alerts.
                      data.low_utilization = false;
                      data.low_fuel = false;
                      data.faultCodeLevels = 0;
                      data.pushForFavoritesOnly = false;

                      favoriteOnlyNotificationLayout.setVisibility(View.GONE);
                      notificationOptionsLayout.setVisibility(View.GONE);

                  }

                  ((NotifPreferencesActivity) context).savePreferences(data);
                  // The sub-toggles are enabled only while global push is on; both branches save
                  // before this point.
                  lowUtilizationToggle.setEnabled(isChecked);
                  lowFuelToggle.setEnabled(isChecked);


                  // The state trait is ON or OFF, matching the new checked state.
                  Map<String, Object> traits = new HashMap<>();
                  traits.put(AnalyticsEnums.EventKey.state.name(), (isChecked ? AnalyticsEnums.EventValue.ON : AnalyticsEnums.EventValue.OFF).name());
                  CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.GLOBAL_PUSH_NOTIFS_TOGGLED.name(), traits);

              });

              // Besides updating data and saving, this writes the choice to userPrefs so the
              // global toggle can restore it later.
              lowUtilizationToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                  data.low_utilization = isChecked;

                  userPrefs.setLowUtilizationNotifsEnabled(isChecked);

                  ((NotifPreferencesActivity) context).savePreferences(data);
                  Map<String, Object> traits = new HashMap<>();
                  traits.put(AnalyticsEnums.EventKey.state.name(), (isChecked ? AnalyticsEnums.EventValue.ON : AnalyticsEnums.EventValue.OFF).name());
                  CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.LOW_UTILIZATION_PUSH_NOTIFS_TOGGLED.name(), traits);

              });

              // Unchecking takes effect at once; checking first asks for confirmation, and data is
              // not changed until a dialog button is pressed.
              favoriteOnlyNotificationToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {

                  Map<String, Object> traits = new HashMap<>();

                  if (!isChecked) {
                      data.pushForFavoritesOnly = false;
                      userPrefs.setFavoriteOnlyNotificationsEnabled(false);
                      favoritesOnlyDescriptionLabel.setVisibility(View.GONE);
                      ((NotifPreferencesActivity) context).savePreferences(data);

                      traits.put(AnalyticsEnums.EventKey.state.name(), AnalyticsEnums.EventValue.OFF.name());
                      CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FAVORITES_PUSH_NOTIFS_TOGGLED.name(), traits);
                  } else {
                      // Reverts: puts the toggle back to the value still held in
                      // data.pushForFavoritesOnly and stores that value. When that value is false,
                      // setChecked fires this listener again with isChecked false, so the
                      // unchecked branch runs too.
                      View.OnClickListener yesListener = v -> {
                          favoriteOnlyNotificationToggle.setChecked(data.pushForFavoritesOnly);
                          userPrefs.setFavoriteOnlyNotificationsEnabled(data.pushForFavoritesOnly);
                          ((NotifPreferencesActivity) context).savePreferences(data);

                          favoritesOnlyDescriptionLabel.setVisibility(data.pushForFavoritesOnly ? View.VISIBLE : View.GONE);
                      };
                      // Commits: sets favorites-only to true in data and userPrefs, shows the
                      // description, saves and tracks ON.
                      View.OnClickListener noListener = v -> {
                          data.pushForFavoritesOnly = true;
                          userPrefs.setFavoriteOnlyNotificationsEnabled(true);
                          favoritesOnlyDescriptionLabel.setVisibility(View.VISIBLE);
                          ((NotifPreferencesActivity) context).savePreferences(data);

                          traits.put(AnalyticsEnums.EventKey.state.name(), AnalyticsEnums.EventValue.ON.name());
                          CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FAVORITES_PUSH_NOTIFS_TOGGLED.name(), traits);
                      };

                      BaseActivity activity = ((BaseActivity) itemView.getContext());
                      // The handlers and button labels are passed in the order showConfirmDialog
                      // takes them. The first handler commits through noListener and the second
                      // reverts through yesListener, and both then dismiss activity.dialog.
                      activity.showConfirmDialog(getTextManager().getStringById(R.string.notifs_warning_title),
                              getTextManager().getStringById(R.string.notification_warning_favorites_lbl),
                              v -> {
                                  noListener.onClick(v);
                                  activity.dialog.dismiss();
                              },
                              v -> {
                                  yesListener.onClick(v);
                                  activity.dialog.dismiss();
                              },
                              getTextManager().getStringById(R.string.general_confirm_btn),
                              getTextManager().getStringById(R.string.general_cancel_btn)
                      );
                  }
              });

              // Same flow as the low-utilization toggle: update data, mirror to userPrefs, save,
              // then track the new state.
              lowFuelToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                  data.low_fuel = isChecked;

                  userPrefs.setLowFuelNotifsEnabled(isChecked);

                  ((NotifPreferencesActivity) context).savePreferences(data);
                  Map<String, Object> traits = new HashMap<>();
                  traits.put(AnalyticsEnums.EventKey.state.name(), (isChecked ? AnalyticsEnums.EventValue.ON : AnalyticsEnums.EventValue.OFF).name());
                  CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.LOW_FUEL_PUSH_NOTIFS_TOGGLED.name(), traits);

              });

              // While the thumb moves only the label changes; data is updated and saved once, when
              // tracking stops, so one drag causes one save.
              lowUtilizationSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                  @Override
                  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                      // The label reads the seekbar's progress followed by the hours abbreviation;
                      // for example, progress 12 shows 12 and then that abbreviation, using the
                      // default locale's number format.
                      String progressString = String.format(Locale.getDefault(), "%d %s", seekBar.getProgress(), ((BaseActivity) itemView.getContext()).getTextManager().getStringById(R.string.general_hours_abbrv_lbl));
                      utilizationThresholdLabel.setText(progressString);
                  }

                  @Override
                  public void onStartTrackingTouch(SeekBar seekBar) {

                  }

                  @Override
                  public void onStopTrackingTouch(SeekBar seekBar) {
                      // The threshold is committed at release, then the label is rewritten from
                      // the stored value and the level is sent to analytics as a string.
                      data.low_utilization_threshold = seekBar.getProgress();
                      String progressString = String.format(Locale.getDefault(), "%d %s", data.low_utilization_threshold, ((BaseActivity) itemView.getContext()).getTextManager().getStringById(R.string.general_hours_abbrv_lbl));
                      utilizationThresholdLabel.setText(progressString);
                      ((NotifPreferencesActivity) context).savePreferences(data);

                      Map<String, Object> traits = new HashMap<>();
                      traits.put(AnalyticsEnums.EventKey.level.name(), String.valueOf(seekBar.getProgress()));
                      CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.LOW_UTILIZATION_THRESHOLD_CHANGED.name(), traits);

                  }
              });

              // Same pattern as the utilization seekbar, but the label shows a percentage; for
              // example, progress 25 shows "25%".
              lowFuelSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                  @Override
                  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                      String progressString = progress + "%";

                      fuelThresholdLabel.setText(progressString);
                  }

                  @Override
                  public void onStartTrackingTouch(SeekBar seekBar) {

                  }

                  @Override
                  public void onStopTrackingTouch(SeekBar seekBar) {
                      // The fuel threshold is committed only at release, and savePreferences runs
                      // once per drag.
                      data.low_fuel_threshold = seekBar.getProgress();
                      String progressString = data.low_fuel_threshold + "%";
                      fuelThresholdLabel.setText(progressString);
                      ((NotifPreferencesActivity) context).savePreferences(data);

                      Map<String, Object> traits = new HashMap<>();
                      traits.put(AnalyticsEnums.EventKey.level.name(), String.valueOf(seekBar.getProgress()));
                      CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.LOW_FUEL_THRESHOLD_CHANGED.name(), traits);
                  }
              });
              // Opens the fault-code preferences screen and passes the whole current data object
              // as a JSON string in the "notif_pref" extra. Request code 12 marks this launch when
              // the result comes back to the activity.
              faultCodeLayout.setOnClickListener(v -> {
                  Intent i = new Intent((NotifPreferencesActivity) context, NotifFaultPreferencesActivity.class);
                  GsonParser parser = CoreLinkApplication.getGsonParser();
                  // The TypeToken supplies the CatNotifPreferences type for serialization; the
                  // parser keeps the output, which getResult returns and which is cast to String
                  // for the extra.
                  parser.toJson(data, (new TypeToken<CatNotifPreferences>() {
                  }).getType());
                  i.putExtra("notif_pref", (String) parser.getResult());
                  ((NotifPreferencesActivity) context).startActivityForResult(i, 12);
              });
          }


    }

}

/*
 * Shows the enrollment form for one asset: four label/value rows (hours, utilization, interval,
 * start), a banner and an enroll button. The constructor finds each row's value field and sets its
 * label and default, and routes clicks on the button and the interval row to the hosting
 * MaintenanceEnrollmentActivity. bindData then fills the values from the asset. The chosen base
 * cycle is kept in a field, so later binds show the same cycle instead of picking the first one
 * again.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.pm.MaintenanceEnrollmentActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat2.PMAssetBaseCycleModel;

import java.util.Locale;

import common.ModuleUtils;
import o.AppUtils;
import o.BaseViewHolder;

public class MaintenanceEnrollmentActivityViewHolder extends BaseViewHolder<CatAssetModel> {

  @BindView(R.id.rtr_banner)
  public TextView banner;

  @BindView(R.id.edit_hours_row)
  public View hours;
  /**
   * Not bound by annotation; the constructor takes it from the hours row's child with id value, as
   * it does for the other three inputs.
   */
  public EditText hoursInput;

  @BindView(R.id.pm_utilization_rate_row)
  public View utilization;
  public EditText utilizationInput;

  @BindView(R.id.pm_next_service_row)
  public View scheduled;
  public EditText intervalInput;

  @BindView(R.id.pm_start_at_row)
  public View start;
  public EditText startInput;

  @BindView(R.id.enroll)
  public Button submit;

  /**
   * Null until bindData picks the asset's first base cycle; once set, bindData keeps it and only
   * shows it again.
   */
  public PMAssetBaseCycleModel baseCycle;

  public MaintenanceEnrollmentActivityViewHolder(final View view) {
    super(view);
    // The holder's context must be a MaintenanceEnrollmentActivity, since the cast fails
    // otherwise; it serves as click listener and text source.
    MaintenanceEnrollmentActivity activity = (MaintenanceEnrollmentActivity) itemView.getContext();

    submit.setOnClickListener(activity);
    submit.setText(getTextManager().getStringById(R.string.general_enroll_lbl));

    hoursInput = (EditText) hours.findViewById(R.id.value);
    // Shows "0" hours until bindData supplies the meter reading.
    AppUtils.setRowTextAndTypeface(hours, activity.getTextManager().getStringById(R.string.edit_hours_header), hoursInput, "0");

    utilizationInput = (EditText) utilization.findViewById(R.id.value);
    utilizationInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    AppUtils.setRowTextAndTypeface(utilization, activity.getTextManager().getStringById(R.string.pm_utilization_rate_lbl), utilizationInput, "40");

    intervalInput = (EditText) scheduled.findViewById(R.id.value);
    AppUtils.setRowTextAndTypeface(scheduled, activity.getTextManager().getStringById(R.string.pm_next_maintenence_lbl), intervalInput, "");
    // read-only; taps on the row are handled by the activity
    intervalInput.setTextIsSelectable(false);
    intervalInput.setEnabled(false);
    intervalInput.setClickable(false);

    scheduled.setOnClickListener(activity);
    scheduled.setClickable(true);

    startInput = (EditText) start.findViewById(R.id.value);
    AppUtils.setRowTextAndTypeface(start, activity.getTextManager().getStringById(R.string.pm_start_at_lbl), startInput, "");

    if (activity != null) {
      activity.updateBanner(banner);
    }
  }

  @Override
  public void bindData(CatAssetModel model) {
    if (model != null) {
      super.bindData(model);
      CatUserModel user = (CatUserModel) ((BaseActivity) itemView.getContext()).getUserManager().getUserData();
      String name = ModuleUtils.getPrimaryDisplayId(data, user);

      // The button reads the enroll label followed by the asset's display id, e.g. label "Enroll"
      // and id "X1" give "Enroll X1".
      String submitTxt = String.format(Locale.getDefault(), "%s %s", getTextManager().getStringById(R.string.general_enroll_lbl), name);
      submit.setText(submitTxt);

      // A missing meter reading shows as 0.
      hoursInput.setText(String.format("%d", data.serviceMeterReading == null ? 0 : data.serviceMeterReading.intValue()));
      // Utilization is reset to 40 on every bind, replacing anything typed earlier.
      utilizationInput.setText("40");

      // When the asset has base cycles and none is chosen yet, the first is taken. When a cycle is
      // already chosen, the else branch shows it whatever the asset holds. With neither, interval
      // and start keep their current text.
      if (data.pmData != null && data.pmData.getBaseCycles() != null && !data.pmData.getBaseCycles().isEmpty() && baseCycle == null) {
        baseCycle = data.pmData.getBaseCycles().get(0);
        intervalInput.setText(baseCycle.intervalName);
        startInput.setText(String.format("%d", baseCycle.smuValue));
      } else if (baseCycle != null) {
        intervalInput.setText(baseCycle.intervalName);
        startInput.setText(String.format("%d", baseCycle.smuValue));
      }
    }
  }
}

/*
 * Enrolls an asset in preventive maintenance. onCreate looks up the asset by the "uniqueAssetKey"
 * extra and titles the toolbar, and onStart fetches intervals and binds the asset whether the
 * request succeeds or fails. Tapping "scheduled" opens MaintenanceCyclesActivity, and the cycle it
 * returns as JSON becomes the view holder's baseCycle. Tapping submit turns the weekly hours entry
 * into a daily engine-hours utilization and stores it on the asset's PM data for that cycle's
 * interval. It then calls updateEnrollmentState; success vibrates and shows a dialog whose close
 * button returns RESULT_OK.
 */
package com.cat.corelink.activity.pm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.pm.viewholder.MaintenanceEnrollmentActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat2.PMAssetBaseCycleModel;
import com.cat.corelink.model.cat2.PMDataModel;
import com.cat.corelink.model.cat2.PMSmuDetailModel;
import com.cat.corelink.model.cat2.PMUtilizationModel;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import o.AppUtils;
import common.ModuleUtils;
import o.ActivityToolbar;
import shared.PmApi;
import com.google.gson.GsonBuilder;
import common.PMEnums;

public class MaintenanceEnrollmentActivity extends BaseActivity implements View.OnClickListener {

    private String occurrenceId;
    MaintenanceEnrollmentActivityViewHolder viewHolder;
    private CatAssetModel asset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_enrollment);

        // occurrenceId is stored here but nothing else in this class reads it.
        if (getIntent() != null && getIntent().getStringExtra("occurrenceId") != null) {
            occurrenceId = getIntent().getStringExtra("occurrenceId");
        }

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("uniqueAssetKey") != null) {
                String uniqueAssetKey = intent.getStringExtra("uniqueAssetKey");
                asset = getAssetManager().getAssetForUniqueAssetKey(uniqueAssetKey);
            }
        }

        ActivityToolbar headerBar = getPresenter().header();

        headerBar.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);

        CatUserModel catUserModel = (CatUserModel) getUserManager().getUserData();

        // The subtitle is the asset's primary display id and model for the current user,
        // upper-cased.
        headerBar.setTitle(getTextManager().getStringById(R.string.pm_maintenence_title), ModuleUtils.getPrimaryDisplayIdAndModel(asset, catUserModel).toUpperCase());

    }

    @Override
    public void onStart() {
        super.onStart();

        showProgressDialog("", null);

        IApiTask.Callback callback = new IApiTask.Callback() {
            @Override
            public void onSuccess(Object data) {
                hideProgressDialog(() -> {

                    // Reloads the asset so the freshly fetched intervals are in the bound model,
                    // and on failure the existing asset is bound as is.
                    asset = getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
                    viewHolder.bindData(asset);
                });
            }

            @Override
            public void onFailure(final Object data) {

                hideProgressDialog(() -> viewHolder.bindData(asset));
            }
        };

        new PmApi(this).getIntervals(asset, callback);

    }

    @Override
    public BaseViewHolder<CatAssetModel> initViewHolder() {
        View v = findViewById(R.id.maintenance_enrollment_screen);
        viewHolder = new MaintenanceEnrollmentActivityViewHolder(v);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.PM_ENROLL_SCREEN;
    }

    @Override
    public void onClick(View view) {
        if (view == viewHolder.submit) {
            if (CoreLinkApplication.isDemoMode) {
                showFeatureNotAvailableDemoMode();
                return;
            }
            showProgressDialog();

            getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_ENROLL_BUTTON_CLICK.name());
            // Refreshes the asset before its pmData is changed below, so the utilization is set on
            // the asset manager's current copy.
            asset = getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());

            IApiTask.Callback callback = new IApiTask.Callback() {
                @Override
                public void onSuccess(Object data) {
                    hideProgressDialog(() -> {

                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        showGeneralConfirmDialog(getTextManager().getStringById(R.string.pm_enroll_complete_overlay_title), "",
                                getTextManager().getStringById(R.string.general_close_btn), v -> {
                                    // Closing the confirmation finishes with RESULT_OK so the
                                    // caller can refresh.
                                    dialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                }, false);

                        getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_ENROLL_SUCCESS.name());
                    });

                }

                @Override
                public void onFailure(final Object data) {

                    showGeneralConfirmDialog(getTextManager().getStringById(R.string.general_error_title),
                            getTextManager().getStringById(R.string.pm_enroll_error_msg), getTextManager().getStringById(R.string.general_ok_btn), v -> dialog.dismiss(), false);

                    getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_ENROLL_FAILURE.name());
                    hideProgressDialog(null);
                }
            };

            // Set utilization
            if (viewHolder.baseCycle == null) {
                // Without a chosen cycle there is no interval id, so the error dialog appears
                // without any request being made.
                callback.onFailure(null);
                return;
            }

            PMDataModel pmDataModel = asset.pmData;

            String intervalId = viewHolder.baseCycle == null ? null : viewHolder.baseCycle.intervalId;

            PMUtilizationModel utilizationModel = new PMUtilizationModel();
            PMSmuDetailModel smuDetailModel = new PMSmuDetailModel();

            //Create utilization
            smuDetailModel.calculationOption = "Daily";
            smuDetailModel.isCalculated = false;
            // The utilization is a single engine-hours entry with fixed daily values, which the
            // user doesn't pick.
            smuDetailModel.smuType = PMEnums.SmuType.EngineHours.toString();

            //Get hours per week entered
            double hoursPerWeek;
            // A blank entry falls back to 40 hours per week. Any other text is parsed by
            // Double.valueOf, which throws on input that is not numeric.
            String hoursString = AppUtils.checkIfValid(viewHolder.utilizationInput.getText().toString()) != null ? viewHolder.utilizationInput.getText().toString() : "40";
            hoursPerWeek = Double.valueOf(hoursString);

            // Weekly hours are spread evenly over seven days: 40 / 7 = 5.714…, so every day gets
            // "5.7" after one-decimal formatting.
            double hoursPerWeekPerDay = hoursPerWeek / 7;
            smuDetailModel.expectedValueForSunday = String.format("%.1f", hoursPerWeekPerDay);
            smuDetailModel.expectedValueForMonday = String.format("%.1f", hoursPerWeekPerDay);
            smuDetailModel.expectedValueForTuesday = String.format("%.1f", hoursPerWeekPerDay);
            smuDetailModel.expectedValueForWednesday = String.format("%.1f", hoursPerWeekPerDay);
            smuDetailModel.expectedValueForThursday = String.format("%.1f", hoursPerWeekPerDay);
            smuDetailModel.expectedValueForFriday = String.format("%.1f", hoursPerWeekPerDay);
            smuDetailModel.expectedValueForSaturday = String.format("%.1f", hoursPerWeekPerDay);

            List<PMSmuDetailModel> smuDetailModels = new ArrayList<>();
            smuDetailModels.add(smuDetailModel);

            utilizationModel.smuDetails = smuDetailModels;
            // The utilization is placed on the asset's PM data under the selected interval before
            // updateEnrollmentState is called with the same asset and interval id.
            pmDataModel.setUtilizationForIntervalId(intervalId, utilizationModel);

            //PERFORM THE UPDATE!
            showProgressDialog("", null);
            PmApi pmApi = new PmApi(this);
            pmApi.updateEnrollmentState(asset, viewHolder.baseCycle.intervalId, callback);

        } else if (view == viewHolder.scheduled) {
            if (viewHolder.baseCycle != null) {
                Intent intent = new Intent(this, MaintenanceCyclesActivity.class);
                GsonBuilder scheduleBuilder = new GsonBuilder();
                scheduleBuilder.create();
                intent.putExtra("id", viewHolder.baseCycle.intervalId);
                intent.putExtra("uniqueAssetKey", viewHolder.getData().getUniqueAssetKey());
                // Request code 881 is matched in onActivityResult, which reads the chosen cycle
                // back.
                startActivityForResult(intent, 881);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sends the chosen cycle back as JSON in "cycle". A parse error is swallowed
        // before baseCycle is assigned, so the previous selection and labels stay as they
        // were.
        if (requestCode == 881 && resultCode == RESULT_OK) {
            try {
                GenericParser parser = new GsonParser();
                parser.parse(data.getStringExtra("cycle"),
                        new TypeToken<PMAssetBaseCycleModel>() {
                        }.getType());
                viewHolder.baseCycle = (PMAssetBaseCycleModel) parser.getResult();

                viewHolder.intervalInput.setText(viewHolder.baseCycle.intervalName);
                // The start field shows the cycle's SMU value, and the interval field shows its
                // name.
                viewHolder.startInput.setText(String.format("%d", viewHolder.baseCycle.smuValue));

            } catch (JsonSyntaxException e) {

            }

        }
    }
}

/*
 * Edits an existing asset's location, service-meter hours and asset id, using per-field flags and
 * values held by the view holder. updateAsset first checks the hours, and it starts a geocoding
 * lookup when a new address was entered. It then runs a chain of server calls in a fixed order:
 * location, then meter reading, then asset id. Each step clears its own valid flag on success and
 * calls the next pending step. The last step hides the progress dialog, copies the changes into
 * the locally stored asset through applyToLocalAsset, and shows a success dialog that returns
 * RESULT_OK. The awaitingGeocode flag keeps the synchronous part of updateAsset from starting the
 * location update itself while the lookup is still running.
 */
package com.cat.corelink.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.viewholder.AssetManualUpdateActivityViewHolder;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.GeocodingResult;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.ConfirmDialog;
import o.AppUtils;
import o.GeocodingRequest;
import com.google.android.gms.maps.model.LatLng;
import o.ActivityToolbar;

public class AssetManualUpdateActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Holds the edited asset together with the valid flags and entered values (location, hours,
     * asset id) that decide which server calls are made.
     */
    private AssetManualUpdateActivityViewHolder viewHolder;

    // Set while a geocoding lookup and its location update are pending.
    private boolean awaitingGeocode;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_asset_manual_update);

        final CatAssetModel data = getAssetFromIntent();

        final ActivityToolbar header = getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        header.setTitle(getTextManager().getStringById(R.string.general_edit_equip_title));

        // The asset from the launching intent fills the form, and the view holder's valid flags
        // then mark which fields the user changed.
        viewHolder.bindData(data);
        viewHolder.updateBTN.setOnClickListener(this);


    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.EDIT_EQUIPMENT_SCREEN;
    }

    @Override
    protected BaseViewHolder<CatAssetModel> initViewHolder() {
        final View view = findViewById(R.id.asset_manual_edit_container);
        viewHolder = new AssetManualUpdateActivityViewHolder(view);
        return viewHolder;
    }

    /**
     * Validates the input and starts the update chain, and it returns before any server reply
     * arrives. The progress dialog stays up until the last step of the chain or an error hides it.
     */
    public void updateAsset() {

        final CatAssetModel data = viewHolder.getData();

        showProgressDialog("", null);

        // A valid address is resolved to coordinates asynchronously. On success its callback calls
        // updateLocation itself, which then continues to the meter and asset-id steps.
        if (viewHolder.locationValid) {
            awaitingGeocode = true;
            CoreLinkApplication.getCoreLinkApplication().getLocationForAddress().execute(viewHolder.locationValue, (LatLng) null, new GeocodingRequest.GeocodingCallback() {
                @Override
                public void onSuccess(final GeocodingResult result) {
                    // An unsuccessful lookup or an error only clears locationValid. The
                    // coordinates on the asset stay unchanged.
                    if (result.isSuccessful()) {
                        data.latitude = result.getAddress().getLatitude();
                        data.longitude = result.getAddress().getLongitude();
                        // The stored address was found for the position the machine leaves.
                        data.stored_address = null;

                        updateLocation();
                    } else {
                        viewHolder.locationValid = false;
                    }
                }

                @Override
                public void onError(Throwable t) {
                    viewHolder.locationValid = false;
                }
            });
        }

        if (viewHolder.hoursValid) {
                // The new hours must be strictly greater than the stored reading, and a missing
                // stored reading accepts any value. Example: stored 1200 accepts 1250, but 1200 or
                // 1100 shows the hours error and returns before any update is sent.
                if (data.serviceMeterReading == null || viewHolder.hoursValue > data.serviceMeterReading) {
                data.serviceMeterReading = viewHolder.hoursValue;
            } else {
                hideProgressDialog(()-> showErrorToast(getTextManager().getStringById(R.string.edit_equip_hours_error_msg)));
                    return;
            }
        }


        // When the location is not being updated here, either because no valid address was entered
        // or because the geocode callback will handle it, the chain starts at the meter reading
        // or, failing that, at the asset id.
        if ((!viewHolder.locationValid || awaitingGeocode)) {
            if (viewHolder.hoursValid) {
                updateMeterReading();
            } else if (viewHolder.assetIdValid) {
                updateAssetId();
            }
        } else {

            updateLocation();


        }

    }

    /**
     * Sends the coordinates only when both are non-zero. A latitude or longitude of exactly 0 is
     * treated as unset, and the method just hides the progress dialog.
     */
    private void updateLocation() {
        if ((viewHolder.getData()).latitude != 0 && (viewHolder.getData()).longitude != 0) {
            getApiFacade().manualUpdateAssetLocation(viewHolder.getData(), new IApiTask.Callback<Boolean>() {
                @Override
                public void onSuccess(final Boolean result) {
                    // After a confirmed update the chain continues in a fixed order: meter hours
                    // if pending, else asset id if pending, else the flow finishes here.
                    if (result) {
                        applyToLocalAsset();

                        viewHolder.locationValid = false;

                        if (!viewHolder.hoursValid && !viewHolder.assetIdValid) {
                            hideProgressDialog(() -> showSuccessDialog());
                        } else if (viewHolder.hoursValid) {
                            updateMeterReading();
                        } else {
                            updateAssetId();
                        }
                    }
                    // Cleared after any reply from the server, so a later updateAsset call can
                    // take the direct location path again.
                    awaitingGeocode = false;
                }

                @Override
                public void onFailure(final Object errorObject) {

                    hideProgressDialog(()-> {
                        showErrorToast();

                        awaitingGeocode = false;
                    });
                }
            });
        } else {

            hideProgressDialog(null);
        }
    }

    private void updateMeterReading() {

        // A reading of 0 is not sent. The progress dialog is hidden and the chain stops at this
        // step.
        if (viewHolder.getData().serviceMeterReading != 0
                && viewHolder.getData().serviceMeterReading != null) {


            getApiFacade().manualUpdateAssetSMR(viewHolder.getData(), new IApiTask.Callback<Boolean>() {
                @Override
                public void onSuccess(final Boolean success) {
                    if (success) {

                        // Clearing the flag marks the hours as sent, so later steps do not treat
                        // them as pending.
                        viewHolder.hoursValid = false;

                        if (!viewHolder.assetIdValid) {

                            hideProgressDialog(() -> {
                                applyToLocalAsset();

                                showSuccessDialog();
                            });
                        } else {
                            updateAssetId();
                        }


                        showSuccessDialog();
                    }
                }

                @Override
                public void onFailure(final Object errorObject) {
                   hideProgressDialog(()->showErrorToast());
                }
            });
        } else {
            hideProgressDialog(null);
        }
    }

    private void updateAssetId() {
        // Sends the entered asset id. On success the new id is also written into the edited asset,
        // so applyToLocalAsset copies it into the stored asset.
        getApiFacade().manualUpdateAssetID(viewHolder.getData(), viewHolder.assetIdValue, new IApiTask.Callback<Boolean>() {
            @Override
            public void onSuccess(final Boolean success) {
                if (success) {
                    viewHolder.assetIdValid = false;
                    (viewHolder.getData()).equipment_id = viewHolder.assetIdValue;

                    hideProgressDialog(()-> {
                        applyToLocalAsset();

                        showSuccessDialog();
                    });
                }
            }

            @Override
            public void onFailure(final Object errorObject) {
               hideProgressDialog(()-> showErrorToast());
            }
        });
    }

    @Override
    public void onClick(final View v) {

        // Only the update button is handled. Demo mode and a missing customer id both stop the
        // update before anything is sent.
        if (v == viewHolder.updateBTN) {

            if (CoreLinkApplication.isDemoMode) {
                showFeatureNotAvailableDemoMode();
            } else {

                final CatUserModel user = (CatUserModel) getUserManager().getUserData();

                // Updating needs a customer id that AppUtils accepts; otherwise the customer-id
                // prompt is shown.
                if (AppUtils.checkIfValid(user.mcc_customer_id) != null) {
                    updateAsset();
                } else {
                    showCustomerIdRequired();
                }
            }
        }
    }

    /**
     * Copies only the changed values into the stored asset with the same unique key, then persists
     * all asset data. Zero coordinates and a null or zero meter reading count as "not changed".
     * Example: longitude 0 keeps the stored longitude. equipment_id is always copied.
     */
    private void applyToLocalAsset() {
        final CatAssetModel modifiedAsset = viewHolder.getData();

        final CatAssetModel asset = getAssetManager()
                .getAssetForUniqueAssetKey(modifiedAsset.getUniqueAssetKey());

        if (modifiedAsset.longitude != 0)
            asset.longitude = modifiedAsset.longitude;

        if (modifiedAsset.latitude != 0)
            asset.latitude = modifiedAsset.latitude;

        if (modifiedAsset.serviceMeterReading != null && modifiedAsset.serviceMeterReading != 0)
            asset.serviceMeterReading = modifiedAsset.serviceMeterReading;

        asset.equipment_id = modifiedAsset.equipment_id;

        getAssetManager().storeAssetData();
    }


    /**
     * A single-button dialog. OK reports RESULT_OK to the caller and closes the screen, and no
     * cancel action is set.
     */
    private void showSuccessDialog() {

        dialog = new ConfirmDialog(this);
        dialog.setTitle(getTextManager().getStringById(R.string.edit_equip_success_title));
        dialog.setMessage(getTextManager().getStringById(R.string.edit_equip_success_msg));

        dialog.setOkButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                dialog.dismiss();
                finish();
            }
        });
        dialog.setConfirmText(getTextManager().getStringById(R.string.general_ok_btn));
        dialog.setCancelButtonClick(null);

        getPresenter().dialogController().addDialog(dialog, false);

    }

}

/*
 * Lets a guest choose a location during onboarding and passes it to the dealer map screen as
 * latitude, longitude and an address string. The selection mode decides what happens. Mode 2 makes
 * the next location fix continue the flow once the progress dialog has closed. Mode 1 makes submit
 * include the typed address text. Location updates are requested on every resume. The screen
 * closes itself only when the dealer map reports RESULT_OK.
 */
package com.cat.corelink.activity.guest.onboarding;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.onboarding.viewholder.GuestSetLocationActivityViewHolder;
import com.google.android.gms.maps.model.LatLng;

import o.LocationManager;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.ProgressDialogListener;

public class GuestSetLocationActivity extends ABSTOnBoardingBaseActivity implements LocationManager.LocationResultListener {
    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> dealerMapLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onDealerMapResult);
    /**
     * Only the values 1 and 2 are checked. Submit resets it to -1 so neither branch fires until it
     * is set again.
     */
    private int selectionMode;
    private GuestSetLocationActivityViewHolder viewHolder;

    public int getSelectionMode() {
        return this.selectionMode;
    }

    public void setSelectionMode(int i) {
        this.selectionMode = i;
    }

    @Override
    protected String getScreenTitle() {
        return getTextManager().getStringById(R.string.new_account_set_location_title);
    }

    // Closes this screen once the dealer map screen reports RESULT_OK.
    private void onDealerMapResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        checkLocationStatus();
        // initViewHolder is the only place viewHolder is assigned, so it must have run before this
        // line or bindData throws a NullPointerException.
        this.viewHolder.bindData(null);
        ImageView imageView = (ImageView) findViewById(R.id.setting_topbar).findViewById(R.id.menu_right_btn);
        imageView.setVisibility(View.INVISIBLE);
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        CoreLinkApplication.getCoreLinkApplication().getLocationManager().requestLocationUpdate(this);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SET_LOCATION_SCREEN;
    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        return viewHolder = new GuestSetLocationActivityViewHolder(findViewById(R.id.new_account_set_location));
    }

    public void submit(LatLng latLng) {
        Intent intent = new Intent(this, GuestDealerMapActivity.class);
        intent.putExtra("lat", latLng.latitude);
        intent.putExtra("lon", latLng.longitude);
        String address = "";
        // Only mode 1 forwards the typed address. Every other mode sends an empty address extra
        // alongside the coordinates.
        if (1 == getSelectionMode()) {
            address = this.viewHolder.addressEditText.getText().toString();
        }
        intent.putExtra("address", address);
        // Resetting before launch stops a fix that arrives later from being treated as a mode-2
        // request.
        setSelectionMode(-1);
        this.dealerMapLauncher.launch(intent);
    }

    @Override
    public void onLocationSuccess(Location location) {
        if (2 == getSelectionMode()) {
            // The Location value itself is unused; only its arrival matters. The flow continues
            // from the dismissal callback, so the next step runs after the progress dialog is
            // gone.
            hideProgressDialog(new ProgressDialogListener() {
                @Override
                public final void onProgressDialogDismissed() {
                    GuestSetLocationActivity.this.continueWithLocation();
                }
            });
        }
    }

    private void continueWithLocation() {
        this.viewHolder.moveForwardWithLocation(this);
    }

    @Override
    public void onLocationFailure(Exception exc) {
        // Failures show a toast in every mode, unlike successes, which act only in mode 2.
        showErrorToast(getTextManager().getStringById(R.string.general_get_location_error_msg));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guest_set_location;
    }
}

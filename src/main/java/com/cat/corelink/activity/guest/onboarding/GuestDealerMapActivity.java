/*
 * Shows a map and dealer list so an onboarding user can pick a dealer near a given address.
 * onCreate centres the map on the "lat", "lon" and "address" extras. A picked dealer is stored
 * through setDealer, which moves the map to it, marks it selected and shows the confirm button.
 * submit opens the business-address screen through addressLauncher, and when that screen returns
 * this activity reports RESULT_OK and finishes. Results with request code 123 replace the address
 * and position and clear the chosen dealer.
 */
package com.cat.corelink.activity.guest.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.businessaddress.GuestBusinessAddressActivity;
import com.cat.corelink.activity.guest.onboarding.viewholder.GuestDealerMapActivityViewHolder;
import com.cat.corelink.http.task.catapi.CatGuestDealerTask;
import com.cat.corelink.model.cat.CreateAccountModel;
import com.google.android.gms.maps.model.LatLng;

import androidx.activity.result.contract.ActivityResultContracts;
import analytics.AnalyticsEnums;
import common.MarkerMapper;
import o.AppUtils;
import o.BaseViewHolder;
import androidx.activity.result.ActivityResultLauncher;

public class GuestDealerMapActivity extends ABSTOnBoardingBaseActivity {
    /**
     * Fetched from the application object when the activity is constructed, so that object must
     * already exist by then.
     */
    private final MarkerMapper markerMapper = CoreLinkApplication.getCoreLinkApplication().getMarkerDataMapper();
    private GuestDealerMapActivityViewHolder viewHolder;
    private CatGuestDealerTask.CatGuestDealerModel dealer;
    public String address;
    /**
     * Registered as a field initializer so it is in place before the activity starts, as
     * registerForActivityResult requires; the callback ignores the result code and always finishes
     * with RESULT_OK.
     */
    private final ActivityResultLauncher<Intent> addressLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        result -> {
            setResult(RESULT_OK);
            finish();
        });

    @Override
    protected String getScreenTitle() {
        return getTextManager().getStringById(R.string.new_account_set_dealer_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        double lat = getIntent().getExtras().getDouble("lat");
        double lon = getIntent().getExtras().getDouble("lon");
        address = getIntent().getExtras().getString("address");
        refreshMap(new LatLng(lat, lon), address);
    }

    public void refreshMap(LatLng latLng, String address) {
        viewHolder.bindData(latLng);
        // An address that AppUtils.checkIfValid rejects leaves the previous text in place.
        if(AppUtils.checkIfValid(address) != null) {
            viewHolder.address.setText(address);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 with RESULT_OK is handled; missing lat or lon extras default to 0.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            String address = data.getStringExtra("address");
            double lat = data.getDoubleExtra("lat", 0);
            double lon = data.getDoubleExtra("lon", 0);
            LatLng latLng = new LatLng(lat, lon);
            this.address = address;
            // A new address drops the chosen dealer, so getDealer returns null until setDealer is
            // called again.
            dealer = null;
            refreshMap(latLng, this.address);
        }
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SET_DEALER_SCREEN;
    }

    @Override
    public BaseViewHolder<LatLng> initViewHolder() {
        View containerView = findViewById(R.id.pinned_id_019b);
        viewHolder = new GuestDealerMapActivityViewHolder(containerView);
        return viewHolder;
    }

    public CatGuestDealerTask.CatGuestDealerModel getDealer() {
        return dealer;
    }

    public void setDealer(CatGuestDealerTask.CatGuestDealerModel dealer) {
        this.dealer = dealer;
        // The map moves only when both coordinates are non-zero, so a dealer with latitude 0 keeps
        // the current view, while the selection and confirm button still update.
        if (dealer.latitude != 0 && dealer.longitude != 0) {
            LatLng latLng = new LatLng(dealer.latitude, dealer.longitude);
            viewHolder.moveToPosition(markerMapper.mapDealerMarkerForLocation(latLng), latLng);
        }
        // The flag is set before notifyList so the adapter redraws with this dealer highlighted.
        dealer.setSelected(true);
        viewHolder.confirmButton.setVisibility(View.VISIBLE);
        viewHolder.dealerAdapter.notifyList();
    }

    public void resetDealerListSelection() {
        viewHolder.dealerAdapter.resetDealerListSelection();
    }

    public void submit(CreateAccountModel mData) {
        Intent i = GuestBusinessAddressActivity.Companion.createIntent(this, mData);
        addressLauncher.launch(i);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1112 is passed to the view holder's permission handler, and only when one
        // exists.
        if(requestCode == 1112) {
            if(viewHolder.permissionHandler != null) {
                viewHolder.permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guest_dealer_map;
    }
}

/*
 * Lets an onboarding user edit the address for a dealer location passed in. onCreate builds a
 * LatLng from the "lat" and "lon" extras, binds it to the view holder, fills the address field
 * from the "address" extra and focuses that field for editing.
 */
package com.cat.corelink.activity.guest.onboarding;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.guest.onboarding.viewholder.GuestDealerEditAddressActivityViewHolder;
import com.google.android.gms.maps.model.LatLng;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class GuestDealerEditAddressActivity extends ABSTOnBoardingBaseActivity {

    private GuestDealerEditAddressActivityViewHolder viewHolder;

    @Override
    protected String getScreenTitle() {
        return getTextManager().getStringById(R.string.new_account_set_dealer_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coordinates are read as float extras and widened to double; an extra that is missing
        // or stored under another type yields 0.
        double lat = getIntent().getExtras().getFloat("lat");
        double lon = getIntent().getExtras().getFloat("lon");
        viewHolder.bindData(new LatLng(lat, lon));
        String addressObj = getIntent().getExtras().getString("address");
        viewHolder.address.setText(addressObj);
        viewHolder.address.requestFocus();
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SET_DEALER_SCREEN;
    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        View containerView = findViewById(R.id.pinned_id_019a);
        viewHolder = new GuestDealerEditAddressActivityViewHolder(containerView);
        return viewHolder;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guest_dealer_edit_address;
    }
}

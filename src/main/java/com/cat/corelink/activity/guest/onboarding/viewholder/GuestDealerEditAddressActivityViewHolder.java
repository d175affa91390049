package com.cat.corelink.activity.guest.onboarding.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.onboarding.GuestDealerEditAddressActivity;
import com.cat.corelink.model.GeocodingResult;
import com.google.android.gms.maps.model.LatLng;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.AppUtils;
import app.MapDefaults;
import common.ApiCallbacks;

/**
 * Holder for the screen where the dealer-search address is edited. On confirm it geocodes the
 * typed text and returns the address and coordinates to the calling activity.
 */
public class GuestDealerEditAddressActivityViewHolder extends BaseViewHolder<Object>
        implements View.OnClickListener
{

    @BindView(R.id.address)
    public EditText address;

    @BindView(R.id.confirm_button)
    Button confirmButton;


    /**
     * The listener is attached after super(itemView), because confirmButton must already be bound
     * here or this line throws.
     */
    public GuestDealerEditAddressActivityViewHolder(View itemView)
    {
        super(itemView);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void bindData(Object data)
    {
        super.bindData(data);
    }

    @Override
    public void refreshTextViews()
    {
        super.refreshTextViews();
    }

    @Override
    public void onClick(View v)
    {
        itemView.getContext();
        switch (v.getId()) {
            case R.id.confirm_button:
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                        .trackEvent(AnalyticsEnums.AnalyticsEvent.SET_DEALER_EDIT_ADDRESS_CLICK.name());
                String addressText = address.getText().toString();
                // When checkIfValid returns null, the click only records the analytics event. No
                // request is sent and no message is shown.
                if (AppUtils.checkIfValid(addressText) != null) {
                    LatLng loc;
                    // The device location is passed with the address to the geocoder.
                    // MapDefaults.DEFAULT_LOCATION is used when no device location is known.
                    if (CoreLinkApplication.getCoreLinkApplication().getDeviceLocation() == null) {
                        loc = MapDefaults.DEFAULT_LOCATION;
                        geocodeAddress(addressText, loc);
                    } else {
                        loc = CoreLinkApplication.getCoreLinkApplication().getDeviceLocation();
                        geocodeAddress(addressText, loc);
                    }
                }
                break;
        }
    }

    private void geocodeAddress(final String addressText, LatLng loc)
    {
        // The cast means this holder only works inside GuestDealerEditAddressActivity.
        final GuestDealerEditAddressActivity activity =
                (GuestDealerEditAddressActivity) itemView.getContext();
        activity.showProgressDialog("", null);
        CoreLinkApplication.getCoreLinkApplication()
                .getLocationForAddress().execute(addressText, loc, new ApiCallbacks.GeocodeCallback()
        {
            @Override
            public void onSuccess(final GeocodingResult result)
            {
                // Results are handled inside the hide callback, so they are applied only after the
                // progress dialog closes.
                activity.hideProgressDialog(() ->
                {
                    if (result.isSuccessful()) {
                        Intent intent = new Intent();
                        // "address" carries the text as typed, not a geocoded form. The keys
                        // "address", "lat" and "lon" must match what the caller reads from the
                        // result.
                        intent.putExtra("address",
                                        addressText);
                        intent.putExtra("lat",
                                        result.getAddress().getLatitude());
                        intent.putExtra("lon",
                                        result.getAddress().getLongitude());
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        activity.showErrorToast(getTextManager().getStringById(
                                R.string.general_geocode_error_message));
                    }
                });
            }

            @Override
            public void onError(Throwable e)
            {
                activity.hideProgressDialog(() -> activity.showErrorToast(getTextManager()
                                                                                  .getStringById(
                                                                                          R.string.general_geocode_error_message)));
            }
        });
    }
}

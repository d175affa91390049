/*
 * Collects the starting position for guest onboarding and passes it to
 * GuestSetLocationActivity.submit as a LatLng. The typed address is geocoded, biased to
 * MapDefaults.DEFAULT_LOCATION, when the user taps next or presses the keyboard's next action. The
 * use-location button instead takes the device position, once location permission and location
 * services are both available. When no position is ready yet, the activity gets a selection mode
 * and a progress dialog whose cancellation sets the mode to -1.
 */
package com.cat.corelink.activity.guest.onboarding.viewholder;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.onboarding.GuestSetLocationActivity;
import com.cat.corelink.model.Address;
import com.cat.corelink.model.GeocodingResult;
import com.google.android.gms.maps.model.LatLng;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.AppUtils;
import app.MapDefaults;
import androidx.core.content.ContextCompat;
import o.GeocodingRequest;

public class GuestSetLocationActivityViewHolder extends BaseViewHolder<Object>
        implements TextWatcher, View.OnClickListener
{

    @BindView(R.id.use_location_button)
    Button useLocButton;

    @BindView(R.id.next)
    Button nextButton;

    @BindView(R.id.address)
    View addressContainer;

    @BindView(R.id.location)
    TextView location;

    @BindView(R.id.orlabel)
    TextView orlabel;

    @BindString(R.string.set_location_help_msg)
    String addressLabel;

    public GuestSetLocationActivityViewHolder(View itemView)
    {
        super(itemView);
        // The binding supplies only the container, so the edit text is found inside it; this must
        // happen before the listeners below are attached.
        addressEditText = addressContainer.findViewById(R.id.address_edit_text);
        addressEditText.setOnEditorActionListener((v, actionId, event) -> {
            // The next action is consumed even with invalid text, so focus does not move; other
            // actions return false for default handling.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (AppUtils.checkIfValid(addressEditText.getText().toString()) != null) {
                    searchAddress();
                }
                return true;
            }
            return false;
        });
        // Hide next until address is entered.
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(this);
        useLocButton.setOnClickListener(this);
        addressEditText.addTextChangedListener(this);
        addressEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void bindData(Object data)
    {
        super.bindData(data);
        // Label and hint are set on each bind and again in refreshTextViews, so they follow the
        // text manager's current translations.
        setupAddressRow();
    }
    /**
     * The field initializer runs before the constructor body, so the listener is ready for each
     * progress dialog this holder shows; cancelling one sets the activity's selection mode to -1.
     */
    private DialogInterface.OnCancelListener cancelListener = dialog -> ((GuestSetLocationActivity) itemView.getContext()).setSelectionMode(-1);

    public EditText addressEditText;

    @Override
    public void refreshTextViews()
    {
        super.refreshTextViews();
        setupAddressRow();
    }

    @Override
    public void onClick(View v)
    {
        GuestSetLocationActivity activity = (GuestSetLocationActivity) itemView.getContext();
        switch (v.getId()) {

            case R.id.next:
                searchAddress();
                break;

            case R.id.use_location_button:
                // Both the fine location permission and enabled location services are needed.
                // Otherwise the activity reports that location is required, and no analytics event
                // is sent.
                if ((ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                        && CoreLinkApplication.getCoreLinkApplication().isLocationEnabled()) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                            .trackEvent(AnalyticsEnums.AnalyticsEvent.SET_LOCATION_USE_LOCATION_CLICK.name());
                    moveForwardWithLocation(activity);
                } else {
                    activity.showLocationRequired();
                }
                break;
        }
    }

    /**
     * Geocodes the typed text. A successful result hides the dialog and then submits its
     * coordinates, while an unsuccessful result or a request error shows the geocode error toast.
     */
    private void searchAddress() {
        final GuestSetLocationActivity activity = (GuestSetLocationActivity) itemView.getContext();
        String addressText = addressEditText.getText().toString();
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                .trackEvent(AnalyticsEnums.AnalyticsEvent.SET_LOCATION_NEXT_CLICK.name());

        activity.showProgressDialog("", cancelListener);

        if (AppUtils.checkIfValid(addressText) != null) {
            CoreLinkApplication.getCoreLinkApplication()
                    .getLocationForAddress().execute(addressText, MapDefaults.DEFAULT_LOCATION, new GeocodingRequest.GeocodingCallback() {
                @Override
                public void onSuccess(GeocodingResult result) {
                    if (result.isSuccessful()) {
                        Address addr = result.getAddress();
                        activity.hideProgressDialog(() -> activity.submit(new LatLng(addr.getLatitude(),
                                addr.getLongitude())));
                    } else {
                        activity.showErrorToast(getTextManager().getStringById(R.string.general_geocode_error_message));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    activity.showErrorToast(getTextManager().getStringById(R.string.general_geocode_error_message));
                }
            });
            // Selection mode 1 and the dialog are set right after the request starts, with the
            // same cancel listener.
            activity.setSelectionMode(1);
            activity.showProgressDialog("", cancelListener);
        }
    }

    /**
     * A known device position is submitted at once; otherwise the activity is put in selection
     * mode 2 behind a cancellable progress dialog.
     */
    public void moveForwardWithLocation(GuestSetLocationActivity activity) {
        LatLng deviceLoc = CoreLinkApplication.getCoreLinkApplication().getDeviceLocation();
        if (deviceLoc != null) {
            activity.submit(deviceLoc);
        } else {
            activity.setSelectionMode(2);
            activity.showProgressDialog("", cancelListener);
        }
    }

    private void setupAddressRow()
    {
        // The label is the text manager's translation of the bound help string, the hint comes
        // from a string id, and the row uses the pinned color resource.
        AppUtils.setRowTextAndTypeface(
                addressContainer,
                getTextManager().getTranslationForText(addressLabel),
                (EditText) addressContainer.findViewById(R.id.address_edit_text),
                getTextManager().getStringById(R.string.create_act_select_dealer_placeholder_address),
                R.color.pinned_color_030a);
    }


    @Override
    public void afterTextChanged(Editable s)
    {
        // Reads the edit text directly rather than s. Visibility is recomputed on every edit, so
        // text that stops passing the check hides next again.
        if (AppUtils.checkIfValid(addressEditText.getEditableText().toString()) != null) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged does work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

}

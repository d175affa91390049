package com.cat.corelink.activity.guest.onboarding.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.guest.onboarding.GuestDealerEditAddressActivity;
import com.cat.corelink.activity.guest.onboarding.GuestDealerMapActivity;
import com.cat.corelink.fragment.FragmentMap;
import com.cat.corelink.http.task.catapi.CatGuestDealerTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.map.MapOptions;
import com.cat.corelink.model.GeocodingResult;
import com.cat.corelink.model.cat.CreateAccountModel;
import com.cat.corelink.model.cat.IDealerInfo;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.AppUtils;
import androidx.fragment.app.FragmentTransaction;
import app.MapDefaults;
import common.AddressCallback;
import common.DealerListAdapter;
import common.MarkerData;
import common.PerformanceTracer;

/**
 * Holder for the dealer-selection screen. For the bound LatLng it shows a map, an address label
 * and a list of dealers, and it submits the chosen dealer.
 */
public class GuestDealerMapActivityViewHolder extends BaseViewHolder<LatLng>
        implements View.OnClickListener {

    @BindView(R.id.address)
    public TextView address;

    @BindView(R.id.fragement_map_container)
    public View fragmentMapContainer;

    @BindView(R.id.edit_button)
    Button editButton;

    @BindView(R.id.confirm_button)
    public Button confirmButton;

    @BindView(R.id.dealer_list)
    public RecyclerView dealerListView;

    @BindString(R.string.set_location_help_msg)
    String addressLabel;

    private RecyclerView.LayoutManager layoutManager;

    public DealerListAdapter dealerAdapter;

    public FragmentMap mapFragment;

    public GuestDealerMapActivityViewHolder(View itemView) {
        super(itemView);
        confirmButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
        dealerListView.setLayoutManager(layoutManager);
    }

    @Override
    public void bindData(LatLng data) {
        // The map fragment and the adapter are created on the first bind only, and later binds
        // reuse them. With null data nothing is loaded.
        super.bindData(data);
        initMapFragment();
        if (dealerAdapter == null) {
            dealerAdapter = new DealerListAdapter((BaseActivity) hostActivity);
            dealerListView.setAdapter(dealerAdapter);
        }
        if (this.data != null) {
            final GuestDealerMapActivity activity = (GuestDealerMapActivity) itemView.getContext();
            activity.showProgressDialog();

            // Without a valid current address, a header text replaces the address and dealers load
            // right away. Otherwise the location is reverse-geocoded first, and onAddressResolved
            // stops the trace started here.
            if (AppUtils.checkIfValid(activity.currentAddress) == null) {
                address.setText(getTextManager().getStringById(R.string.edit_location_header));
                loadDealers();
            } else {
                PerformanceTracer.getInstance().startOnboardingSelectDealersRevGeocodeTrace();

                CoreLinkApplication.getCoreLinkApplication().getAddressForLocation()
                        .execute(this.data, new AddressCallback(this, activity));
            }
        }
    }

    /**
     * Inits the Map Fragment
     */
    public void initMapFragment() {
        final GuestDealerMapActivity activity = (GuestDealerMapActivity) itemView.getContext();
        // The fragment is added only once, so repeated calls just make the container visible
        // again.
        if (mapFragment == null) {
            mapFragment =
                    new FragmentMap.Builder(MapOptions.Mode.SINGLE_LOCATION)
                            .enableMyLocation(true)
                            .defaultCameraPosition(MapDefaults.DEFAULT_LOCATION)
                            .mapType(GoogleMap.MAP_TYPE_NORMAL)
                            .build();

            mapFragment.setScreenNameForPerformanceMonitor("ONBOARDING_SELECT_DEALER_MAP");

            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragement_map_container, mapFragment);
            // Fragment "open" transition
            fragmentTransaction.setTransition(4097);
            // commitAllowingStateLoss lets this commit run after the activity state has been
            // saved. The change is then lost if the activity is recreated from that state.
            fragmentTransaction.commitAllowingStateLoss();
        }
        fragmentMapContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        GuestDealerMapActivity activity = (GuestDealerMapActivity) itemView.getContext();

        switch (v.getId()) {

            case R.id.edit_button:
                // This may be the header text rather than a real address. The result comes back to
                // the activity under request code 123.
                String addressText = address.getText().toString();
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                        .trackEvent(AnalyticsEnums.AnalyticsEvent.SET_DEALER_EDIT_ADDRESS_CLICK.name());
                Intent intent = new Intent(activity, GuestDealerEditAddressActivity.class);
                intent.putExtra("address",
                                addressText);
                activity.startActivityForResult(intent, 123);
                break;

            case R.id.confirm_button:
                CatGuestDealerTask.CatGuestDealerModel dealer = activity.getDealer();
                // Confirm does nothing until the activity has a dealer. loadDealers preselects the
                // first dealer returned.
                if (dealer != null) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                            .trackEvent(AnalyticsEnums.AnalyticsEvent.SET_DEALER_CONFIRM_DEALER_CLICK.name());
                    CreateAccountModel createAccountModel = new CreateAccountModel();
                    createAccountModel.dealerCode = dealer.dealerCode;
                    createAccountModel.dealerEmail = dealer.locationEmail;
                    createAccountModel.parentDealerCode = dealer.parentDealerCode;
                    createAccountModel.dealerLocationType = dealer.type;
                    activity.submit(createAccountModel);
                }
                break;
        }
    }

    /**
     * Shows the activity's current address and loads the dealers for it.
     */
    public void onAddressResolved(GuestDealerMapActivity activity, final GeocodingResult result) {
        // Reads activity.currentAddress and ignores result, so the activity must hold the address
        // before this is called.
        PerformanceTracer.getInstance().stopOnboardingSelectDealersRevGeocodeTrace();
        address.setText(activity.currentAddress);
        loadDealers();
    }

    /**
     * Load the dealers for the current location. Notifies the user with a loading
     * dialog until the request is completed.
     */
    private void loadDealers() {
        // Requires data to be non-null, because its latitude and longitude are read here.
        final GuestDealerMapActivity activity = (GuestDealerMapActivity) itemView.getContext();
        activity.showProgressDialog();
        PerformanceTracer.getInstance().startOnboardingDealerListTrace();
        activity.getApiFacade().guestDealerListRequest(new LatLng(data.latitude, data.longitude),
                new IApiTask.Callback<List<CatGuestDealerTask.CatGuestDealerModel>>() {
                    @Override
                    public void onSuccess(List<CatGuestDealerTask.CatGuestDealerModel> data) {
                        PerformanceTracer.getInstance().stopOnboardingDealerListTrace();
                        // A null list leaves the adapter unchanged. Only the first load picks a
                        // dealer, so an earlier choice survives later loads.
                        if (data != null) {
                            dealerAdapter.setDealers(data);
                            if (!data.isEmpty() && activity.getDealer() == null) {
                                activity.setDealer(data.get(0));
                            }
                        }
                        activity.hideProgressDialog(null);
                    }

                    @Override
                    public void onFailure(Object error) {
                        // The trace is stopped on both the success and the failure path.
                        activity.hideProgressDialog(() -> PerformanceTracer.getInstance().stopOnboardingDealerListTrace());
                    }
                });
    }

    /**
     * Shows the dealer marker and zooms the map in on the given position.
     */
    public void moveToPosition(MarkerData<IDealerInfo> dealerMarkerData, LatLng loc) {
        // Does nothing before initMapFragment has created the fragment.
        if (mapFragment != null) {
            mapFragment.setSingleMarkerData(dealerMarkerData);
            mapFragment.zoomInOnPosition(loc);
        }
    }
}

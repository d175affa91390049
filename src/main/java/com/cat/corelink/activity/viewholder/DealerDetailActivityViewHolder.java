/*
 * Shows a dealer's details and location for the asset open in DealerDetailActivity. bindData fills
 * the detail rows from the bound IDealerInfo and calls initMapFragment, which adds a lite map
 * fragment once and places a single marker, either at a fixed coordinate or from an asynchronous
 * lookup. Phone and email rows are clickable; onClick checks connectivity, demo mode and account
 * restrictions before dialing or opening an email chooser. A no-location overlay appears when the
 * address is numeric-only, when the asset carries a chinaCoordinateId outside China, or when the
 * marker lookup fails.
 */
package com.cat.corelink.activity.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.util.Linkify;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.DealerDetailActivity;
import com.cat.corelink.fragment.FragmentMap;
import com.cat.corelink.map.MapOptions;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.IDealerInfo;
import com.google.android.gms.maps.model.LatLng;

import o.AppUtils;
import o.BaseViewHolder;
import o.TabManager;
import app.MapDefaults;
import common.MarkerMapper;
import analytics.AnalyticsEnums;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.fragment.app.FragmentTransaction;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DealerDetailActivityViewHolder extends BaseViewHolder<IDealerInfo> implements View.OnClickListener {

    @BindView(R.id.banner)
    public TextView banner;

    public FragmentMap mapFragment;

    public TabManager tabController;

    @BindView(R.id.det1)
    public View det1;
    @BindView(R.id.det2)
    public View det2;
    @BindView(R.id.det3)
    public View det3;
    @BindView(R.id.det4)
    public View det4;

    @BindView(R.id.fragment_map)
    public View fragmentMapContainer;

    @BindView(R.id.no_location_layout)
    public FrameLayout noLocationLayout;
    @BindView(R.id.no_location_title)
    TextView noLocationTitle;
    /**
     * Taken from the application when the holder is created and used by initMapFragment to build
     * markers.
     */
    private MarkerMapper markerDataMapper = CoreLinkApplication.getCoreLinkApplication().getMarkerDataMapper();

    /**
     * The context must be a DealerDetailActivity; the banner view is used directly after super, so
     * it is bound by then.
     */
    public DealerDetailActivityViewHolder(View v) {
        super(v);

        DealerDetailActivity activity = (DealerDetailActivity) v.getContext();
        if (activity != null) activity.updateBanner(banner);
    }

    @Override
    public void bindData(IDealerInfo info) {
		// super.bindData must come first because initMapFragment and the rows below read data.
		super.bindData(info);

		// Prep fragment map
		initMapFragment();

		DealerDetailActivity activity = (DealerDetailActivity) context;

        // Row one holds name and address, with its title set in bold.
        bindDetailRow(det1, data.getDealerName(), data.getAddress(), R.drawable.ic_location_small, false);
        ((TextView) det1.findViewById(R.id.title)).setTypeface(AppUtils.getFontBold(itemView.getContext()));

        // The second row is not used on this screen.
        det2.setVisibility(View.GONE);

        //phone
		if (AppUtils.checkIfValid(data.getPhone()) != null) {
			// With no valid phone the row still appears, showing the same fixed fallback string
			// that onClick dials when getPhone returns null.
			bindDetailRow(
            	det3,
            	getTextManager().getStringById(R.string.general_phone_lbl) + ": ",
            	data.getPhone(),
            	R.drawable.ic_phone_small,
            	true
        	);
		} else {
            bindDetailRow(
					det3,
					getTextManager().getStringById(R.string.general_phone_lbl) + ": ",
					"+1 (555) 010-0100",
					R.drawable.ic_phone_small,
					true
			);
        }

        // email
		if (AppUtils.checkIfValid(data.getEmail()) != null) {
			bindDetailRow(
					det4,
					getTextManager().getStringById(R.string.general_email_lbl) + ": ",
					(AppUtils.checkIfValid(data.getEmail()) != null ?
							data.getEmail() :
							"helpdesk@support.example"),
					R.drawable.outline_mail_outline_24,
					true
			);
		} else {
			// Without a valid email the row is hidden, so it cannot be tapped.
			det4.setVisibility(View.GONE);
		}

        // Either condition shows the overlay: an address made only of digits, or an asset with a
        // chinaCoordinateId while the app is not in China. The overlay is only shown here, never
        // hidden.
        if (AppUtils.isNumericString(data.getAddress()) ||
			(
				activity.getAssetManager().getAssetForUniqueAssetKey(activity.getUniqueAssetKey()).chinaCoordinateId != null &&
					!CoreLinkApplication.isInChina()
			)
		) {
            noLocationLayout.setVisibility(View.VISIBLE);
            noLocationTitle.setText(getTextManager().getStringById(R.string.general_no_location_information_title));
        }
    }

    public void initMapFragment() {
        DealerDetailActivity activity = (DealerDetailActivity) itemView.getContext();
		// The fragment is created and committed only on the first call, so rebinding reuses it
		// instead of stacking another map.
		if (mapFragment == null) {
			mapFragment = new FragmentMap.Builder(MapOptions.MapViewType.SINGLE_LOCATION)
					.mapType(1)
					.isLiteMode(true)
					.defaultCameraPosition(MapDefaults.DEFAULT_LOCATION)
					.build();
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_map_container, mapFragment);
			// fragment open transition
			transaction.setTransition(4097);
			// commitAllowingStateLoss lets the transaction go through even after the activity has
			// saved its state.
			transaction.commitAllowingStateLoss();
		}

        // Markers are placed only when the asset has no chinaCoordinateId; otherwise the map shows
        // no marker.
        if (activity.getAssetManager().getAssetForUniqueAssetKey(activity.getUniqueAssetKey()).chinaCoordinateId == null) {
            // One specific dealer name and address pair gets a hard-coded coordinate instead of a
            // lookup.
            if (data.getDealerName().equalsIgnoreCase("Acme\u00ae Help Desk") &&
                    data.getAddress().equalsIgnoreCase("100 Example Rd.\nSpringfield, ST 00000")) {
                LatLng latLng = new LatLng(40.689614, -89.597703);
                mapFragment.setSingleMarkerData(markerDataMapper.mapDealerMarkerForLocation(latLng));
            } else {
                // Any other dealer is resolved on the io scheduler and the marker is set on the
                // main thread; on error the no-location overlay is shown instead.
                markerDataMapper.mapDealerInfo(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(markerData -> mapFragment.setSingleMarkerData(markerData), throwable -> {
                            noLocationLayout.setVisibility(View.VISIBLE);
                            noLocationTitle.setText(getTextManager().getStringById(R.string.general_no_location_information_title));
                        });
            }
        }
        // The map container is made visible whether or not a marker was placed.
        fragmentMapContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A drawableRes of 0 leaves the icon unchanged. det3 and det4 get phone and email
     * auto-linking, and only rows passed as clickable get this holder as click listener.
     */
    private void bindDetailRow(View v, String title, String text, int drawableRes, boolean clickable) {
        if (drawableRes != 0) {
            ((android.widget.ImageView) v.findViewById(R.id.icon)).setImageResource(drawableRes);
        }
        ((TextView) v.findViewById(R.id.title)).setText(title);

        TextView textValue = v.findViewById(R.id.subtitle);
        textValue.setText(text);

        if (v == det3) {
            textValue.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        }

        if (v == det4) {
            textValue.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        }

        if (clickable) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        BaseActivity activity = (BaseActivity) itemView.getContext();
        // Checks run in order. Offline shows the no-internet dialog, demo mode shows the
        // unavailable notice, and a SUPPORT user or a viewing value that passes checkIfValid shows
        // the access-limited dialog. Only after all of these is the action tracked and performed.
        if (v == det3) {
            if (!activity.isOnline()) {
                activity.showNoInternetDialog();
            } else if (CoreLinkApplication.isDemoMode) {
                activity.showFeatureNotAvailableDemoMode();
            } else if (CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserModel().getUserType() ==
                    CatUserModel.UserType.SUPPORT || AppUtils.checkIfValid(((CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData()).viewing) != null) {
                activity.showAccessLimitedDialog();
            } else {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PHONE_DEALER.name());
                String phoneNumber = data.getPhone();

                if (phoneNumber == null) {
                    phoneNumber = "+1 (555) 010-0100";
                }

                AppUtils.dialPhone(activity, phoneNumber);
            }
        } else if (v == det4 && data.getEmail() != null) {
            if (!activity.isOnline()) {
                activity.showNoInternetDialog();
            } else if (CoreLinkApplication.isDemoMode) {
                activity.showFeatureNotAvailableDemoMode();
            } else if (CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserModel().getUserType() ==
                    CatUserModel.UserType.SUPPORT || AppUtils.checkIfValid(((CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData()).viewing) != null) {
                activity.showAccessLimitedDialog();
            } else {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.EMAIL_DEALER.name());
                // The message/rfc822 type asks for apps that handle email messages; if none is
                // found, ActivityNotFoundException is caught and a short toast is shown.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{data.getEmail()});
                email.putExtra(Intent.EXTRA_SUBJECT, "");

                try {
                    activity.startActivity(Intent.createChooser(email, "Send email..."));
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

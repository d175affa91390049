/*
 * Binds one CatAssetModel to the equipment detail screen and keeps its widgets in step with it:
 * header, favorite state, meter hours, operator icon, weather, address, map, premium and
 * subscription panels, dealer list and data modules. bindData is the entry point; it calls the
 * map, title, favorite, dealer, address and image setup in turn, and all of them read the shared
 * data field. Weather and reverse geocoding answer later through callbacks that write into the
 * same views. Data modules arrive one by one through bindDataModule, which holds them in
 * modulesByType until the activity's service count is reached and then hands an ordered list to
 * the adapter given to setAdapter, so setAdapter must run first. onClick routes every tap
 * registered with this holder, mostly by starting another activity keyed by the asset's unique
 * key.
 */
package com.cat.corelink.activity.viewholder;

import android.text.TextUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.AssetManualUpdateActivity;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.ExpandedMapViewActivity;
import com.cat.corelink.activity.ProfilePhotoActivity;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.activity.WebViewActivity;
import com.cat.corelink.activity.faultcodes.FaultCodesActivity;
import com.cat.corelink.adapter.vh.module.PremiumModuleViewHolder;
import com.cat.corelink.adapter.vh.module.SubscriptionModuleViewHolder;
import com.cat.corelink.fragment.FragmentMap;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.catapi.WeatherstackTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.map.MapOptions;
import com.cat.corelink.model.GeocodingResult;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.DealerModel;
import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.model.cat.IDealerInfo;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.module.IModule.ModuleType;
import com.cat.corelink.model.module.ISubModule;
import com.cat.corelink.model.module.ModuleModel;
import com.cat.corelink.model.module.PremiumModuleModel;
import com.cat.corelink.model.module.SubModuleModel;
import com.cat.corelink.model.module.SubscriptionsModuleModel;
import com.cat.corelink.pccweb.PCCInvocaActivity;
import com.cat.corelink.utils.MapDirectionsUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.AppUtils;
import o.BaseViewHolder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import androidx.fragment.app.FragmentTransaction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import common.MarkerMapper;
import o.ModulesAdapter;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import analytics.AnalyticsEnums;
import common.ModuleUtils;
import o.NavigationOrigin;
import o.ActivityToolbar;
import common.PerformanceTracer;
import o.AddressGeocoder;

/**
 * Represents the EquipmentDetailActivity view
 */
public class EquipmentDetailsActivityViewHolder extends BaseViewHolder<CatAssetModel> implements View.OnClickListener, FragmentMap.MapInitializedListener
{
    @BindView(R.id.banner)
    public TextView banner;

    @BindView(R.id.buy_parts)
    public TextView buyParts;

    @BindView(R.id.request_service)
    public TextView requestService;

    @BindView(R.id.connect)
    public ImageView connectImage;

    @BindView(R.id.reported)
    public TextView reported;

    @BindView(R.id.address)
    public TextView address;

    @BindView(R.id.equip_img)
    public ImageView equipImage;

    @BindView(R.id.weather_layout)
    public LinearLayout weatherLayout;

    @BindView(R.id.weather_text)
    public TextView weatherText;

    @BindView(R.id.weather_icon)
    public ImageView weatherIcon;

    @BindView(R.id.share)
    public ImageButton shareAssetLocationButton;

    @BindView(R.id.navigate)
    public ImageButton navigateToAssetButton;

    @BindView(R.id.hours)
    public TextView hours;

    @BindView(R.id.hours_label)
    public TextView hoursLabel;

    @BindView(R.id.location_as_of)
    public TextView locationAsOf;

    @BindView(R.id.fragment_map)
    public View fragmentMapContainer;

    @BindView(R.id.dealer_module_header)
    public View dealerHeader;

    @BindView(R.id.dealer_module_layout)
    public View dealerLayout;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.dealer_list)
    public RecyclerView dealerListView;

    @BindView(R.id.filterList)
    public RecyclerView moduleListView;

    @BindView(R.id.premiumModule_layout)
    public View premiumModule;

    @BindView(R.id.subscription_module_header)
    public View subscriptionHeader;

    @BindView(R.id.subscription_module_layout)
    public View subscriptionModule;

    @BindView(R.id.expand_map)
    public ImageButton expandMapViewButton;

    @BindView(R.id.operator)
    public ImageView operatorImage;

    /**
     * Layout manager for the module list, created once in the constructor.
     */
    private RecyclerView.LayoutManager moduleLayoutManager;

    /**
     * Loading overlay over the map; visible from construction until the map reports ready or
     * initMapFragment hides it for the offline or no-location cases.
     */
    @BindView(R.id.map_loading_view)
    public FrameLayout mapLoaderRelativeLayout;

    @BindView(R.id.header_addr_container)
    public View headerAddressContainer;

    @BindView(R.id.favorite_toggle)
    ToggleButton favoriteToggle;

    /**
     * Tapping this container, not the toggle itself, is what triggers the favorite update in
     * onClick.
     */
    @BindView(R.id.favorite_toggle_container)
    View favoriteToggleContainer;

    /**
     * It`s field for the map fragment.
     */
    public FragmentMap mapFragment;

    /**
     * Converts the asset into marker data for the map fragment.
     */
    private final MarkerMapper markerDataMapper;

    /**
     * Set from outside through setAdapter; bindDataModule, setModuleList and goToScreen all call
     * it, so it must be set before any of them runs.
     */
    private ModulesAdapter moduleAdapter;

    /**
     * Rebuilt from scratch on every setupDealerList call.
     */
    private ModulesAdapter dealerAdapter;

    /**
     * Modules received so far, keyed by type; created lazily by bindDataModule and cleared by
     * setModuleList.
     */
    public Map<IModule.ModuleType, ModuleModel> modulesByType;

    /**
     * Wires layout managers and click listeners once; per-asset values come later through
     * bindData. The view's context must be an EquipmentDetailActivity, since it is cast to that
     * type and also registered as the swipe-to-refresh listener.
     */
    public EquipmentDetailsActivityViewHolder(View view)
    {
        super(view);
        // Shared mapper from the application, used later to turn the asset into the single map
        // marker.
        markerDataMapper = CoreLinkApplication.getCoreLinkApplication().getMarkerDataMapper();

        EquipmentDetailActivity context = (EquipmentDetailActivity) view.getContext();

        mapLoaderRelativeLayout.setVisibility(View.VISIBLE);

        // initially show loading spinner in center mapLoaderRelativeLayout until the mapFragment does onMapReady
        moduleLayoutManager = new LinearLayoutManager(context);
        moduleListView.setLayoutManager(moduleLayoutManager);

        dealerListView.setLayoutManager(new LinearLayoutManager(context));

        // Each of these taps lands in onClick, which tells them apart by comparing the tapped view
        // against these fields.
        buyParts.setOnClickListener(this);
        requestService.setOnClickListener(this);
        expandMapViewButton.setOnClickListener(this);
        favoriteToggleContainer.setOnClickListener(this);
        // These lambdas read data and context when clicked, not when registered, so they use
        // whatever was bound last.
        shareAssetLocationButton.setOnClickListener(v -> ModuleUtils.onShareAssetLocationPressed(context, data));
        navigateToAssetButton.setOnClickListener(v -> MapDirectionsUtils.openMapNavigationToAsset(context, data));

        hours.setTypeface(AppUtils.getFontBold(context));
        // The label text is read through the text manager by resource id rather than taken from
        // the layout.
        String tempText = getTextManager().getStringById(R.string.general_hours_lbl);

        hoursLabel.setText(tempText);


        if ((context != null))
        {
            // The activity fills the banner view itself; this holder only hands the view over.
            context.updateBanner(banner);
        }

        mapLoaderRelativeLayout.setVisibility(View.VISIBLE);
        // Pull-to-refresh calls go straight to the activity; setRefreshing is how the spinner is
        // turned off again afterwards.
        swipeRefreshLayout.setOnRefreshListener(context);
    }

    /**
     * Adapts one dealer into a DEALER module row for the dealer list. As an inner class it reads
     * the outer holder's bound asset for make, model, serial and asset name, so the holder must
     * have data bound before one is built. The dealer must also be a DealerModel, because the
     * constructor casts it to that type when filling the module's data list; any other IDealerInfo
     * would throw ClassCastException.
     */
    public final class DealerSubModule extends SubModuleModel implements IDealerInfo, ISubModule
    {
        public IDealerInfo dealer;

        public DealerSubModule(IDealerInfo dealer)
        {
            super(ModuleType.DEALER);
            this.dealer = dealer;

            // The module's payload is a one-element list holding the dealer.
            this.data = new ArrayList<Object>();
            ((List<Object>) this.data).add((DealerModel) dealer);
            this.make = EquipmentDetailsActivityViewHolder.this.data.make;
            this.model = EquipmentDetailsActivityViewHolder.this.data.model;
            this.serial = EquipmentDetailsActivityViewHolder.this.data.serialNumber;
        }

        @Override
        public String getDealerName()
        {
            return dealer.getDealerName();
        }

        /**
         * Returns the asset's name, not the dealer's. It is read from the holder's data at call
         * time, so it reflects whichever asset is bound now.
         */
        @Override
        public String getAssetName()
        {
            return EquipmentDetailsActivityViewHolder.this.data.getFullName();
        }

        @Override
        public String getPhone()
        {
            return dealer.getPhone();
        }

        @Override
        public String getEmail()
        {
            return dealer.getEmail();
        }

        @Override
        public String getAddress()
        {
            return dealer.getAddress();
        }
    }

    /**
     * Refreshes every section for the asset. initMapFragment runs first, so the map container and
     * location message are settled before the rest. setupDealerList needs data bound, because each
     * DealerSubModule reads it. The module list is hidden here and becomes visible again only when
     * bindDataModule runs.
     */
    @Override
    public void bindData(CatAssetModel unused_data)
    {
        super.bindData(unused_data);

        // init map fragment
        initMapFragment();

        BaseActivity context = (BaseActivity) itemView.getContext();

        // Weather is fetched only when the asset has a valid position and the device is online;
        // otherwise the weather row is hidden. The request is asynchronous, so the rest of this
        // method finishes before the callback fills the row.
        LatLng assetLatLng = getAssetLocation();
        if (assetLatLng != null && context.isOnline())
        {
            PerformanceTracer.getInstance().startEquipDetailsLoadWeatherTrace();
            context.getApiFacade().getWeatherForLocation(assetLatLng.latitude,
                                                                       assetLatLng.longitude,
                                                                       new IApiTask.Callback<WeatherstackTask.WeatherResponse>()
            {
                @Override
                public void onSuccess(WeatherstackTask.WeatherResponse response)
                {
                    if (response != null)
                    {
                        weatherLayout.setVisibility(View.VISIBLE);

                        // Zero means no icon: a weather_code of 0 skips the lookup, and a zero
                        // resource id leaves whatever icon is already shown.
                        int weatherIconResId = 0;

                        if (response.weather_code != 0)
                        {
                            weatherIconResId = WeatherstackTask.WeatherSupport.getSupportedWeatherForCode(response.weather_code).getWeatherIconResource();
                        }

                        if (weatherIconResId != 0)
                        {
                            weatherIcon.setImageResource(weatherIconResId);
                        }

                        // The unit follows the user's metric preference: C when metric is enabled,
                        // F otherwise.
                        String tempUnit = "C";
                        if (!context.getUserPreferences().getUseMetricUnitsEnabled())
                        {
                            tempUnit = "F";
                        }

                        // The response temperature is treated as Fahrenheit. It is shown as is for
                        // F and converted for C; for example, 68 becomes (68 - 32) * 5/9 = 20.
                        double tempFahrenheit;
                        if (tempUnit.equals("F"))
                        {
                            tempFahrenheit = response.temperature;
                        }
                        else
                        {
                            tempFahrenheit = (response.temperature - 32) * (5.0 / 9.0);
                        }

                        // The int cast truncates toward zero rather than rounding: 40 gives 4.44
                        // and shows 4°C, and 30 gives -1.11 and shows -1°C.
                        int temp = (int) tempFahrenheit;

                        weatherText.setText(String.format("%d°%s", temp, tempUnit));
                    }

                    // The trace is stopped on success, with or without a body, and on failure, so
                    // each started trace is closed once either callback arrives.
                    PerformanceTracer.getInstance().stopEquipDetailsLoadWeatherTrace();
                }

                @Override
                public void onFailure(Object object)
                {
                    PerformanceTracer.getInstance().stopEquipDetailsLoadWeatherTrace();
                }
            });
        }
        else
        {
            weatherLayout.setVisibility(View.GONE);
        }

        setTitle();
        setFavorite();

        EquipmentDetailActivity activity = (EquipmentDetailActivity) itemView.getContext();
        // A missing meter reading shows two dashes instead of a number.
        Number value = data.latestServiceMeterReading;

        if (value == null)
        {
            hours.setText("--");
        }
        else
        {
            hours.setText(AppUtils.formatDouble(value.doubleValue()));
        }

        //////////////////////////////////////////////////
        /*
            Check for asset being in range or not. Driver or operator
            based on the boolean flag of in-range/not. And set the resource ID accordingly.
         */
        ////////////////////////////////////////////////

        if (!data.isInRange)
        {
            // Saturation 0 renders the operator icon in grey when the asset is out of range.
            // Saturation 1 is the identity matrix and restores full colour, which is needed
            // because the view keeps its filter across binds.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            operatorImage.setColorFilter(filter);
        }
        else
        {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(1);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            operatorImage.setColorFilter(filter);
        }

        // The icon shape follows the connection state while the colour above follows range, so the
        // two flags combine independently.
        operatorImage.setImageResource((data.isConnected) ? R.drawable.ic_telematics_operator_connected : R.drawable.ic_telematics_operator_unconnected);

        CatAssetModel asset = unused_data;

        // The "as of" text is shown only when the timestamp passes AppUtils's validity check and
        // at least one of its locale time or date forms can be produced; otherwise the
        // no-recent-reports label is shown.
        if ((AppUtils.checkIfValid(asset.serviceMeterReadingTime) != null) &&
            (AppUtils.getTimeByLocaleFromDateTime(asset.serviceMeterReadingTime) != null || AppUtils.getDateByLocaleFromDateTime(asset.serviceMeterReadingTime) != null))
        {
            reported.setText(ModuleUtils.getPresentableDate(getTextManager().getStringById(R.string.general_as_of_label),
                                                                 AppUtils.getTimeByLocaleFromDateTime(asset.serviceMeterReadingTime),
                                                                 AppUtils.getDateByLocaleFromDateTime(asset.serviceMeterReadingTime), asset.isUTCTime));
        }
        else
        {
            reported.setText(getTextManager().getStringById(R.string.general_no_recent_reports_lbl));
        }

        // Clears any tag left on the reported view by an earlier bind.
        reported.setTag(null);
        moduleListView.setVisibility(View.GONE);

        // bind premium support
        CatAssetModel.SubscriptionLevel subscriptionLevel = this.data.getSubscriptionLevel();
        // Unconnected or suspended assets get the premium upsell panel, bound by a fresh holder
        // each time; every other level hides it.
        if (subscriptionLevel == CatAssetModel.SubscriptionLevel.UNCONNECTED || subscriptionLevel == CatAssetModel.SubscriptionLevel.SUSPEND)
        {
            PremiumModuleViewHolder premiumModuleViewHolder = new PremiumModuleViewHolder(premiumModule);
            premiumModuleViewHolder.bindData(new PremiumModuleModel(this.data));
        }
        else
        {
            premiumModule.setVisibility(View.GONE);
        }

        // bind subscription service levels
        TextView subscriptionHeaderTextView = subscriptionHeader.findViewById(R.id.moduleTitle);
        subscriptionHeaderTextView.setText(getTextManager().getStringById(R.string.equip_details_subscription_information_title));
        // A new subscription holder is created on every bind and fills the subscription panel from
        // the asset.
        SubscriptionModuleViewHolder subscriptionModuleViewHolder = new SubscriptionModuleViewHolder(subscriptionModule);
        subscriptionModuleViewHolder.bindData(new SubscriptionsModuleModel(this.data));

        // The user must be present here, since its viewing field is read further down.
        CatUserModel user = (CatUserModel) activity.getUserManager().getUserData();

        TextView dealerHeaderTextView = dealerHeader.findViewById(R.id.moduleTitle);
        dealerHeaderTextView.setText(getTextManager().getStringById(R.string.equip_details_dealer_information_title));
        setupDealerList();

        setAddressBar();
        setEquipmentImage();

        // if user is viewing, don't show the request service or parts buttons
        if (AppUtils.checkIfValid(user.viewing) != null)
        {
            requestService.setVisibility(View.GONE);
            buyParts.setVisibility(View.GONE);
        }
        else
        {
            // Outside viewing mode both buttons are shown and made clickable again, undoing any
            // disable left by initiatePCCFlow.
            requestService.setVisibility(View.VISIBLE);
            requestService.setClickable(true);
            buyParts.setVisibility(View.VISIBLE);
            buyParts.setClickable(true);
        }
    }

    /**
     * Drives the swipe spinner and the activity's pull-to-refresh dialog from the same flag, so
     * the two stay in step.
     */
    public void setRefreshing(boolean value)
    {
        swipeRefreshLayout.setRefreshing(value);
        BaseActivity activity = (BaseActivity) itemView.getContext();
        activity.displayPullToRefreshDialog(value);
    }

    /**
     * Builds one DealerSubModule per dealer linked to the asset and hands them to a new adapter.
     * The default dealer replaces the whole list when there are no dealers, when the user's lookup
     * returns null, or when the first dealer has neither a valid email nor a valid phone; later
     * dealers are not checked. For example, two dealers where the first has no contact details but
     * the second has a phone still yield only the default dealer.
     */
    private void setupDealerList()
    {
        dealerAdapter = new ModulesAdapter(itemView.getContext());
        dealerListView.setAdapter(dealerAdapter);

        CatUserModel user = (CatUserModel) ((BaseActivity) itemView.getContext()).getUserManager().getUserData();
        dealerAdapter = new ModulesAdapter(itemView.getContext());


        // A null user or a null lookup result falls back to an empty list, which the next test
        // treats as no dealers.
        List<DealerModel> dealers = (user != null && user.getDealersForAsset(data) != null) ? user.getDealersForAsset(data) : new ArrayList<DealerModel>();
        List<ModuleModel> list = new ArrayList<>();

        if (dealers.isEmpty() || (user != null && user.getDealersForAsset(data) == null) || (AppUtils.checkIfValid(dealers.get(0).getEmail()) == null && AppUtils.checkIfValid(dealers.get(0).getPhone()) == null))
        {
            DealerModel defaultDealer = CatUserModel.getDefaultDealer();

            DealerSubModule module = new DealerSubModule(defaultDealer);
            list.add(module);
        }
        else
        {
            // if there are 1 or more dealers, add from list
            for (IDealerInfo dealer : dealers)
            {
                DealerSubModule dealerInfo = new DealerSubModule(dealer);
                list.add(dealerInfo);
            }
        }

        // The adapter that ends up attached is the one created last, and its modules are set after
        // it is attached.
        dealerListView.setAdapter(dealerAdapter);
        dealerAdapter.setModules(list);
    }

    /**
     * Re-enables the request service and buy parts buttons so they are clickable again.
     */
    public void reEnableButtons()
    {
        // Pairs with initiatePCCFlow, which turns both buttons off before leaving for the parts
        // flow.
        if (!buyParts.isClickable())
        {
            buyParts.setClickable(true);
        }
        if (!requestService.isClickable())
        {
            requestService.setClickable(true);
        }
    }

    /**
     * Creates the lite-mode single-location map when the fragment manager has no fragment in the
     * map slot or this holder has no reference to one, then decides what the map area shows.
     * Offline, it shows the offline panel, hides the map buttons and spinner, and returns before
     * any marker is set. Online, a marker is set only when the asset has a valid position and
     * either has no China coordinate id or the app runs in China; otherwise the no-location
     * message is shown.
     */
    public void initMapFragment()
    {
        EquipmentDetailActivity activity = (EquipmentDetailActivity) itemView.getContext();
        if (activity.getSupportFragmentManager().findFragmentById(R.id.fragment_map) == null || mapFragment == null)
        {
            // create map fragment
            mapFragment = new FragmentMap.Builder(MapOptions.MapViewType.SINGLE_LOCATION).isLiteMode(true).build();
            mapFragment.setScreenNameForPerformanceMonitor("EQUIP_DETAILS");
            // This holder is notified through onMapInitialized, which hides the loading overlay.
            mapFragment.setOnMapInitializedListener(this);

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_map, mapFragment);
            // fragment open transition
            transaction.setTransition(4097);
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved, where commit would throw; the change may then be lost if the state
            // is restored.
            transaction.commitAllowingStateLoss();
        }

        fragmentMapContainer.setVisibility(View.VISIBLE);
        LatLng assetLatLng = getAssetLocation();

        if (!activity.isOnline())
        {
            // A ViewStub removes itself from the hierarchy when inflated, so on later binds the
            // stub lookup fails or has no parent, and the already inflated layout is found by its
            // own id instead.
            ViewStub stub = (ViewStub) findViewById(R.id.vs_offline_avaliable_map_search_next_step_view_item_equipment);
            View parentView = (stub != null && stub.getParent() != null) ? stub.inflate() : findViewById(R.id.layout_offline_avaliable_map_item_equipment);
            parentView.setVisibility(View.VISIBLE);

            // Hide buttons
            expandMapViewButton.setVisibility(View.GONE);
            shareAssetLocationButton.setVisibility(View.GONE);
            navigateToAssetButton.setVisibility(View.GONE);
            mapLoaderRelativeLayout.setVisibility(View.GONE);

            return;
        }

        if (assetLatLng != null &&
            (AppUtils.checkIfValid(data.chinaCoordinateId) == null || CoreLinkApplication.isInChina()))
        {
            showLocationMessage(false, null, null, null);
            expandMapViewButton.setVisibility(View.VISIBLE);

            CatUserModel user = (CatUserModel) ((BaseActivity) context).getUserManager().getUserData();
            // Sharing is hidden in viewing mode; the navigate button's visibility is not changed
            // on this path.
            if (!TextUtils.isEmpty(user.viewing))
            {
                shareAssetLocationButton.setVisibility(View.GONE);
            }
            else
            {
                shareAssetLocationButton.setVisibility(View.VISIBLE);
            }

            // The marker is rebuilt from the current asset on each bind through the shared mapper.
            mapFragment.setSingleMarkerData(markerDataMapper.mapAsset(data));
        }
        else
        {
            String dialogTitle = getTextManager().getStringById(R.string.general_no_location_data_lbl);
            String dialogMessage = null;

            // The extra message appears only when the asset carries a China coordinate id, telling
            // the user why its position is withheld.
            if (data != null && data.chinaCoordinateId != null)
            {
                dialogMessage = getTextManager().getStringById(R.string.equip_details_china_asset_hidden_message);
            }

            // Hide buttons
            expandMapViewButton.setVisibility(View.GONE);
            shareAssetLocationButton.setVisibility(View.GONE);
            navigateToAssetButton.setVisibility(View.GONE);
            mapLoaderRelativeLayout.setVisibility(View.GONE);

            showLocationMessage(true, dialogTitle, dialogMessage, null);
        }
    }

    /**
     * Shows or hides the map-area message panel, inflating its ViewStub on first use and finding
     * the inflated layout afterwards. When visible, the title is always set, and a null message or
     * note hides that line, so callers pass null for the lines they do not need.
     */
    private void showLocationMessage(boolean visibility, String title, String message, String note)
    {
        ViewStub stub = (ViewStub) findViewById(R.id.vs_blocked_chn_msg_map_area_view_equipment);

        View parentView = (stub != null && stub.getParent() != null) ? stub.inflate() : findViewById(R.id.layout_blocked_chn_msg_map_item_equipment);

        if (visibility)
        {
            parentView.setVisibility(View.VISIBLE);
            TextView titleTextView = (TextView) parentView.findViewById(R.id.title_item_text_view_layout_blocked_msg);
            titleTextView.setText(title);

            TextView messageTextView = (TextView) parentView.findViewById(R.id.message_item_text_view_layout_chn_blocked_msg);
            if (message != null)
            {
                messageTextView.setVisibility(View.VISIBLE);
                messageTextView.setText(message);
            }
            else
            {
                messageTextView.setVisibility(View.GONE);
            }

            TextView noteTextView = (TextView) parentView.findViewById(R.id.note_item_text_view_layout_no_data_msg);
            if (note != null)
            {
                noteTextView.setText(note);
                noteTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                noteTextView.setVisibility(View.GONE);
            }
        }
        else
        {
            parentView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header address and the location time. The asset's own address is used only when it
     * is non-empty and the asset has a China coordinate id or the app is in demo mode. Otherwise,
     * an asset without a valid position hides the header and returns early, which also leaves the
     * location time untouched; a cached stored_address is reused; and with no cache the position
     * is reverse geocoded asynchronously.
     */
    public void setAddressBar()
    {
        headerAddressContainer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.address) && (!TextUtils.isEmpty(data.chinaCoordinateId) || CoreLinkApplication.isDemoMode))
        {
            address.setText(data.address);
        }
        else
        {

            if (getAssetLocation() == null)
            {
                headerAddressContainer.setVisibility(View.GONE);
                return;
            }

            if (TextUtils.isEmpty(data.stored_address))
            {
                // The trace started here is stopped in each callback branch.
                PerformanceTracer.getInstance().startEquipDetailsRevGeocodeTrace();
                if (getAssetLocation() != null)
                {

                    LatLng assetLatLng = getAssetLocation();
                    AddressGeocoder addressForLocation = CoreLinkApplication.getCoreLinkApplication().getAddressForLocation();
                    addressForLocation.execute(assetLatLng, new AddressGeocoder.Callback()
                    {

                        @Override
                        public void onSuccess(GeocodingResult result)
                        {
                            if (result.isSuccessful())
                            {
                                // A successful lookup is cached on the asset and persisted through
                                // the asset manager, so later binds take the stored_address branch
                                // instead of geocoding again.
                                data.stored_address = result.getAddress().getFormattedAddress();
                                data.setAddressData(result.getAddress());

                                BaseActivity activity = (BaseActivity) itemView.getContext();
                                activity.getAssetManager().storeAssetData();
                                address.setText(data.stored_address);
                                PerformanceTracer.getInstance().stopEquipDetailsRevGeocodeTrace();
                            }
                            else
                            {
                                // Nothing is cached on failure, so the next bind tries the lookup
                                // again.
                                address.setText(((BaseActivity) itemView.getContext()).getTextManager().getStringById(R.string.general_no_location_data_lbl));
                                PerformanceTracer.getInstance().stopEquipDetailsRevGeocodeTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable error)
                        {
                            address.setText(((BaseActivity) itemView.getContext()).getTextManager().getStringById(R.string.general_no_location_data_lbl));
                            PerformanceTracer.getInstance().stopEquipDetailsRevGeocodeTrace();
                        }
                    });

                }
            }
            else
            {
                address.setText(data.stored_address);
            }
        }

        // The location time follows the same rule as the reported time: a valid timestamp with at
        // least one locale time or date form is shown, otherwise the line is hidden.
        if (data != null && (AppUtils.checkIfValid(data.locationsTime) != null))
        {

            if (AppUtils.getTimeByLocaleFromDateTime(data.locationsTime) != null || AppUtils.getDateByLocaleFromDateTime(data.locationsTime) != null)
            {
                locationAsOf.setVisibility(View.VISIBLE);
                locationAsOf.setText(ModuleUtils.getPresentableDate(getTextManager().getStringById(R.string.general_as_of_label),
                                                                         AppUtils.getTimeByLocaleFromDateTime(data.locationsTime),
                                                                         AppUtils.getDateByLocaleFromDateTime(data.locationsTime), data.isUTCTime));
            }
            else
            {
                locationAsOf.setVisibility(View.GONE);
            }
        }
        else
        {
            locationAsOf.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the asset photo through the network manager's image loader. The bundled truck drawable
     * is shown while loading, for an empty URI, on failure, and when the asset has no valid URL.
     * The load is skipped when the view's tag already equals the URL. Tapping the image opens the
     * profile photo screen through onClick.
     */
    public void setEquipmentImage()
    {
        BaseActivity activity = (BaseActivity) itemView.getContext();

        if (AppUtils.checkIfValid(data.image_url) != null)
        {
            // Only load the image if we haven't loaded it before
            boolean imagePreviouslyLoaded = (equipImage.getTag() != null && equipImage.getTag().equals(data.image_url));
            if (!imagePreviouslyLoaded)
            {
                // Disk caching keeps the photo between sessions. RGB_565 uses two bytes per pixel
                // instead of four, EXACTLY scales the decode to the target view size, and EXIF
                // orientation is honoured.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.dump_truck_image)
                        .showImageForEmptyUri(R.drawable.dump_truck_image)
                        .showImageOnFail(R.drawable.dump_truck_image)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true)
                        .build();

                // The listener overrides are empty, so load results change nothing beyond what the
                // options already display.
                activity.getNetworkManager().getImageLoader()
                        .displayImage(data.image_url, equipImage, options, new SimpleImageLoadingListener()
                        {
                            @Override
                            public void onLoadingStarted(String imageUri, View view)
                            {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason)
                            {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage)
                            {
                            }
                        });
            }
        }
        else
        {
            equipImage.setImageResource(R.drawable.dump_truck_image);
        }
        equipImage.setOnClickListener(this);
    }

    /**
     * Returns null when no asset is bound or when AppUtils rejects its coordinates; the map,
     * weather and address code all read null as no location.
     */
    private LatLng getAssetLocation()
    {
        if (data == null)
        {
            return null;
        }
        else
        {
            return AppUtils.getValidLocation(data.latitude, data.longitude);
        }
    }

    /**
     * Must run before bindDataModule, setModuleList or goToScreen, each of which uses the module
     * adapter.
     */
    public void setAdapter(ModulesAdapter moduleAdapter)
    {
        this.moduleAdapter = moduleAdapter;
        moduleListView.setAdapter(moduleAdapter);
    }

    /**
     * Collects modules as they arrive, keyed by type, so a second module of the same type replaces
     * the first without growing the count. Once the count equals the activity's service count, the
     * list is rebuilt in a fixed order: utilization, faults, fuel, the two fuel upsell types, then
     * maintenance and inspect when PM is enabled, then every remaining module in HashMap order.
     * With PM disabled, maintenance and inspect are not dropped; they fall to the final loop like
     * any other leftover. Before the count is reached, the adapter is left unchanged but the list
     * is still made visible.
     */
    public void bindDataModule(ModuleModel module)
    {
        if (modulesByType == null)
        {
            modulesByType = new HashMap<ModuleType, ModuleModel>();
        }

        modulesByType.put(module.getType(), module);

        List<ModuleModel> moduleList = new ArrayList<ModuleModel>();

        EquipmentDetailActivity activity = (EquipmentDetailActivity) itemView.getContext();

        if (modulesByType.size() == activity.getServicesCount())
        {

            for (ModuleType key : modulesByType.keySet())
            {
                if (key.equals(ModuleType.UTILIZATION))
                {
                    moduleList.add(modulesByType.get(key));
                }
            }

            for (ModuleType key : modulesByType.keySet())
            {
                if (key.equals(ModuleType.FAULTS))
                {
                    moduleList.add(modulesByType.get(key));
                }
            }

            for (ModuleType key : modulesByType.keySet())
            {
                if (key.equals(ModuleType.FUEL))
                {
                    moduleList.add(modulesByType.get(key));
                }
            }

            for (ModuleType key : modulesByType.keySet())
            {
                if (key.equals(ModuleType.FUEL_UPSELL_LEVEL))
                {
                    moduleList.add(modulesByType.get(key));
                }
            }

            for (ModuleType key : modulesByType.keySet())
            {
                if (key.equals(ModuleType.FUEL_UPSELL_CONSUMPTION))
                {
                    moduleList.add(modulesByType.get(key));
                }
            }

            if (((BaseActivity) context).getUserManager().getPMEnabled())
            {
                for (ModuleType key : modulesByType.keySet())
                {
                    if (key.equals(ModuleType.MAINTENANCE))
                    {
                        moduleList.add(modulesByType.get(key));
                    }
                }

            }
            if (((BaseActivity) context).getUserManager().getPMEnabled())
            {
                for (ModuleType key : modulesByType.keySet())
                {
                    if (key.equals(ModuleType.INSPECT))
                    {
                        moduleList.add(modulesByType.get(key));
                    }
                }
            }

            // contains checks against modules already placed, so each module appears once; for
            // example, with five services of which two are not among the fixed types, those two
            // follow the three fixed ones.
            for (ModuleModel module1 : modulesByType.values())
            {
                if (!moduleList.contains(module1))
                {
                    moduleList.add(module1);

                }
            }
            moduleAdapter.setModules(moduleList);
        }

        moduleListView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles type 3 for utilization, 4 for fuel and 5 for fault codes; other values do nothing.
     * Each case acts only when that module has been received and is in the adapter. Utilization
     * and fuel scroll by the enum ordinal, while faults opens the high-level fault code screen for
     * the current equipment. modulesByType must be non-null, so at least one module must have been
     * bound first.
     */
    public void goToScreen(int type)
    {
        switch (type)
        {
            case 3:
                if (modulesByType.containsKey(ModuleType.UTILIZATION) && moduleAdapter.contains(modulesByType.get(ModuleType.UTILIZATION)))
                {
                    moduleAdapter.gotoModule(ModuleType.UTILIZATION.ordinal());
                }
                break;
            case 4:
                if (modulesByType.containsKey(ModuleType.FUEL) && moduleAdapter.contains(modulesByType.get(ModuleType.FUEL)))
                {
                    moduleAdapter.gotoModule(ModuleType.FUEL.ordinal());
                }
                break;
            case 5:
                if (modulesByType.containsKey(ModuleType.FAULTS) && moduleAdapter.contains(modulesByType.get(ModuleType.FAULTS)))
                {
                    EquipmentDetailActivity activity = (EquipmentDetailActivity) itemView.getContext();
                    FaultCodesActivity.start(activity, activity.getEquipment().getUniqueAssetKey(), FaultCodeLevel.HIGH, true, false, AnalyticsEnums.ScreenName.FAULT_CODES_SCREEN);
                }
                break;
        }
    }

    /**
     * Sets a minimal back header with the upper-cased primary id as title and the secondary id and
     * model as subtitle. The edit button is wired only when the asset allows editing its location
     * and hours or its asset id; taps on it reach onClick, which still checks viewing mode.
     */
    public void setTitle()
    {
        BaseActivity activity = (EquipmentDetailActivity) itemView.getContext();
        ActivityToolbar header = activity.getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);

        if (data != null)
        {
            CatUserModel user = (CatUserModel) activity.getUserManager().getUserData();
            String primaryID = ModuleUtils.getPrimaryDisplayId(data, user);
            header.setTitle(primaryID.toUpperCase(), ModuleUtils.getSecondaryDisplayIdAndModel(data, user, getTextManager()));
        }

        boolean canEdit = (data != null && (data.canEditLocationAndHours() || data.canEditAssetID()));

        // configure right button
        if (canEdit)
        {
            // right button
            editButton = header.rightButton1();
            editButton.setVisibility(View.VISIBLE);
            editButton.setImageResource(R.drawable.ic_edit_highlight);
            editButton.setOnClickListener(this);
        }
    }

    /**
     * Assigned only by setTitle and null until an editable asset is bound, so before then
     * onClick's edit branch cannot match.
     */
    ImageView editButton;

    /**
     * Shows the stored favorite flag; setChecked does not run the container's click listener,
     * which is where changes are saved.
     */
    public void setFavorite()
    {
        if (data != null)
        {
            favoriteToggle.setChecked(data.favorite);
        }
    }

    /**
     * Hands a full list straight to the adapter and clears the collected map, so bindDataModule
     * starts counting from zero on the next round.
     */
    public void setModuleList(List<ModuleModel> moduleList)
    {
        if (modulesByType != null)
        {
            modulesByType.clear();
        }

        moduleAdapter.setModules(moduleList);
    }

    @Override
    public void onClick(View view)
    {
        BaseActivity activity = (BaseActivity) itemView.getContext();
        // Buy parts tries these checks in order: the demo-mode notice, a dialog for assets with a
        // third-party telemetry device, the no-internet dialog, a dealer-specific screen opened
        // for result 508, a web view when the first dealer for the asset has its web flag set or
        // the user is from Germany, and otherwise the PCC flow. The first match returns, so the
        // order sets the priority.
        if (view == buyParts)
        {
            if (CoreLinkApplication.isDemoMode)
            {
                activity.showFeatureNotAvailableDemoMode();
                return;
            }

            if (data != null && data.hasThirdPartyTelemetryDevice())
            {
                BaseActivity context = (BaseActivity) itemView.getContext();
                context.getPresenter().dialogController().clearAllDialogs();

                // The OK button only closes the dialog. The message is placed as the title after
                // showConfirmDialog, which receives an empty title.
                View.OnClickListener dialogActionListener = v -> dismissDialog(context);

                context.showConfirmDialog("", dialogActionListener, null, getTextManager().getStringById(R.string.general_ok_btn));

                context.dialog.setTitle(getTextManager().getStringById(R.string.general_order_parts_third_party_msg));
                return;
            }

            if (!activity.isOnline())
            {
                activity.showNoInternetDialog();
                return;
            }
            // Analytics fire only after the demo, telemetry and offline exits, so blocked taps are
            // not counted.
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.EQUIP_PARTS_CLICK.name());
            CatAppApiConstants apiConstants = (CatAppApiConstants) activity.getApiFacade().getApiConstants();

            if (ModuleUtils.isDealerMilton(data, (CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData()))
            {
                Intent intent = new Intent(activity, PCCInvocaActivity.class);
                activity.startActivityForResult(intent, 508);
                return;
            }

            boolean useDealerWebView = false;
            // Each link in the chain is checked, so a missing context, manager or user leaves the
            // web view flag false.
            if (this.context != null && ((BaseActivity) this.context).getUserManager() != null && ((BaseActivity) this.context).getUserManager().getUserData() != null)
            {
                List<DealerModel> dealers = ((CatUserModel) ((BaseActivity) this.context).getUserManager().getUserData()).getDealersForAsset(data);

                if (dealers != null && !dealers.isEmpty())
                {
                    DealerModel dealerModel = dealers.get(0);
                    if (dealerModel != null)
                    {
                        useDealerWebView = dealerModel.isZeppelin();
                    }
                }
            }

            if (useDealerWebView || ModuleUtils.isUserFromGermany((CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData()))
            {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", apiConstants.getZeplinURL());
                activity.startActivity(intent);
                return;
            }
            initiatePCCFlow();
        }
        else if (view == requestService)
        {
            if (!activity.isOnline())
            {
                activity.showNoInternetDialog();
                return;
            }
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.EQUIP_SERVICE_CLICK.name());
            Intent intent = new Intent(activity, ServiceRequestDetailActivity.class);
            // The service request screen receives the asset key, the equipment-details request
            // type ordinal and the navigation origin.
            intent.putExtra("uniqueAssetKey", data.getUniqueAssetKey());
            intent.putExtra("typeId", CatSubmitServiceRequestTask.SRType.EquipDetailsServiceRequests.ordinal());
            intent.putExtra("navigationOrigin", NavigationOrigin.ASSET_DETAILS);
            activity.startActivity(intent);
        }
        else if (view == expandMapViewButton)
        {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.EQUIP_MAP_TOGGLE.name());

            Intent intent = new Intent(activity, ExpandedMapViewActivity.class);
            intent.putExtra("uniqueAssetKey", data.getUniqueAssetKey());
            activity.startActivity(intent);
        }
        else if (view == equipImage)
        {
            Intent intent = new Intent(activity, ProfilePhotoActivity.class);
            intent.putExtra("uniqueAssetKey", data.getUniqueAssetKey());
            // The result comes back to the activity's onActivityResult with request code 110.
            activity.startActivityForResult(intent, 110);
        }
        else if (view == editButton)
        {
            // make sure we're not viewing mode
            CatUserModel user = (CatUserModel) activity.getUserManager().getUserData();
            // Viewing mode uses the same validity test as bindData; in that mode editing is
            // refused with the access-limited dialog.
            boolean isViewing = (AppUtils.checkIfValid(user.viewing) != null);

            if (!isViewing)
            {
                Intent intent = new Intent(activity, AssetManualUpdateActivity.class);
                intent.putExtra("uniqueAssetKey", data.getUniqueAssetKey());
                activity.startActivityForResult(intent, 111);
            }
            else
            {
                activity.showAccessLimitedDialog();
            }
        }
        else if (view == favoriteToggleContainer)
        {
            // performClick flips the toggle first, so isChecked already holds the new state when
            // it is tracked and passed to the activity to save.
            favoriteToggle.performClick();
            ModuleUtils.trackSetFavoriteAssetPressEvent(favoriteToggle.isChecked());
            ((EquipmentDetailActivity) activity).setAssetFavorite(favoriteToggle.isChecked());
        }
    }

    /**
     * Starts the parts flow when a PCC URL is configured, passing the URL, the asset serial number
     * and the origin in a bundle. Both action buttons are made unclickable first, so further taps
     * are ignored until reEnableButtons or the next bindData turns them back on. With no URL, a
     * parts-unavailable dialog is shown instead, with its buttons relabelled to contact dealer and
     * close.
     */
    public void initiatePCCFlow()
    {
        BaseActivity activity = (BaseActivity) itemView.getContext();
        String pcc = ((CatAppApiConstants) activity.getApiFacade().getApiConstants()).getPCCSerialNumberURL();

        // Only initiate PCC if we have the URL for it.
        if (pcc != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString("url",
                             ((CatAppApiConstants) activity.getApiFacade().getApiConstants()).getPCCSerialNumberURL());
            bundle.putString("serial_number", data.serialNumber);
            bundle.putSerializable("navigationOrigin", NavigationOrigin.ASSET_DETAILS);
            requestService.setClickable(false);
            buyParts.setClickable(false);
            activity.moveToPCC(bundle);
        }
        else
        {
            BaseActivity context = (BaseActivity)itemView.getContext();
            context.showRequestServiceDialog(getTextManager().getStringById(R.string.parts_ordering_unavailable_title),
                                             getTextManager().getStringById(R.string.parts_ordering_unavailable_msg),
                                             data,
                                             null,
                                             "parts",
                                             false,
                                             CatSubmitServiceRequestTask.SRType.EquipDetailsServiceRequests.ordinal(),
                                             NavigationOrigin.ASSET_DETAILS);

            // The labels are set on context.dialog after showRequestServiceDialog, so they apply
            // to the dialog that call leaves there.
            context.dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_contact_dealer_button));
            context.dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_close_btn));
        }
    }

    /**
     * Closes whatever dialog the activity holds in its dialog field; the OK action of the
     * third-party telemetry dialog in onClick uses it.
     */
    public static void dismissDialog(BaseActivity context)
    {
        context.dialog.dismiss();
    }

    @Override
    public void onMapInitialized()
    {
        // Called back by the map fragment registered in initMapFragment; hides the loading overlay
        // that has been showing since construction.
        mapLoaderRelativeLayout.setVisibility(View.GONE);
    }
}

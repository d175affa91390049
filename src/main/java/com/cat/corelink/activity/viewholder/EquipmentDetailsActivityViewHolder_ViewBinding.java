/*
 * Looks up every view an EquipmentDetailsActivityViewHolder needs under one source view, stores
 * each in the holder's matching field, and releases them on unbind. Construction either fills all
 * thirty fields or fails at the first missing id, because each lookup is a required one. Between
 * construction and unbind the holder can therefore read its fields without null checks. unbind
 * works only once: it nulls target before the fields, so a second call throws.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class EquipmentDetailsActivityViewHolder_ViewBinding implements Unbinder {
   private EquipmentDetailsActivityViewHolder target;

   public EquipmentDetailsActivityViewHolder_ViewBinding(EquipmentDetailsActivityViewHolder target, View source) {
      this.target = target;
      // Ids and field names do not always match. swipe_refresh_layout goes to swipeRefreshLayout,
      // but filterList goes to moduleListView. Renaming a layout id means changing the id here,
      // not the field.
      target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.moduleListView = Utils.findRequiredViewAsType(source, R.id.filterList, "field 'moduleListView'", RecyclerView.class);
      target.equipImage = Utils.findRequiredViewAsType(source, R.id.equip_img, "field 'equipImage'", ImageView.class);
      target.connectImage = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connectImage'", ImageView.class);
      target.operatorImage = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operatorImage'", ImageView.class);
      target.hours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'hours'", TextView.class);
      target.hoursLabel = Utils.findRequiredViewAsType(source, R.id.hours_label, "field 'hoursLabel'", TextView.class);
      target.reported = Utils.findRequiredViewAsType(source, R.id.reported, "field 'reported'", TextView.class);
      // The view under map_loading_view must be a FrameLayout or a subclass of it. The checked
      // class is what the lookup enforces, whatever the field's name suggests.
      target.mapLoaderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.map_loading_view, "field 'mapLoaderRelativeLayout'", FrameLayout.class);
      target.favoriteToggleContainer = Utils.findRequiredView(source, R.id.favorite_toggle_container, "field 'favoriteToggleContainer'");
      target.favoriteToggle = Utils.findRequiredViewAsType(source, R.id.favorite_toggle, "field 'favoriteToggle'", ToggleButton.class);
      target.headerAddressContainer = Utils.findRequiredView(source, R.id.header_addr_container, "field 'headerAddressContainer'");
      target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
      target.locationAsOf = Utils.findRequiredViewAsType(source, R.id.location_as_of, "field 'locationAsOf'", TextView.class);
      target.buyParts = Utils.findRequiredViewAsType(source, R.id.buy_parts, "field 'buyParts'", TextView.class);
      target.requestService = Utils.findRequiredViewAsType(source, R.id.request_service, "field 'requestService'", TextView.class);
      // banner uses the same id as in the dealer detail binding, so both holders expect a TextView
      // under R.id.banner in their own layouts.
      target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TextView.class);
      target.weatherLayout = Utils.findRequiredViewAsType(source, R.id.weather_layout, "field 'weatherLayout'", LinearLayout.class);
      target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
      target.weatherText = Utils.findRequiredViewAsType(source, R.id.weather_text, "field 'weatherText'", TextView.class);
      // premiumModule, the subscription and dealer layouts and headers, and fragmentMapContainer
      // are bound as plain View, so any view type under those ids passes. Only the typed lookups
      // check a class.
      target.premiumModule = Utils.findRequiredView(source, R.id.premiumModule_layout, "field 'premiumModule'");
      target.subscriptionModule = Utils.findRequiredView(source, R.id.subscription_module_layout, "field 'subscriptionModule'");
      target.subscriptionHeader = Utils.findRequiredView(source, R.id.subscription_module_header, "field 'subscriptionHeader'");
      target.dealerLayout = Utils.findRequiredView(source, R.id.dealer_module_layout, "field 'dealerLayout'");
      target.dealerHeader = Utils.findRequiredView(source, R.id.dealer_module_header, "field 'dealerHeader'");
      target.dealerListView = Utils.findRequiredViewAsType(source, R.id.dealer_list, "field 'dealerListView'", RecyclerView.class);
      target.fragmentMapContainer = Utils.findRequiredView(source, R.id.fragment_map, "field 'fragmentMapContainer'");
      // The three map action buttons come from the ids expand_map, share and navigate, and each
      // must be an ImageButton or the typed lookup throws.
      target.expandMapViewButton = Utils.findRequiredViewAsType(source, R.id.expand_map, "field 'expandMapViewButton'", ImageButton.class);
      target.shareAssetLocationButton = Utils.findRequiredViewAsType(source, R.id.share, "field 'shareAssetLocationButton'", ImageButton.class);
      target.navigateToAssetButton = Utils.findRequiredViewAsType(source, R.id.navigate, "field 'navigateToAssetButton'", ImageButton.class);
   }

   @Override
   public void unbind() {
      EquipmentDetailsActivityViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is cleared before the fields so that the null check above catches any repeated
         // unbind. Afterwards every field listed here is null and must not be used by the holder.
         this.target = null;
         target.swipeRefreshLayout = null;
         target.moduleListView = null;
         target.equipImage = null;
         target.connectImage = null;
         target.operatorImage = null;
         target.hours = null;
         target.hoursLabel = null;
         target.reported = null;
         target.mapLoaderRelativeLayout = null;
         target.favoriteToggleContainer = null;
         target.favoriteToggle = null;
         target.headerAddressContainer = null;
         target.address = null;
         target.locationAsOf = null;
         target.buyParts = null;
         target.requestService = null;
         target.banner = null;
         target.weatherLayout = null;
         target.weatherIcon = null;
         target.weatherText = null;
         target.premiumModule = null;
         target.subscriptionModule = null;
         target.subscriptionHeader = null;
         target.dealerLayout = null;
         target.dealerHeader = null;
         target.dealerListView = null;
         target.fragmentMapContainer = null;
         target.expandMapViewButton = null;
         target.shareAssetLocationButton = null;
         target.navigateToAssetButton = null;
      }
   }
}

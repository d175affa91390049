/*
 * Passes a successful geocoding result on to the service request detail view holder's
 * onAddressLookedUp; only the success callback is overridden here.
 */
package o;

import com.cat.corelink.activity.viewholder.ServiceRequestDetailActivityViewHolder;
import com.cat.corelink.model.GeocodingResult;

/**
 * Listener for geocoding results.
 */
public final class ViewHolderGeocodingCallback implements AddressGeocoder.Callback {

  public final ServiceRequestDetailActivityViewHolder viewHolder;

  public ViewHolderGeocodingCallback(ServiceRequestDetailActivityViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override
  public void onSuccess(final GeocodingResult result) {
    viewHolder.onAddressLookedUp(result);
  }
}

/*
 * Geocoding callback bound to one dealer-map view holder and its activity. Errors go to the shared
 * default handling in GeocodingCallbackDefaults. A successful result is handed, together with the
 * stored activity, to a method on the view holder.
 */
package o;

import com.cat.corelink.activity.guest.onboarding.GuestDealerMapActivity;
import com.cat.corelink.activity.guest.onboarding.viewholder.GuestDealerMapActivityViewHolder;
import com.cat.corelink.model.GeocodingResult;

public final /* synthetic */ class GeocodingResultCallback implements GeocodingClient.Callback {
    public final /* synthetic */ GuestDealerMapActivityViewHolder viewHolder;
    public final /* synthetic */ GuestDealerMapActivity activity;

    public /* synthetic */ GeocodingResultCallback(GuestDealerMapActivityViewHolder guestDealerMapActivityViewHolder, GuestDealerMapActivity guestDealerMapActivity) {
        this.viewHolder = guestDealerMapActivityViewHolder;
        this.activity = guestDealerMapActivity;
    }

    @Override
    public final void onError(Throwable th) {
        GeocodingCallbackDefaults.$default$onError(this, th);
    }

    @Override
    public final void onSuccess(GeocodingResult result) {
        this.viewHolder._lambda$setAddress$0$com_cat_corelink_activity_guest_onboarding_viewholder_GuestDealerMapActivityViewHolder(this.activity, result);
    }
}

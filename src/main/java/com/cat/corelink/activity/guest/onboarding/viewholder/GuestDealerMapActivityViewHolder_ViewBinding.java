/*
 * Attaches GuestDealerMapActivityViewHolder's two buttons, address TextView, map container and
 * dealer RecyclerView to views under source. It then reads the address help string from the
 * context's resources into addressLabel. The holder's adapter, map fragment and permission handler
 * are not touched here.
 */
package com.cat.corelink.activity.guest.onboarding.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class GuestDealerMapActivityViewHolder_ViewBinding implements Unbinder {
    private GuestDealerMapActivityViewHolder target;

    public GuestDealerMapActivityViewHolder_ViewBinding(GuestDealerMapActivityViewHolder target, View source) {
        this.target = target;

        target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", Button.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        // The map container stays a plain View; the holder places the map fragment into it by the
        // same id.
        target.fragmentMapContainer = Utils.findRequiredView(source, R.id.fragement_map_container, "field 'fragmentMapContainer'");
        target.dealerListView = Utils.findRequiredViewAsType(source, R.id.dealer_list, "field 'dealerListView'", RecyclerView.class);

        Resources resources = source.getContext().getResources();

        // Resolved once with the context's configuration at bind time.
        target.addressLabel = resources.getString(R.string.set_location_help_msg);
    }

    /**
     * Fields stay set after this call.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}

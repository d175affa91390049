/*
 * Attaches GuestSetLocationActivityViewHolder's two buttons, address container and two TextViews
 * to views under source, then reads the address help string into addressLabel. Any missing id
 * throws during construction.
 */
package com.cat.corelink.activity.guest.onboarding.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class GuestSetLocationActivityViewHolder_ViewBinding implements Unbinder {
    private GuestSetLocationActivityViewHolder target;

    public GuestSetLocationActivityViewHolder_ViewBinding(GuestSetLocationActivityViewHolder target, View source) {
        this.target = target;

        target.useLocButton = Utils.findRequiredViewAsType(source, R.id.use_location_button, "field 'useLocButton'", Button.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.next, "field 'nextButton'", Button.class);
        // Bound as a plain View; the holder finds the address edit text inside it.
        target.addressContainer = Utils.findRequiredView(source, R.id.address, "field 'addressContainer'");
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
        target.orlabel = Utils.findRequiredViewAsType(source, R.id.orlabel, "field 'orlabel'", TextView.class);

        Resources resources = source.getContext().getResources();

        // Resolved once with the context's current configuration; the holder translates it later
        // through its text manager.
        target.addressLabel = resources.getString(R.string.set_location_help_msg);
    }

    /**
     * Nothing is cleared; the fields stay bound.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}

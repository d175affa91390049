/*
 * Attaches GuestDealerEditAddressActivityViewHolder's address field and confirm button to views
 * under source, cast to EditText and Button. A missing or wrongly typed view throws during
 * construction.
 */
package com.cat.corelink.activity.guest.onboarding.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class GuestDealerEditAddressActivityViewHolder_ViewBinding implements Unbinder {
    private GuestDealerEditAddressActivityViewHolder target;

    public GuestDealerEditAddressActivityViewHolder_ViewBinding(GuestDealerEditAddressActivityViewHolder target, View source) {
        this.target = target;

        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
    }

    /**
     * Leaves both fields set; nothing is detached.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}

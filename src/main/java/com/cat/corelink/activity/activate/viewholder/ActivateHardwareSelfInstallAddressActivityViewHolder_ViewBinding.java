/*
 * Assigns the self-install address holder's five row views and its submit Button through
 * ButterKnife and nulls all six on unbind, which may run only once.
 */
package com.cat.corelink.activity.activate.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class ActivateHardwareSelfInstallAddressActivityViewHolder_ViewBinding
    implements Unbinder {

    private ActivateHardwareSelfInstallAddressActivityViewHolder target;

    public ActivateHardwareSelfInstallAddressActivityViewHolder_ViewBinding(ActivateHardwareSelfInstallAddressActivityViewHolder target, View source) {
        this.target = target;

        target.location = Utils.findRequiredView(source, R.id.act_hsia_location, "field 'location'");
        target.shipto = Utils.findRequiredView(source, R.id.act_hsia_shipto, "field 'shipto'");
        target.city = Utils.findRequiredView(source, R.id.act_hsia_city, "field 'city'");
        target.state = Utils.findRequiredView(source, R.id.act_hsia_state, "field 'state'");
        target.zip = Utils.findRequiredView(source, R.id.act_hsia_zip, "field 'zip'");
        // The typed lookup casts to Button and throws with a message naming the field if the view
        // is missing or of another type.
        target.submit = Utils.findRequiredViewAsType(source, R.id.act_hsia_submit, "field 'submit'", Button.class);
    }

    @Override
    public void unbind() {
        ActivateHardwareSelfInstallAddressActivityViewHolder target = this.target;
        // A null target means bindings were already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.location = null;
        target.shipto = null;
        target.city = null;
        target.state = null;
        target.zip = null;
        target.submit = null;
    }

}

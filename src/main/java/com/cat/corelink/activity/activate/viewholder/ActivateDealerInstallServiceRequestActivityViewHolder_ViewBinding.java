/*
 * Assigns the service request holder's three row views and its submit Button through ButterKnife,
 * and nulls all four on unbind.
 */
package com.cat.corelink.activity.activate.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class ActivateDealerInstallServiceRequestActivityViewHolder_ViewBinding implements Unbinder {
    private ActivateDealerInstallServiceRequestActivityViewHolder target;

    public ActivateDealerInstallServiceRequestActivityViewHolder_ViewBinding(
        ActivateDealerInstallServiceRequestActivityViewHolder target, View source) {
        this.target = target;

        target.equipment = Utils.findRequiredView(
            source, R.id.act_disr_equipment, "field 'equipment'");
        target.location = Utils.findRequiredView(
            source, R.id.act_disr_location, "field 'location'");
        target.description = Utils.findRequiredView(
            source, R.id.act_disr_description, "field 'description'");
        // The typed lookup casts to Button and throws with a message naming the field if the view
        // is missing or of another type.
        target.submit = Utils.findRequiredViewAsType(
            source, R.id.act_disr_submit, "field 'submit'", Button.class);
    }

    @Override
    public void unbind() {
        ActivateDealerInstallServiceRequestActivityViewHolder target = this.target;
        // unbind may run once; the cleared target makes any later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.equipment = null;
        target.location = null;
        target.description = null;
        target.submit = null;
    }

}

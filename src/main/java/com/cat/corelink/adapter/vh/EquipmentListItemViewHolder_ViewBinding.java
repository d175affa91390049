/*
 * Wires the row views of EquipmentListItemViewHolder in the ButterKnife style. The constructor
 * looks up each view by id in source and assigns it to the holder's package-visible field, and
 * unbind clears those fields. Lookups use ButterKnife's required-view helpers, which throw when an
 * id is missing from the layout or a typed view has another class. The quoted field name appears
 * in that error message.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.cat.corelink.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public class EquipmentListItemViewHolder_ViewBinding implements Unbinder {

    /**
     * Becomes null once unbind has run, which is how a second unbind is detected.
     */
    private EquipmentListItemViewHolder target;

    public EquipmentListItemViewHolder_ViewBinding(final EquipmentListItemViewHolder target, final View source) {
        this.target = target;

        // favoriteButtonContainer and notifBadge are fetched untyped as plain View; every other
        // view is cast to its field's declared type.
        target.mEquipImage = Utils.findRequiredViewAsType(source, R.id.equipImage, "field 'mEquipImage'", CircleImageView.class);
        target.favoriteButtonContainer = Utils.findRequiredView(source, R.id.favoriteButtonContainer, "field 'favoriteButtonContainer'");
        target.favoriteToggleButton = Utils.findRequiredViewAsType(source, R.id.favoriteToggleButton, "field 'favoriteToggleButton'", ToggleButton.class);
        target.mEquipName = Utils.findRequiredViewAsType(source, R.id.equip_name, "field 'mEquipName'", TextView.class);
        target.mSerial = Utils.findRequiredViewAsType(source, R.id.serial, "field 'mSerial'", TextView.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
        target.mLastReported = Utils.findRequiredViewAsType(source, R.id.last_reported_lbl, "field 'mLastReported'", TextView.class);
        target.mHours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'mHours'", TextView.class);
        target.mHoursLabel = Utils.findRequiredViewAsType(source, R.id.hours_lbl, "field 'mHoursLabel'", TextView.class);
        target.notifBadge = Utils.findRequiredView(source, R.id.notif_badge, "field 'notifBadge'");
        target.mConnectedIcon = Utils.findRequiredViewAsType(source, R.id.connected_icon, "field 'mConnectedIcon'", ImageView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields are nulled, so a repeated call throws
        // IllegalStateException instead of running twice.
        final EquipmentListItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEquipImage = null;
        target.favoriteButtonContainer = null;
        target.favoriteToggleButton = null;
        target.mEquipName = null;
        target.mSerial = null;
        target.mLocation = null;
        target.mLastReported = null;
        target.mHours = null;
        target.mHoursLabel = null;
        target.notifBadge = null;
        target.mConnectedIcon = null;
        target.mStatus = null;
    }
}

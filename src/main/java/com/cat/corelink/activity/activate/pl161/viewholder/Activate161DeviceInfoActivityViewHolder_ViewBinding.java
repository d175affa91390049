/*
 * Assigns the device-info view holder's bound view fields from an inflated layout and clears them
 * again on unbind. Views fetched with Butter Knife's findRequired helpers fail with an error
 * naming the field when the id is absent.
 */
package com.cat.corelink.activity.activate.pl161.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class Activate161DeviceInfoActivityViewHolder_ViewBinding implements Unbinder {
    private Activate161DeviceInfoActivityViewHolder target;

    public Activate161DeviceInfoActivityViewHolder_ViewBinding(Activate161DeviceInfoActivityViewHolder target, View source) {
        this.target = target;
        target.deviceSerialNumber = Utils.findRequiredViewAsType(source, R.id.device_sn, "field 'deviceSerialNumber'", EditText.class);
        target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", LinearLayout.class);
        target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
        // The mac row is looked up without the required check, so it is null when the layout lacks
        // that id.
        target.mac = source.findViewById(R.id.mac);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    }

    @Override
    public void unbind() {
        Activate161DeviceInfoActivityViewHolder target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target first makes a second unbind return early at the null check.
        this.target = null;
        target.deviceSerialNumber = null;
        target.scan = null;
        target.header = null;
        target.mac = null;
        target.confirm = null;
    }
}

/*
 * Assigns the form view holder's bound view fields from the inflated layout and clears them on
 * unbind. Views fetched with Butter Knife's findRequired helpers raise an error naming the field
 * when the id is missing or has the wrong type, while the others use plain findViewById.
 */
package com.cat.corelink.activity.activate.pl161.viewholder;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class Activate161FormActivityViewHolder_ViewBinding implements Unbinder {
    private Activate161FormActivityViewHolder target;

    public Activate161FormActivityViewHolder_ViewBinding(Activate161FormActivityViewHolder target, View source) {
        this.target = target;
        target.serialNumber = Utils.findRequiredViewAsType(source, R.id.serial_number, "field 'serialNumber'", TextView.class);
        target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
        target.macHeader = Utils.findRequiredView(source, R.id.mac_header, "field 'macHeader'");
        // makeHeader and the four row views below are optional lookups and are null when the
        // layout lacks their ids.
        target.makeHeader = source.findViewById(R.id.make_header);
        target.mac = Utils.findRequiredViewAsType(source, R.id.mac, "field 'mac'", TextView.class);
        target.worktool = source.findViewById(R.id.work_tool_sn);
        target.part = source.findViewById(R.id.work_tool_part);
        target.model = source.findViewById(R.id.model);
        target.assetid = source.findViewById(R.id.assetid);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.submit, "field 'confirm'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        Activate161FormActivityViewHolder target = this.target;
        if (target == null) {
            return;
        }
        // Nulling target first makes any later unbind return at the null check.
        this.target = null;
        target.serialNumber = null;
        target.header = null;
        target.macHeader = null;
        target.makeHeader = null;
        target.mac = null;
        target.worktool = null;
        target.part = null;
        target.model = null;
        target.assetid = null;
        target.confirm = null;
        target.scrollView = null;
    }
}

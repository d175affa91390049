/*
 * Wires the fuel list row's views into FuelModuleDetailListItem. The parent binding fills the
 * inherited dated-row fields, then the progress bar, fuel amount text and consumed label are
 * looked up by id in the row view and stored on the holder.
 */
package com.cat.corelink.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.DatedListItemViewHolder_ViewBinding;

import butterknife.internal.Utils;

public class ModuleDetailsAdapter$FuelModuleDetailListItem_ViewBinding extends DatedListItemViewHolder_ViewBinding {
    private ModuleDetailsAdapter.FuelModuleDetailListItem target;

    public ModuleDetailsAdapter$FuelModuleDetailListItem_ViewBinding(ModuleDetailsAdapter.FuelModuleDetailListItem target,
                                                                       View source) {
        // Java requires this call first; it lets the base binding fill the fields the holder
        // inherits from DatedListItemViewHolder.
        super(target, source);

        this.target = target;

        // Each required lookup throws an error naming the quoted field if the id is absent from
        // the row layout or has another class. The holder's constructor writes to consumed, so
        // these fields must be set by then.
        target.bar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'bar'", ProgressBar.class);
        target.gallons = Utils.findRequiredViewAsType(source, R.id.gallons, "field 'gallons'", TextView.class);
        target.consumed = Utils.findRequiredViewAsType(source, R.id.consumed, "field 'consumed'", TextView.class);
    }
}

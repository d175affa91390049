/*
 * Wires the utilization row's views into UtilizationModuleDetailListItem. After the parent binding
 * fills the dated-row fields, the two value texts and the two label texts are looked up by id and
 * assigned to the holder.
 */
package com.cat.corelink.adapter;

import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.DatedListItemViewHolder_ViewBinding;

import butterknife.internal.Utils;

public class ModuleDetailsAdapter$UtilizationModuleDetailListItem_ViewBinding extends DatedListItemViewHolder_ViewBinding {
    private ModuleDetailsAdapter.UtilizationModuleDetailListItem target;

    public ModuleDetailsAdapter$UtilizationModuleDetailListItem_ViewBinding(ModuleDetailsAdapter.UtilizationModuleDetailListItem target,
                                                                              View source) {
        super(target, source);

        this.target = target;

        // A required lookup throws with the quoted field name when the view is absent or is not a
        // TextView. The holder's constructor sets both label texts, so those fields must be bound
        // by then. bindData writes to both value views on every path.
        target.activeValue = Utils.findRequiredViewAsType(source, R.id.active_value, "field 'activeValue'", TextView.class);
        target.idleValue = Utils.findRequiredViewAsType(source, R.id.idle_value, "field 'idleValue'", TextView.class);
        target.activeLabel = Utils.findRequiredViewAsType(source, R.id.active_label, "field 'activeLabel'", TextView.class);
        target.idleLabel = Utils.findRequiredViewAsType(source, R.id.idle_label, "field 'idleLabel'", TextView.class);
    }
}

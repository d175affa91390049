/*
 * Extends the dated binding, so the superclass constructor first binds the optional date and day
 * views, and this one then binds the required badge and the two info lines. unbind clears this
 * class's fields and then calls super.unbind, so each level releases only its own fields.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class AbstFaultListItemViewHolder_ViewBinding extends DatedListItemViewHolder_ViewBinding {
    private AbstFaultListItemViewHolder target;

    public AbstFaultListItemViewHolder_ViewBinding(AbstFaultListItemViewHolder target, View source) {
        super(target, source);

        // Kept in its own field because the superclass keeps its target private.
        this.target = target;

        target.faultLevel = Utils.findRequiredViewAsType(source, R.id.fault_level, "field 'faultLevel'", TextView.class);
        target.infoSection1 = Utils.findRequiredViewAsType(source, R.id.info_section1, "field 'infoSection1'", TextView.class);
        target.infoSection2 = Utils.findRequiredViewAsType(source, R.id.info_section2, "field 'infoSection2'", TextView.class);
    }

    @Override
    public void unbind() {
        AbstFaultListItemViewHolder target = this.target;
        // A repeated unbind throws here, before super.unbind is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faultLevel = null;
        target.infoSection1 = null;
        target.infoSection2 = null;

        super.unbind();
    }
}

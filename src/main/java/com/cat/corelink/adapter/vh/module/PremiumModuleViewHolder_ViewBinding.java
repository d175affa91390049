/*
 * Binds the premium holder's title and description views by id, after the base binding has run.
 * Each lookup is required and fails with an error naming the field when the id is absent or the
 * view has another type.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;

import butterknife.internal.Utils;

public class PremiumModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
    private PremiumModuleViewHolder target;

    public PremiumModuleViewHolder_ViewBinding(PremiumModuleViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.pinned_id_0568, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.module_payload, "field 'description'", TextView.class);
    }

}

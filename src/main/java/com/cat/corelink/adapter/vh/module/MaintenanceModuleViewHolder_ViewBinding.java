/*
 * Binds the maintenance holder's title, due, name and icon views by id from the item view, after
 * the base binding has bound the shared module views. Each lookup is required: a missing id, or a
 * view of the wrong type, fails with an error naming the field. The layout must therefore contain
 * all four ids with matching view types.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;

import butterknife.internal.Utils;

public class MaintenanceModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
    private MaintenanceModuleViewHolder target;

    public MaintenanceModuleViewHolder_ViewBinding(MaintenanceModuleViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.module_title, "field 'title'", TextView.class);
        target.due = Utils.findRequiredViewAsType(source, R.id.module_due, "field 'due'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.module_name, "field 'name'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.pinned_id_03ab, "field 'icon'", ImageView.class);
    }

}

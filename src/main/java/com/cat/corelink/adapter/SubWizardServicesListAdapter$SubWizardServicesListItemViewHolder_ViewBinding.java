/*
 * Binds and releases the views of a services list row for SubWizardServicesListItemViewHolder. The
 * constructor stores the holder and fills its selection icon, root view and title from the row
 * view. unbind later clears those fields and the stored holder, and it can succeed only once.
 */
package com.cat.corelink.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class SubWizardServicesListAdapter$SubWizardServicesListItemViewHolder_ViewBinding implements Unbinder {
    private SubWizardServicesListAdapter.SubWizardServicesListItemViewHolder target;

    public SubWizardServicesListAdapter$SubWizardServicesListItemViewHolder_ViewBinding(SubWizardServicesListAdapter.SubWizardServicesListItemViewHolder target,
                                                                                         View source) {
        this.target = target;

        // This is an optional lookup: if the layout has no selection view, the field is set to
        // null instead of failing.
        target.selection = Utils.findOptionalViewAsType(source, R.id.selection, "field 'selection'", ImageView.class);
        // root and title are required, so a missing id throws with the quoted field name.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SubWizardServicesListAdapter.SubWizardServicesListItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored holder is cleared before its fields, so a second unbind call hits the null
        // check above and throws.
        this.target = null;

        target.selection = null;
        target.root = null;
        target.mTitle = null;
    }
}

/*
 * Binding for DatedListWeeklyHeaderViewHolder: the superclass binds the optional date and day
 * views, then the required title view is found and stored. unbind nulls the title before handing
 * off to the superclass.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class DatedListWeeklyHeaderViewHolder_ViewBinding extends DatedListItemViewHolder_ViewBinding {

    private DatedListWeeklyHeaderViewHolder target;

    public DatedListWeeklyHeaderViewHolder_ViewBinding(DatedListWeeklyHeaderViewHolder target, View source) {
        // The superclass must run first, so date and day are bound before the title.
        super(target, source);
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DatedListWeeklyHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        // Called after the title is cleared, so the superclass releases date and day last.
        super.unbind();
    }
}

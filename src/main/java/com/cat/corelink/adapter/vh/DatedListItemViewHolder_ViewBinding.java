/*
 * Binds date and day with findOptionalViewAsType, which leaves a field null when its id is absent;
 * this is why bindData checks both for null. Subclass bindings run this constructor first and call
 * this unbind last.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class DatedListItemViewHolder_ViewBinding implements Unbinder {

    private DatedListItemViewHolder target;

    public DatedListItemViewHolder_ViewBinding(DatedListItemViewHolder target, View source) {
        this.target = target;

        target.date = Utils.findOptionalViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.day = Utils.findOptionalViewAsType(source, R.id.day, "field 'day'", TextView.class);
    }

    @Override
    public void unbind() {
        DatedListItemViewHolder target = this.target;
        // Each binding can be released once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.date = null;
        target.day = null;
    }
}

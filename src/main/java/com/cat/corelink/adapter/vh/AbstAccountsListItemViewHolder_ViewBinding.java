/*
 * Butter Knife binding for AbstAccountsListItemViewHolder: the constructor finds the title,
 * subtitle and check-icon views in source and stores them in the holder, and unbind clears them.
 * findRequiredViewAsType throws if an id is missing or has the wrong view type, so the row layout
 * must contain all three.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class AbstAccountsListItemViewHolder_ViewBinding implements Unbinder {

    private AbstAccountsListItemViewHolder target;

    public AbstAccountsListItemViewHolder_ViewBinding(AbstAccountsListItemViewHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitle'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitleTV, "field 'mSubtitle'", TextView.class);
        target.enabled = Utils.findRequiredViewAsType(source, R.id.enabledIV, "field 'enabled'", ImageView.class);
    }

    @Override
    public void unbind() {
        AbstAccountsListItemViewHolder target = this.target;
        // The target is nulled before the fields, so a second unbind fails here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSubtitle = null;
        target.enabled = null;
    }
}

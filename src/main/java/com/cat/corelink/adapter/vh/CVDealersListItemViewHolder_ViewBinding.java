/*
 * Butter Knife binding for CVDealersListItemViewHolder: the constructor finds the title, subtitle
 * and icon views and stores them in the holder, and unbind nulls them. Each lookup is required, so
 * the layout must contain all three ids with the matching view types.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class CVDealersListItemViewHolder_ViewBinding implements Unbinder {

    private CVDealersListItemViewHolder target;

    public CVDealersListItemViewHolder_ViewBinding(CVDealersListItemViewHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitle'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitleTV, "field 'mSubtitle'", TextView.class);
        target.enabled = Utils.findRequiredViewAsType(source, R.id.enabledIV, "field 'enabled'", ImageView.class);
    }

    @Override
    public void unbind() {
        CVDealersListItemViewHolder target = this.target;
        // Nulling the target first makes a second unbind throw instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSubtitle = null;
        target.enabled = null;
    }
}

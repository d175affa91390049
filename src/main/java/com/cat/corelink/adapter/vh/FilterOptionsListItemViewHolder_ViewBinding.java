/*
 * Fills the holder's four view fields by looking up required ids in the source view, and nulls
 * them again on unbind.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class FilterOptionsListItemViewHolder_ViewBinding implements Unbinder {
  private FilterOptionsListItemViewHolder holder;

  public FilterOptionsListItemViewHolder_ViewBinding(FilterOptionsListItemViewHolder holder,
      View source) {
    this.holder = holder;

    // Throws if the id is missing or has the wrong view type, and the description names the field
    // in that error.
    holder.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    holder.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    holder.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
    holder.enabled = Utils.findRequiredViewAsType(source, R.id.enabled, "field 'enabled'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterOptionsListItemViewHolder holder = this.holder;
    // A second unbind returns here, because the first one cleared the holder reference.
    if (holder == null) {
      return;
    }
    this.holder = null;

    holder.mTitle = null;
    holder.mSubtitle = null;
    holder.clear = null;
    holder.enabled = null;
  }
}

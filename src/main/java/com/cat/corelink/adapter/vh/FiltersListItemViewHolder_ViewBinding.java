/*
 * Connects the four row views of FiltersListItemViewHolder to their layout ids and releases them
 * again on unbind.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class FiltersListItemViewHolder_ViewBinding implements Unbinder {
  private FiltersListItemViewHolder target;

  public FiltersListItemViewHolder_ViewBinding(FiltersListItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type in the row layout fails here,
    // when the holder is created.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.filter_title_textview, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.filter_subtitle_textview, "field 'mSubtitle'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear_filter_textview, "field 'clear'", TextView.class);
    target.enabled = Utils.findRequiredViewAsType(source, R.id.filter_row_icon, "field 'enabled'", ImageView.class);
  }

  @Override
  public void unbind() {
    FiltersListItemViewHolder target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.clear = null;
    target.enabled = null;
  }
}

package com.cat.corelink.sos.results.listitems;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import o.ViewUtils;

/**
 * Binds the header title from titleTv. The layout must contain that id as a TextView, or binding
 * fails.
 */
public class SectionHeaderItemViewHolder_ViewBinding implements Unbinder {
  private SectionHeaderItemViewHolder target;

  public SectionHeaderItemViewHolder_ViewBinding(SectionHeaderItemViewHolder target, View source) {
    this.target = target;

    target.title = ViewUtils
      .findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
  }

}

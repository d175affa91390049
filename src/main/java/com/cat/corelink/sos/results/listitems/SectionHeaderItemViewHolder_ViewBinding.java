/*
 * Looks up the title TextView of SectionHeaderItemViewHolder by id and nulls it on unbind. A
 * missing or wrongly typed view fails at construction.
 */
package com.cat.corelink.sos.results.listitems;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class SectionHeaderItemViewHolder_ViewBinding implements Unbinder {
  private SectionHeaderItemViewHolder target;

  public SectionHeaderItemViewHolder_ViewBinding(SectionHeaderItemViewHolder target, View source) {
    this.target = target;

    target.title = Utils
      .findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionHeaderItemViewHolder target = this.target;
    // The target field doubles as a bound flag, so unbind may run only once; the second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}

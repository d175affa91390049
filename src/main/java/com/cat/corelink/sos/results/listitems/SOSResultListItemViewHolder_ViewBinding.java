/*
 * Wires the four TextView fields of SOSResultListItemViewHolder to their views in the row layout,
 * and clears them again on unbind.
 */
package com.cat.corelink.sos.results.listitems;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class SOSResultListItemViewHolder_ViewBinding implements Unbinder {
  private SOSResultListItemViewHolder target;

  public SOSResultListItemViewHolder_ViewBinding(SOSResultListItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or its view is not a TextView.
    target.overallEvaluationValue = Utils
        .findRequiredViewAsType(source, R.id.valueTv, "field 'overallEvaluationValue'", TextView.class);
    target.sampleDateTextView = Utils
        .findRequiredViewAsType(source, R.id.sampleDateTextView, "field 'sampleDateTextView'", TextView.class);
    target.componentTextView = Utils
        .findRequiredViewAsType(source, R.id.componentTextView, "field 'componentTextView'", TextView.class);
    target.labNumberTextView = Utils
        .findRequiredViewAsType(source, R.id.labNumberTextView, "field 'labNumberTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SOSResultListItemViewHolder target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overallEvaluationValue = null;
    target.sampleDateTextView = null;
    target.componentTextView = null;
    target.labNumberTextView = null;
  }
}

/*
 * Attaches the issues, priority and week TextViews of FaultsModuleViewHolder after the base
 * binding has set the shared fields. Each lookup throws if its id is missing from the row or is
 * not a TextView, and the quoted text names the field in that error.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;

public class FaultsModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
  private FaultsModuleViewHolder target;

  public FaultsModuleViewHolder_ViewBinding(FaultsModuleViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.issues = Utils.findRequiredViewAsType(source, R.id.issues, "field 'issues'", TextView.class);
    target.priority = Utils.findRequiredViewAsType(source, R.id.priority, "field 'priority'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
  }
}

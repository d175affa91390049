/*
 * Binds the SOS module row's views: after the parent binding fills the shared fields, each lookup
 * finds a view by id in the source view and stores it on the holder, throwing an exception if a
 * required view is absent.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;

public class SOSModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
  private SOSModuleViewHolder target;

  public SOSModuleViewHolder_ViewBinding(SOSModuleViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // notif is stored as a plain View with no type cast, unlike the three TextView fields below.
    target.notif = Utils.findRequiredView(source, R.id.notif, "field 'notif'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sosCount = Utils.findRequiredViewAsType(source, R.id.sos_count, "field 'sosCount'", TextView.class);
    target.sosTimeLine = Utils.findRequiredViewAsType(source, R.id.sos_time_line, "field 'sosTimeLine'", TextView.class);
  }
}

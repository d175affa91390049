/*
 * Fills the holder's eight view fields by looking up each id in the given root view and casting it
 * to the declared widget type. ButterKnife's findRequiredViewAsType throws if a view is absent or
 * of another type, so the layout must contain every id. The holder constructor uses save and seek
 * right after super(v), so those fields must be set by then.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cat.corelink.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MaintenanceUpdateTaskActivityViewHolder_ViewBinding implements Unbinder {
  private MaintenanceUpdateTaskActivityViewHolder target;

  public MaintenanceUpdateTaskActivityViewHolder_ViewBinding(MaintenanceUpdateTaskActivityViewHolder target, View source) {
    this.target = target;

    target.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    target.max = Utils.findRequiredViewAsType(source, R.id.max, "field 'max'", TextView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", TextView.class);
    target.due = Utils.findRequiredViewAsType(source, R.id.due, "field 'due'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  public void unbind() {
    // Only drops the reference to the holder; the view fields assigned above stay set.
    this.target = null;
  }

}

/*
 * Binds the equipment row's image, name and serial views. The image is optional and stays null
 * when the layout has no R.id.image, which bindData checks before any loading, while name and
 * serial must exist. unbind clears all three.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public class SearchEquipmentListItemViewHolder_ViewBinding implements Unbinder {
  private SearchEquipmentListItemViewHolder target;

  public SearchEquipmentListItemViewHolder_ViewBinding(SearchEquipmentListItemViewHolder target, View source) {
    this.target = target;

    target.mEquipImage = Utils.findOptionalViewAsType(source, R.id.image, "field 'mEquipImage'", CircleImageView.class);
    target.mEquipName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mEquipName'", TextView.class);
    target.mSerial = Utils.findRequiredViewAsType(source, R.id.serial, "field 'mSerial'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchEquipmentListItemViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEquipImage = null;
    target.mEquipName = null;
    target.mSerial = null;
  }
}

/*
 * Extends the base camera view binding, which binds the shared camera controls, then binds back
 * and overlay from the same root view. Both lookups are optional, so either field is null when the
 * layout lacks that id, which is why the view holder checks back before using it.
 */
package com.cat.corelink.activity.guest;

import android.view.View;
import android.widget.ImageView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CameraViewActivity$CameraViewActivityViewHolder_ViewBinding;

import butterknife.internal.Utils;

public class GetStartedCameraViewActivity$GetStartedCameraViewActivityViewHolder_ViewBinding extends CameraViewActivity$CameraViewActivityViewHolder_ViewBinding {
  private GetStartedCameraViewActivity.GetStartedCameraViewActivityViewHolder target;

  public GetStartedCameraViewActivity$GetStartedCameraViewActivityViewHolder_ViewBinding(
      GetStartedCameraViewActivity.GetStartedCameraViewActivityViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.back = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.overlay = Utils.findOptionalViewAsType(source, R.id.overlay, "field 'overlay'", ImageView.class);
  }
}

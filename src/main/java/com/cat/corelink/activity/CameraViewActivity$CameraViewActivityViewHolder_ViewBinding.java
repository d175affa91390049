/*
 * Looks up the five widgets of CameraViewActivity.CameraViewActivityViewHolder by id in the given
 * root and stores them in the holder's fields. unbind nulls them together with the target
 * reference. Each lookup is a required one, so a missing id fails while the binding is
 * constructed. cameraView is not bound here; the holder finds it itself.
 */
package com.cat.corelink.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class CameraViewActivity$CameraViewActivityViewHolder_ViewBinding implements Unbinder {
  private CameraViewActivity.CameraViewActivityViewHolder target;

  public CameraViewActivity$CameraViewActivityViewHolder_ViewBinding(CameraViewActivity.CameraViewActivityViewHolder target,
      View source) {
    this.target = target;

    target.suggest = Utils.findRequiredViewAsType(source, R.id.tv_camera_view_suggest, "field 'suggest'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.img_camera_view_thumbnail, "field 'thumbnail'", ImageView.class);
    // takePicture is kept as a plain View with no type check, so btn_take_photo may be any kind of
    // widget.
    target.takePicture = Utils.findRequiredView(source, R.id.btn_take_photo, "field 'takePicture'");
    target.done = Utils.findRequiredViewAsType(source, R.id.btn_done_photo, "field 'done'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel_photo, "field 'cancel'", Button.class);
  }

  @Override
  public void unbind() {
    CameraViewActivity.CameraViewActivityViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws rather than touching an
    // already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggest = null;
    target.thumbnail = null;
    target.takePicture = null;
    target.done = null;
    target.cancel = null;
  }
}

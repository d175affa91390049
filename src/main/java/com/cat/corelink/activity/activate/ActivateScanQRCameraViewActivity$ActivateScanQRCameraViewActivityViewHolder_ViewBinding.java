/*
 * Binds and unbinds the three views of the scan screen's view holder. The constructor looks each
 * one up by ID in the given source view and stores it on the target, and unbind clears them so the
 * holder no longer refers to the views.
 */
package com.cat.corelink.activity.activate;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class ActivateScanQRCameraViewActivity$ActivateScanQRCameraViewActivityViewHolder_ViewBinding implements Unbinder {
  private ActivateScanQRCameraViewActivity.ActivateScanQRCameraViewActivityViewHolder target;

  public ActivateScanQRCameraViewActivity$ActivateScanQRCameraViewActivityViewHolder_ViewBinding(
      ActivateScanQRCameraViewActivity.ActivateScanQRCameraViewActivityViewHolder target, View source) {
    this.target = target;

    // The overlay lookup is optional, so a layout without that ID leaves overlay null instead of
    // failing; preview and button are required lookups.
    target.overlay = Utils.findOptionalViewAsType(source, R.id.overLay, "field 'overlay'", ImageView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", SurfaceView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.header_button_next, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivateScanQRCameraViewActivity.ActivateScanQRCameraViewActivityViewHolder target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;
    target.overlay = null;
    target.preview = null;
    target.button = null;
  }
}

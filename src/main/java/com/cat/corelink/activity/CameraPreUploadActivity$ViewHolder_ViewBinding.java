/*
 * Binds the submit field of CameraPreUploadActivity.ViewHolder to the bt_upload_photo button found
 * in the given root view, and clears that field again in unbind.
 */
package com.cat.corelink.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class CameraPreUploadActivity$ViewHolder_ViewBinding implements Unbinder {
  private CameraPreUploadActivity.ViewHolder target;

  public CameraPreUploadActivity$ViewHolder_ViewBinding(CameraPreUploadActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.submit = Utils.findRequiredViewAsType(source, R.id.bt_upload_photo, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    CameraPreUploadActivity.ViewHolder target = this.target;
    // unbind may run only once: target is nulled on the first call, so a second call throws
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
  }
}

/*
 * Links the submit field of the camera pre-upload ViewHolder to the submit_button view in the
 * source, throwing if the view is missing or is not a Button. unbind releases that reference and
 * works only once.
 */
package com.cat.corelink.activity.activate;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class ActivateScanQRCameraPreUploadActivity$ViewHolder_ViewBinding implements Unbinder {
  private ActivateScanQRCameraPreUploadActivity.ViewHolder target;

  public ActivateScanQRCameraPreUploadActivity$ViewHolder_ViewBinding(ActivateScanQRCameraPreUploadActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.submit = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    ActivateScanQRCameraPreUploadActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a second unbind call hits the IllegalStateException
    // above.
    this.target = null;

    target.submit = null;
  }
}

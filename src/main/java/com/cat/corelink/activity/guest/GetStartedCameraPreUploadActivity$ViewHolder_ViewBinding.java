/*
 * Binds the holder's bt_submit button from the given root view and clears it again on unbind.
 */
package com.cat.corelink.activity.guest;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class GetStartedCameraPreUploadActivity$ViewHolder_ViewBinding implements Unbinder {
  private GetStartedCameraPreUploadActivity.ViewHolder target;

  public GetStartedCameraPreUploadActivity$ViewHolder_ViewBinding(
      GetStartedCameraPreUploadActivity.ViewHolder target, View source) {
    this.target = target;

    // This required lookup throws if the layout has no bt_submit view or that view is not a
    // Button.
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
  }

  @Override
  public void unbind() {
    GetStartedCameraPreUploadActivity.ViewHolder target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_submit = null;


  }
}

/*
 * Butter Knife binding for the scan screen's view holder: the constructor looks up the required
 * TextView into its button field, and unbind clears that field and drops the holder.
 */
package com.cat.corelink.activity.activate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.cat.corelink.R;

public class PLCameraXPreviewActivity$CameraXLivePreviewActivityViewHolder_ViewBinding implements Unbinder {
    private PLCameraXPreviewActivity.CameraXLivePreviewActivityViewHolder target;

    public PLCameraXPreviewActivity$CameraXLivePreviewActivityViewHolder_ViewBinding(PLCameraXPreviewActivity.CameraXLivePreviewActivityViewHolder target, View view) {
        this.target = target;
        // Throws if the view is missing or is not a TextView, naming the field 'button' in the
        // message.
        target.button = Utils.findRequiredViewAsType(view, R.id.pinned_id_00cf, "field 'button'", TextView.class);
    }

    public void unbind() {
        PLCameraXPreviewActivity.CameraXLivePreviewActivityViewHolder boundTarget = this.target;
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes a second unbind call throw instead of passing silently.
            this.target = null;
            boundTarget.button = null;
        }
    }
}

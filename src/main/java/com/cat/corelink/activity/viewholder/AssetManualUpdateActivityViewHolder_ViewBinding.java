/*
 * Populates the annotated fields of AssetManualUpdateActivityViewHolder from a view tree and
 * clears them again. The constructor resolves each required view by id and reads the string fields
 * straight from the context's resources. unbind releases the view references and may be called
 * only once per binding.
 */
package com.cat.corelink.activity.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class AssetManualUpdateActivityViewHolder_ViewBinding implements Unbinder {
  private AssetManualUpdateActivityViewHolder target;

  public AssetManualUpdateActivityViewHolder_ViewBinding(AssetManualUpdateActivityViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source, with the quoted field name in the
    // message.
    target.updateBTN = Utils.findRequiredViewAsType(source, R.id.btnSaveUpdate, "field 'updateBTN'", Button.class);
    target.locationViewContainer = Utils.findRequiredView(source, R.id.viewContainerLocation, "field 'locationViewContainer'");
    target.smrViewContainer = Utils.findRequiredView(source, R.id.viewContainerSMR, "field 'smrViewContainer'");
    target.assetIDViewContainer = Utils.findRequiredView(source, R.id.viewContainerAssetID, "field 'assetIDViewContainer'");
	  target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TextView.class);

	  Resources res = source.getContext().getResources();
	  target.locationHeader = res.getString(R.string.edit_location_header);
	  target.locationHint = res.getString(R.string.unvalidated_equipment_serialnumber_hint);
	  target.hoursLabel = res.getString(R.string.edit_hours_header);
	  target.hoursHintLabel = res.getString(R.string.edit_hours_header);
  }

  @Override
  public void unbind() {
    AssetManualUpdateActivityViewHolder target = this.target;
    // A second unbind throws, since target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are released; the string fields keep their values.
    target.updateBTN = null;
    target.locationViewContainer = null;
    target.smrViewContainer = null;
    target.assetIDViewContainer = null;
	  target.banner = null;
  }
}

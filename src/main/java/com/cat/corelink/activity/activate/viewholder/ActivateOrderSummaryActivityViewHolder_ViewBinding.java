/*
 * Assigns each of the order summary holder's five view fields to the view with the matching id in
 * the source layout. ButterKnife's findRequiredViewAsType throws, naming the field, if a view is
 * missing or has another type. So the layout must contain all five ids with these view classes.
 * unbind only clears the holder reference and leaves the assigned views in place.
 */
package com.cat.corelink.activity.activate.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class ActivateOrderSummaryActivityViewHolder_ViewBinding implements Unbinder {
	private ActivateOrderSummaryActivityViewHolder target;

	public ActivateOrderSummaryActivityViewHolder_ViewBinding(ActivateOrderSummaryActivityViewHolder target,
																														View source) {
		this.target = target;
		target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
		target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
		target.equipment = Utils.findRequiredViewAsType(source, R.id.equipment, "field 'equipment'", TextView.class);
		target.serial = Utils.findRequiredViewAsType(source, R.id.serial, "field 'serial'", TextView.class);
		target.shipping = Utils.findRequiredViewAsType(source, R.id.shipping, "field 'shipping'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		target = null;
	}

}

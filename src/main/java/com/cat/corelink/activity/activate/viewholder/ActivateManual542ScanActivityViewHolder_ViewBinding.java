/*
 * Assigns each of the manual entry holder's four view fields to the view with the matching id in
 * the source layout. ButterKnife's findRequired calls fail with an exception naming the field if
 * an id is missing or a view has the wrong type. unbind only drops the holder reference; the
 * fields keep their views.
 */
package com.cat.corelink.activity.activate.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class ActivateManual542ScanActivityViewHolder_ViewBinding implements Unbinder
{
	private ActivateManual542ScanActivityViewHolder target;

	public ActivateManual542ScanActivityViewHolder_ViewBinding(ActivateManual542ScanActivityViewHolder target,
																						 View source)
	{
		this.target = target;
		target.manual = Utils.findRequiredViewAsType(source, R.id.manual, "field 'manual'", EditText.class);
		target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
		target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
		target.scan = Utils.findRequiredView(source, R.id.scan, "field 'scan'");
	}

	@Override
	public void unbind()
	{
		target = null;
	}

}

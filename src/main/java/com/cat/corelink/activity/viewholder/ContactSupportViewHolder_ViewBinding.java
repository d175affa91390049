/*
 * Assigns and later clears the four view fields of ContactSupportViewHolder. Each lookup in the
 * constructor fails if its id is missing from source; unbind nulls the fields and throws if called
 * a second time.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class ContactSupportViewHolder_ViewBinding implements Unbinder {
	private ContactSupportViewHolder target;

	public ContactSupportViewHolder_ViewBinding(ContactSupportViewHolder target, View source) {
		this.target = target;

		// headerText and description are typed as TextView, so the matching layout views must be
		// TextView or a subclass of it.
		target.headerText = Utils.findRequiredViewAsType(source, R.id.headingtextview3, "field 'headerText'", TextView.class);
		target.description = Utils.findRequiredViewAsType(source, R.id.descriptiontext, "field 'description'", TextView.class);
		target.submit = Utils.findRequiredViewAsType(source, R.id.submitbtn, "field 'submit'", Button.class);
		target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TextView.class);
	}

	@Override
	public void unbind() {
		ContactSupportViewHolder target = this.target;
		// target is nulled before the fields, so repeat calls hit this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.headerText = null;
		target.description = null;
		target.submit = null;
		target.banner = null;
	}
}

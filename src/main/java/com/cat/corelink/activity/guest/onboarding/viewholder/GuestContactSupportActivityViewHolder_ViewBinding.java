/*
 * Fills the holder's four row containers, its submit button and its four label strings from the
 * inflated root view and the context's resources. It must run before the holder's constructor body
 * reads those fields.
 */
package com.cat.corelink.activity.guest.onboarding.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

/**
 * <p>Unbinder for a GuestContactSupportActivityViewHolder</p>
 */
public class GuestContactSupportActivityViewHolder_ViewBinding implements Unbinder {
	private GuestContactSupportActivityViewHolder holder;
	public GuestContactSupportActivityViewHolder_ViewBinding(GuestContactSupportActivityViewHolder holder, View rootView) {
		this.holder = holder;
		// findRequiredView throws an exception naming the field when an id is absent, so a layout
		// missing any of these rows fails here.
		holder.nameContainer 			= Utils.findRequiredView(rootView, R.id.part_name, "field 'nameContainer'");
		holder.companyNameContainer     = Utils.findRequiredView(rootView, R.id.part_company_name, "field 'companyNameContainer'");
		holder.emailAddressContainer    = Utils.findRequiredView(rootView, R.id.part_email_address, "field 'emailAddressContainer'");
		holder.descriptionContainer  	= Utils.findRequiredView(rootView, R.id.part_description, "field 'descriptionContainer'");
		holder.submit                   = Utils.findRequiredViewAsType(rootView, R.id.button_submit, "field 'submit'", Button.class);

		// Labels come from the root view's context resources, the same string ids the @BindString
		// annotations name.
		Resources res = rootView.getContext().getResources();

		// And Strings
		holder.nameLabel               	= res.getString(R.string.general_name_lbl);
		holder.companyLabel             = res.getString(R.string.general_company_name_lbl);
		holder.emailLabel               = res.getString(R.string.general_email_lbl);
		holder.descriptionLabel         = res.getString(R.string.general_description_lbl);

	}

	@Override
	public void unbind() {
		// Drops only this binding's reference; the views and strings stay assigned on the holder.
		holder = null;
	}
}

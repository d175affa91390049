/*
 * Assigns the five FAQ row views from source to the holder's public fields and clears them on
 * unbind. questionLayout and details are looked up untyped and the rest as TextView, and a missing
 * view makes the lookup throw.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class FaqListItemViewHolder_ViewBinding implements Unbinder {

	private FaqListItemViewHolder target;

	public FaqListItemViewHolder_ViewBinding(final FaqListItemViewHolder target, final View source) {
		this.target = target;

		target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
		target.questionLayout = Utils.findRequiredView(source, R.id.questionLayout, "field 'questionLayout'");
		target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", TextView.class);
		target.details = Utils.findRequiredView(source, R.id.details, "field 'details'");
		target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", TextView.class);
	}

	@Override
	public void unbind() {
		// A second unbind finds target null and throws.
		final FaqListItemViewHolder target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.question = null;
		target.questionLayout = null;
		target.answer = null;
		target.details = null;
		target.spinner = null;
	}
}

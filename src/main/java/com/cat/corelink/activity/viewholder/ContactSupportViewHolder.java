/*
 * Drives the contact support form: a description field and a submit button that stays disabled
 * until the description holds text. The constructor sets labels and hint, hides the hint while the
 * field has focus, and registers itself as watcher. afterTextChanged copies the trimmed text into
 * the bound CatHelpRequest. The caller supplies the submit action through setButtonHandlers.
 */
package com.cat.corelink.activity.viewholder;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat.CatHelpRequest;

import o.AppUtils;
import o.BaseViewHolder;

public class ContactSupportViewHolder extends BaseViewHolder<CatHelpRequest> implements TextWatcher{

	@BindView(R.id.headingtextview3)
	TextView headerText;

	@BindView(R.id.descriptiontext)
	TextView description;

	@BindView(R.id.submitbtn)
	Button submit;

	@BindView(R.id.banner)
	public TextView banner;

	/**
	 * The views are used right after super returns, so binding must be done by the base
	 * constructor.
	 */
	public ContactSupportViewHolder(View itemView) {
		super(itemView);

		this.headerText.setText(getTextManager().getStringById(R.string.general_description_lbl));
		this.headerText.setTypeface(AppUtils.getFontRegular(this.itemView.getContext()));

		this.description.setHint(getTextManager().getStringById(R.string.contact_support_placeholder_lbl));
		this.submit.setEnabled(false);

		this.description.addTextChangedListener(this);

		// Clearing the hint on focus and restoring it on blur keeps the placeholder out of the way
		// while typing.
		description.setOnFocusChangeListener((view, s) -> {
			if (s) {
				description.setHint("");
			} else {
				description.setHint(getTextManager().getStringById(R.string.contact_support_placeholder_lbl));
			}
		});

		BaseActivity activity = (BaseActivity) this.itemView.getContext();
		if (activity != null) activity.updateBanner(banner);
	}

	public void setButtonHandlers(View.OnClickListener listener) {
		submit.setOnClickListener(listener);
	}

	@Override
	public void bindData(CatHelpRequest model) {
		if(model == null)
			return;

		super.bindData(model);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text is stored trimmed, so input of only spaces counts as empty; once it passes
		// checkIfValid, submit is enabled and stays so.
		if (s == this.description.getEditableText()) {
			if (this.data != null) {
				this.data.description = this.description.getText().toString().trim();
			}
		}

		if (AppUtils.checkIfValid(this.data.description) != null) {
			this.submit.setEnabled(true);
			description.setTextColor(Color.BLACK);
		}
	}
}

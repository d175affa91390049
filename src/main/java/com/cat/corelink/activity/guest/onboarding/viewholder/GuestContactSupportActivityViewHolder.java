/*
 * Drives a guest contact-support form with four text rows (name, company, email, description) and
 * a submit button. The binding class injects the rows and labels. The constructor then finds each
 * row's inner edit field, attaches one shared text watcher to all four, and leaves submit
 * disabled. Every edit re-checks the whole form and enables or disables submit. A click hands off
 * to the hosting activity's submit().
 */
package com.cat.corelink.activity.guest.onboarding.viewholder;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.guest.onboarding.GuestContactSupportActivity;
import com.cat.corelink.model.cat.CatAssetModel;

import o.BaseViewHolder;
import o.AppUtils;

/**
 * <p>A View Holder for a Contact support page. It will handle the input fields
 * through the According partial layouts and display the values</p>
 */
public class GuestContactSupportActivityViewHolder extends BaseViewHolder<CatAssetModel>
	implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

	@BindView(R.id.part_name)
	public View nameContainer;

	@BindView(R.id.part_company_name)
	public View companyNameContainer;

	@BindView(R.id.part_email_address)
	public View emailAddressContainer;

	@BindView(R.id.part_description)
	public View descriptionContainer;

	@BindView(R.id.button_submit)
	public Button submit;

	@BindString(R.string.general_name_lbl)
	String nameLabel;

	@BindString(R.string.general_company_name_lbl)
	String companyLabel;

	@BindString(R.string.general_email_lbl)
	String emailLabel;

	@BindString(R.string.general_description_lbl)
	String descriptionLabel;

	/**
	 * Each is the child with id edit_text inside its own row. The same id resolves to a different
	 * field because each lookup is scoped to its container.
	 */
	private EditText nameText;
	private EditText companyText;
	private EditText emailText;
	private EditText descriptionText;


	public GuestContactSupportActivityViewHolder(View view) {
		super(view);

		// The containers must already be set when super returns, since these lookups dereference
		// them.
		nameText = nameContainer.findViewById(R.id.edit_text);
		companyText = companyNameContainer.findViewById(R.id.edit_text);
		emailText = emailAddressContainer.findViewById(R.id.edit_text);
		descriptionText = descriptionContainer.findViewById(R.id.edit_text);

		// Starts disabled, and only afterTextChanged can enable it.
		submit.setEnabled(false);
		// The default description is set before any watcher is attached, so it does not trigger a
		// validation pass.
		descriptionText.setText(getTextManager().getStringById(R.string.onboarding_service_request_description));
		submit.setOnClickListener(this);
		nameText.addTextChangedListener(this);
		companyText.addTextChangedListener(this);
		emailText.addTextChangedListener(this);
		descriptionText.addTextChangedListener(this);
		nameText.setInputType(InputType.TYPE_CLASS_TEXT);
		companyText.setInputType(InputType.TYPE_CLASS_TEXT);
		emailText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		descriptionText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		descriptionText.setMinLines(3);
		descriptionText.setLines(4);
	}

	public EditText getNameText() {
		return nameText;
	}

	public EditText getCompanyText() {
		return companyText;
	}

	public EditText getEmailText() {
		return emailText;
	}

	public EditText getDescriptionText() {
		return descriptionText;
	}

	/**
	 * <p>Refreshes the row labels and placeholders</p>
	 */
	@Override
	public void refreshTextViews() {
		// The base refresh runs first, then the rows are rebuilt so the labels follow the current
		// translations.
		super.refreshTextViews();
		bindRows();
	}

	/**
	 * Each row label is the translated label text with the mandatory symbol appended, paired with
	 * a placeholder for that row's edit field, so all four rows are marked mandatory.
	 */
	private void bindRows() {
		AppUtils.setRowTextAndTypeface(this.nameContainer, getTextManager().getTranslationForText(nameLabel) + getTextManager().getStringById(R.string.mandatory_symbol),
				(EditText) this.nameContainer.findViewById(R.id.edit_text), getTextManager().getStringById(R.string.general_name_placeholder));
		AppUtils.setRowTextAndTypeface(this.companyNameContainer, getTextManager().getTranslationForText(companyLabel) + getTextManager().getStringById(R.string.mandatory_symbol),
				(EditText) this.companyNameContainer.findViewById(R.id.edit_text), getTextManager().getStringById(R.string.general_company_name_placeholder));
		AppUtils.setRowTextAndTypeface(this.emailAddressContainer, getTextManager().getTranslationForText(emailLabel) + getTextManager().getStringById(R.string.mandatory_symbol),
				(EditText) this.emailAddressContainer.findViewById(R.id.edit_text), getTextManager().getStringById(R.string.general_email_placeholder));
		AppUtils.setRowTextAndTypeface(this.descriptionContainer, getTextManager().getTranslationForText(descriptionLabel) + getTextManager().getStringById(R.string.mandatory_symbol),
				(EditText) this.descriptionContainer.findViewById(R.id.edit_text), getTextManager().getStringById(R.string.get_help_service_request_desc));
	}

	@Override
	public void bindData(CatAssetModel model) {
		// A null model is ignored and leaves data and the rows as they were. If no model was ever
		// bound, data stays null and submit cannot be enabled.
		if (model != null) {
			super.bindData(model);
			bindRows();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_submit:
				((GuestContactSupportActivity) itemView.getContext()).submit();
				break;
		}
	}

	/**
	 * <p>Sets the name, company and email fields from the given bundle</p>
	 *
	 * @param extras the values passed to the screen, ignored when null
	 */
	public void setValues(Bundle extras) {
		if (extras == null) {
			return;
		}

		// Missing keys fall back to empty text. Each setText fires the shared watcher, so
		// prefilled values are validated at once, while the description is left untouched.
		nameText.setText(extras.getString("name", ""));
		companyText.setText(extras.getString("company", ""));
		emailText.setText(extras.getString("email", ""));

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean isFormValid = (data != null
				// name is valid
				&& AppUtils.checkIfValid(nameText.getEditableText().toString()) != null
				// company is valid
				&& AppUtils.checkIfValid(companyText.getEditableText().toString()) != null
				// Description is valid
				&& AppUtils.checkIfValid(descriptionText.getEditableText().toString()) != null
				// Email is valid
				&& AppUtils.checkIfValid(emailText.getEditableText().toString()) != null
				&& Patterns.EMAIL_ADDRESS.matcher(emailText.getEditableText().toString()).matches());

		submit.setEnabled(isFormValid);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

}

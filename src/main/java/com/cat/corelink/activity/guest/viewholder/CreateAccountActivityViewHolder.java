/*
 * Drives the create-account form by wiring the back, photo and submit buttons and the name and
 * email fields to itself and routing taps to the hosting CreateAccountActivity. On submit it
 * checks name and email, marks each bad field with an error colour, a visible message and focus,
 * and then either hands off to the activity or shows a dialog. As the user edits either field,
 * afterTextChanged clears that field's error marks, and every edit is logged as an analytics
 * event. The host context must be a CreateAccountActivity, since onClick casts to it.
 */
package com.cat.corelink.activity.guest.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.CreateAccountActivity;

import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import o.AppUtils;

public class CreateAccountActivityViewHolder extends BaseViewHolder<Object> implements View.OnClickListener, TextWatcher {

	@BindView(R.id.BTN_ca_back) public ImageView back;
	@BindView(R.id.tv_ca_name) public EditText name;
	@BindView(R.id.tv_form_error) public TextView nameError;
	@BindView(R.id.v_ca_name_line) public View nameLine;
	@BindView(R.id.tv_ca_company) public EditText company;
	@BindView(R.id.tv_ca_phone) public EditText phone;
	@BindView(R.id.tv_ca_zipcode) public EditText zipcode;
	@BindView(R.id.tv_ca_email_error) public TextView emailError;
	@BindView(R.id.tv_ca_email) public EditText email;
	@BindView(R.id.v_ca_email_line) public View emailLine;
	@BindView(R.id.BTN_ca_photo) public Button photo;
	@BindView(R.id.BTN_ca_submit) public Button submit;

	/**
	 * Uses the bound views straight after super(view), so they must already be set when the base
	 * constructor returns. One listener instance serves all three buttons and both text fields.
	 */
	public CreateAccountActivityViewHolder(View view) {
		super(view);
		final Context context = view.getContext();
		name.setTypeface(AppUtils.getFontLight(context));
		nameError.setTypeface(AppUtils.getFontLight(context));
		email.setTypeface(AppUtils.getFontLight(context));
		emailError.setTypeface(AppUtils.getFontLight(context));

		photo.setOnClickListener(this);
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		name.addTextChangedListener(this);
		email.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// This cast throws ClassCastException if the view was inflated under any other context,
		// even when only the back button was tapped.
		final CreateAccountActivity context = (CreateAccountActivity) itemView.getContext();

		switch (id) {
		case R.id.BTN_ca_back:
			context.finish();
			break;

		case R.id.BTN_ca_photo:
			CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.BUSICARD_PHOTO_SNAP.name());
			context.takePhoto();
			break;

		case R.id.BTN_ca_submit: {
			CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_SUBMIT.name());
			final CreateAccountActivity activity = (CreateAccountActivity) itemView.getContext();
			boolean noErrors = true;
			// Name only has to be non-empty, so a single space passes.
			if (name.getText().toString().equals("")) {
				nameLine.setBackgroundColor(0xFFCC494F);
				nameError.setVisibility(View.VISIBLE);
				name.requestFocus();
				noErrors = false;
			}
			final String emailText = email.getText().toString();
			// Email passes when it contains an @ anywhere: "a@" passes, while "abc" and "" fail.
			// This check runs after the name check, so when both fail the email field ends up with
			// focus.
			if (emailText.equals("")||!emailText.contains("@")) {
				emailLine.setBackgroundColor(0xFFCC494F);
				emailError.setVisibility(View.VISIBLE);
				email.requestFocus();
				noErrors = false;
			}

			if (noErrors) {
				activity.submit();
				// Once the form is sent, a second tap on this view is ignored until something
				// makes it clickable again.
				v.setClickable(false);
			} else {
				// Existing dialogs are cleared first so the form-error dialog does not stack on
				// another one; its button clears them again to close it.
				activity.getPresenter().dialogController().clearAllDialogs();
				activity.showConfirmDialog(getTextManager().getStringById(R.string.general_form_error_title),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								activity.getPresenter().dialogController().clearAllDialogs();
							}
						}, null, getTextManager().getStringById(R.string.general_got_it_btn));
			}
		}
		}
	}

	/**
	 * Runs for both name and email, because the same watcher is added to each. The edited text is
	 * compared with each field's text to decide which field's error marks to clear. Clearing uses
	 * INVISIBLE, so the message keeps its space in the layout, and the underline goes back to
	 * opaque white.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_EDIT.name());

		itemView.getContext();
		if (editable.equals(email.getText())) {
			if (emailError.getVisibility() == View.VISIBLE) {
				emailError.setVisibility(View.INVISIBLE);
				emailLine.setBackgroundColor(0xFFFFFFFF);
			}
		}
		if (editable.equals(name.getText())) {
			if (nameError.getVisibility() == View.VISIBLE) {
				nameError.setVisibility(View.INVISIBLE);
				nameLine.setBackgroundColor(0xFFFFFFFF);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}
}

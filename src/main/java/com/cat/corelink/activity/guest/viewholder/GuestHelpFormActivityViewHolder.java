/*
 * Drives the guest help contact form, which has name, company, phone and email fields plus photo,
 * submit and back buttons, all reporting to the hosting GuestHelpFormActivity. The constructor
 * styles name and email, sets hints from the text manager, and registers itself as the click
 * listener and as the watcher of name and email. Submit checks that name and email are filled,
 * marks failures with an error colour, a message and focus, and calls the activity's submit only
 * when both pass. Editing a marked field clears its marks in afterTextChanged. Unlike the
 * create-account form, a failure raises no dialog and edits log no analytics.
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

import com.cat.corelink.R;
import com.cat.corelink.activity.guest.GuestHelpFormActivity;

import o.BaseViewHolder;
import o.AppUtils;

public class GuestHelpFormActivityViewHolder extends BaseViewHolder<Object> implements View.OnClickListener, TextWatcher {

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
     * The bound fields are read right after super(view), so they must be set by then. The zipcode
     * field gets no hint here.
     */
    public GuestHelpFormActivityViewHolder(View view) {
        super(view);
        final Context context = view.getContext();
        name.setTypeface(AppUtils.getFontLight(context));
        nameError.setTypeface(AppUtils.getFontLight(context));
        email.setTypeface(AppUtils.getFontLight(context));
        emailError.setTypeface(AppUtils.getFontLight(context));

        submit.setOnClickListener(this);
        photo.setOnClickListener(this);
        back.setOnClickListener(this);
        name.addTextChangedListener(this);
        email.addTextChangedListener(this);

        name.setHint(getTextManager().getStringById(R.string.general_name_lbl));
        company.setHint(getTextManager().getStringById(R.string.general_company_name_lbl));
        email.setHint(getTextManager().getStringById(R.string.general_email_lbl));
        phone.setHint(getTextManager().getStringById(R.string.general_phone_lbl));
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The cast fails with ClassCastException unless the host context is a
        // GuestHelpFormActivity.
        final GuestHelpFormActivity context = (GuestHelpFormActivity) itemView.getContext();
        switch (id) {
            case R.id.BTN_ca_back:
                context.finish();
                break;

            case R.id.BTN_ca_photo:
                context.takePhoto();
                break;

            case R.id.BTN_ca_submit: {
                final GuestHelpFormActivity activity = (GuestHelpFormActivity) itemView.getContext();
                boolean noErrors = true;
                // Only emptiness is checked, so a name of a single space passes.
                if (name.getText().toString().equals("")) {
                    nameLine.setBackgroundColor(0xFFCC494F);
                    nameError.setVisibility(View.VISIBLE);
                    name.requestFocus();
                    noErrors = false;
                }
                // Any non-empty email passes, with or without an @; for example, "abc" is
                // accepted. This check runs after the name check, so when both fields are empty
                // the email field ends up focused.
                if (email.getText().toString().equals("")) {
                    emailLine.setBackgroundColor(0xFFCC494F);
                    emailError.setVisibility(View.VISIBLE);
                    email.requestFocus();
                    noErrors = false;
                }
                // On failure nothing else happens: the marks and focus are the only feedback, and
                // submit stays clickable.
                if (noErrors) {
                    activity.submit();
                    // Once the form is sent, the submit view stops taking taps until
                    // something makes it clickable again.
                    v.setClickable(false);
                }
                break;
            }
        }
    }

    /**
     * The same watcher serves name and email, so the edited text is matched against each field's
     * text to pick which marks to clear. INVISIBLE keeps the message's space in the layout, and
     * the underline returns to opaque white.
     */
    @Override
    public void afterTextChanged(Editable editable) {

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

/*
 * Builds the guest service-request form and keeps its submit button in step with the entered
 * values. The constructor finds each row's input inside its bound row view and gives it a starred
 * label and a placeholder. It registers this holder as text watcher on every text input except
 * make. It also loads the make suggestions from a raw CSV resource. Picking a suggestion stores
 * its code in the bound CatAssetModel's make, while afterTextChanged copies serial number and
 * model into that model and recomputes whether submit is enabled. The constructor uses the bound
 * row views and submit, so they must already be bound when its body runs.
 */
package com.cat.corelink.activity.guest.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.guest.GuestServiceRequestActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.resource.AEMValue;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.AemValueAdapter;
import o.BaseViewHolder;
import o.CsvReader;
import o.AppUtils;

public class GuestServiceRequestActivityViewHolder extends BaseViewHolder<CatAssetModel> implements View.OnClickListener,
        TextWatcher, View.OnFocusChangeListener {
    @BindView(R.id.name)
    public View name; // Name
    @BindView(R.id.company)
    public View company; // Company Name
    @BindView(R.id.email)
    public View email; // Email
    @BindView(R.id.serialNumber)
    public View serialNumber; // Serial #
    @BindView(R.id.model)
    public View model; // Model
    @BindView(R.id.make)
    public View make; // Make
    @BindView(R.id.location)
    public View location; // Location
    @BindView(R.id.description)
    public View description; // Service Request Description

    @BindView(R.id.submit)
    public Button submit;

    public EditText nameField;
    public EditText companyField;
    public EditText emailField;
    public EditText serialNumberField;
    public EditText modelField;
    /**
     * Unlike the other inputs, this field has no text watcher, so typed text never reaches the
     * model; only picking a suggestion sets make.
     */
    private AutoCompleteTextView makeField;
    public EditText locationField;
    public EditText descriptionField;

    Map<String, String> codeMap;
    List<AEMValue> aemValues;

    public GuestServiceRequestActivityViewHolder(View view) {
        super(view);

        // The cast throws ClassCastException if the holder is inflated in any other activity.
        BaseActivity activity = (GuestServiceRequestActivity) itemView.getContext();
        submit.setOnClickListener(this);
        submit.setEnabled(false);


        nameField = name.findViewById(R.id.input);
        nameField.addTextChangedListener(this);
        nameField.setOnFocusChangeListener(this);
        AppUtils.setRowTextAndTypeface(name,
                activity.getTextManager().getStringById(R.string.general_name_lbl) + "*",
                nameField,
                activity.getTextManager().getStringById(R.string.general_name_placeholder));

        companyField = company.findViewById(R.id.input);
        companyField.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(company,
                activity.getTextManager().getStringById(R.string.general_company_name_lbl) + "*",
                companyField,
                activity.getTextManager().getStringById(R.string.general_company_name_placeholder));

        emailField = email.findViewById(R.id.input);
        emailField.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(email,
                activity.getTextManager().getStringById(R.string.general_email_lbl) + "*",
                emailField,
                activity.getTextManager().getStringById(R.string.general_email_placeholder));

        serialNumberField = serialNumber.findViewById(R.id.input);
        serialNumberField.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(serialNumber,
                activity.getTextManager().getStringById(R.string.general_serial_number_lbl) + "*",
                serialNumberField,
                "ex: XYZ12345");

        modelField = model.findViewById(R.id.input);
        modelField.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(model,
                activity.getTextManager().getStringById(R.string.general_model_lbl) + "*",
                modelField,
                activity.getTextManager().getStringById(R.string.unvalidated_equipment_model_hint));

        // Picking a make does not itself re-evaluate the submit button, because no watcher is
        // attached here; the state is recomputed on the next edit of a watched field.
        makeField = make.findViewById(R.id.actAutoComplete);
        AppUtils.setRowTextAndTypeface(make,
                activity.getTextManager().getStringById(R.string.general_make_lbl) + "*",
                make.findViewById(R.id.actAutoComplete),
                getTextManager().getStringById(R.string.general_example_abbr_lbl) + " " + getTextManager().getStringById(R.string.unvalidated_equipment_make_hint).toUpperCase());

        locationField = location.findViewById(R.id.input);
        locationField.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(location,
                activity.getTextManager().getStringById(R.string.general_location_lbl) + "*",
                locationField,
                activity.getTextManager().getStringById(R.string.address_hint));

        descriptionField = description.findViewById(R.id.input);
        descriptionField.setMinLines(3);
        descriptionField.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(description,
                activity.getTextManager().getStringById(R.string.general_description_lbl) + "*",
                descriptionField,
                activity.getTextManager().getStringById(R.string.request_service_desc_placeholder));

        // Ensures a model exists before bindData runs, so the make listener and afterTextChanged
        // have somewhere to write.
        if (super.data == null)
        {
            super.data = new CatAssetModel();
        }

        if (codeMap == null)
        {
            // Filled below with one entry per CSV row, keyed by make code with the description as
            // value.
            codeMap = new HashMap<>();
        }

        InputStream is = ((BaseActivity) itemView.getContext()).getResources().openRawResource(R.raw.aem_codes);

        // Each row holds a make code and its description
        aemValues = new CsvReader(is).read(stringArray -> {
            // Each row needs at least two columns, or indexing throws
            // ArrayIndexOutOfBoundsException. A repeated code overwrites the earlier map entry but
            // still adds a second item to the suggestion list.
            codeMap.put(stringArray[0].trim(), stringArray[1].trim());
            return new AEMValue(stringArray[0].trim(), stringArray[1].trim());
        });

        BaseActivity baseActivity = (BaseActivity) itemView.getContext();

        AemValueAdapter adapter = new AemValueAdapter(baseActivity,
                aemValues);
        // Suggestions appear after a single typed character.
        makeField.setThreshold(1);
        makeField.setOnItemClickListener((parent, view1, position, id) -> {

            // The model keeps the code, while the field shows the description, so the visible text
            // and the stored make differ.
            AEMValue aemValue = (AEMValue) parent.getItemAtPosition(position);
            super.data.make = aemValue.getAem_code();
            makeField.setText(aemValue.getAem_description());
        });
        makeField.setAdapter(adapter);
    }

    @Override
    public void bindData(CatAssetModel model)
    {
        // Substitutes an empty model for null so the watchers and the make listener still have a
        // model to write into.
        super.bindData(model != null ? model : new CatAssetModel());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        GuestServiceRequestActivity activity = (GuestServiceRequestActivity) itemView.getContext();

        // Submit is handed to the activity; cancel just closes it.
        switch (id) {
            case R.id.submit:
                activity.submit();
                break;
            case R.id.cancel:
                activity.finish();
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // The editable's identity tells which field changed; the model is written only when the
        // text actually differs.
        if (editable == serialNumberField.getEditableText() && super.data != null  && !editable.toString().equals(super.data.serialNumber)) {
            super.data.serialNumber = editable.toString();
        }

        if (editable == modelField.getEditableText() && super.data != null  && !editable.toString().equals(super.data.model)) {
            super.data.model = editable.toString();
        }

        submit.setEnabled(
                !nameField.getText().toString().equals("") &&
                AppUtils.checkIfValid(emailField.getText().toString()) != null &&
                Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches() &&
                !modelField.getText().toString().equals("") &&
                !serialNumberField.getText().toString().equals("") &&
                AppUtils.checkIfValid(getData().make) != null &&
                !companyField.getText().toString().equals("") &&
                !locationField.getText().toString().equals("") &&
                !descriptionField.getText().toString().equals("")
        );
    }

    /**
     * Focus changes from the name field arrive here and have no effect.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}

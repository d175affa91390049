/*
 * Holds the form for adding an UnvalidatedAsset and keeps that asset's fields in step with what
 * the user enters. The constructor finds the editor inside each labelled row and wires the
 * listeners: a date picker, the ownership toggle, the meter-unit spinner and a make autocomplete
 * filled from a CSV raw resource. Submit starts disabled and ownership starts checked. bindData
 * stores the item and calls bindRows to fill labels and hints. After that, each watched edit goes
 * through afterTextChanged, which copies the text into the matching data field and calls
 * updateSubmitButton; that method enables submit only when both serial number and make pass
 * AppUtils.checkIfValid. The date, toggle and make-selection listeners write to data without a
 * null check, so they need bindData to have run first.
 */
package com.cat.corelink.activity.viewholder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat.UnvalidatedAsset;
import com.cat.corelink.model.resource.AEMValue;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import o.BaseViewHolder;
import o.CsvReader;
import o.CsvRowParser;
import o.AppUtils;

/**
 * Manages the form views of the add unvalidated equipment screen.
 */

public class AddUnvalidatedEquipmentActivityViewHolder extends BaseViewHolder<UnvalidatedAsset> implements TextWatcher{
    /**
     * These label and hint strings are assigned from resources by the binding class. bindRows
     * passes the labels through getTranslationForText and puts the example abbreviation and a
     * space in front of each hint.
     */
    @BindString(R.string.general_serial_number_lbl)
    String serialNumberLabel;
    @BindString(R.string.unvalidated_equipment_serialnumber_hint)
    String serialNumberHint;
    @BindString(R.string.general_make_lbl)
    String makeLabel;
    @BindString(R.string.unvalidated_equipment_make_hint)
    String makeHint;
    @BindString(R.string.general_asset_id_lbl)
    String assetIdLabel;
    @BindString(R.string.unvalidated_equipment_asset_id_hint)
    String assetIdHint;
    @BindString(R.string.general_service_meter_lbl)
    String smrLabel;
    @BindString(R.string.unvalidated_equipment_smr_hint)
    String smrHint;
    @BindString(R.string.general_meter_units_lbl)
    String smuLabel;

    @BindString(R.string.general_model_lbl)
    String modelLabel;
    @BindString(R.string.unvalidated_equipment_model_hint)
    String modelHint;

    @BindString(R.string.general_product_family_lbl)
    String productFamilyLabel;
    /**
     * Unlike the other hints, this one is itself passed through getTranslationForText in bindRows
     * before it is shown.
     */
    @BindString(R.string.compactors_family)
    String productFamilyHint;

    @BindString(R.string.general_yr_of_manufacture_lbl)
    String yearOfManufacture;
    @BindString(R.string.unvalidated_equipment_yom_hint)
    String yearOfManufactureHint;

    @BindString(R.string.general_owned_lbl)
    String ownershipLabel;
    @BindString(R.string.general_ownership_lbl)
    String ownershipHeader;
    @BindString(R.string.unvalidated_equipment_product_family_hint)
    String ownershipHint;

    @BindString(R.string.unvalidated_date_hint)
    String dateHint;

    @BindString(R.string.general_aquisition_date_lbl)
    String acquisitionDateLabel;


    /**
     * The constructor dereferences these containers right after super(view), so they must already
     * be bound when that call returns.
     */
    @BindView(R.id.serial_number_row)
    View serialNumberViewContainer;

    @BindView(R.id.make_row)
    View makeViewContainer;

    @BindView(R.id.model_row)
    View modelViewContainer;

    @BindView(R.id.asset_id_row)
    View assetIdViewContainer;

    @BindView(R.id.smu_row)
    View smuViewContainer;

    @BindView(R.id.smr_row)
    View smvViewContainer;

    @BindView(R.id.product_family_row)
    View productFamilyViewContainer;

    @BindView(R.id.year_of_manufacture_row)
    View manufactureYearViewContainer;

    @BindView(R.id.acquisition_row)
    View acquisitionDateViewContainer;

    @BindView(R.id.toggle_buttons_row)
    View ownershipToggleViewContainer;

    @BindView(R.id.add_equipment_button)
    public Button addEquipmentButton;

    @BindView(R.id.show_fields_button)
    View showFieldsButton;

    @BindView(R.id.layout_hidden_fields)
    View hiddenFieldsLayoutContainer;

    @BindView(R.id.banner)
    public TextView banner;

    private EditText serialNumberField;

    private AutoCompleteTextView makeField;

    private EditText modelField;

    private EditText acquisitionDateField;

    private EditText assetIdField;

    private EditText smrField;

    private EditText productFamilyField;

    private EditText manufactureYearField;

    private ToggleButton ownershipToggle;


    public AddUnvalidatedEquipmentActivityViewHolder(View view){
        super(view);

        // Each row layout reuses the row_value id, so every lookup is scoped to its own container;
        // a lookup on itemView could return the first row's editor instead.
        serialNumberField = (EditText) serialNumberViewContainer.findViewById(R.id.row_value);
        // The make row uses a separate autocomplete id, which is why this cast is to
        // AutoCompleteTextView rather than EditText.
        makeField = (AutoCompleteTextView) makeViewContainer.findViewById(R.id.row_edit_text_autocomplete);
        modelField = (EditText) modelViewContainer.findViewById(R.id.row_value);
        acquisitionDateField = (EditText) acquisitionDateViewContainer.findViewById(R.id.row_value);
        assetIdField = (EditText) assetIdViewContainer.findViewById(R.id.row_value);
        smrField = (EditText) smvViewContainer.findViewById(R.id.row_value);
        productFamilyField = (EditText) productFamilyViewContainer.findViewById(R.id.row_value);
        manufactureYearField = (EditText) manufactureYearViewContainer.findViewById(R.id.row_value);
        ownershipToggle= (ToggleButton) ownershipToggleViewContainer.findViewById(R.id.left_toggle);

        // updateSubmitButton is the only place in this class that can enable the button again.
        addEquipmentButton.setEnabled(false); // default submit button to disabled
        // The toggle listener is attached only later, so this call does not write data.ownership;
        // bindData sets the matching "O" default instead.
        ownershipToggle.setChecked(true);//default ownership to owner

        final BaseActivity activity = (BaseActivity)itemView.getContext();

        ImageButton btnDate = (ImageButton)acquisitionDateViewContainer.findViewById(R.id.row_date_picker_button);

        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //show date picker
                AddUnvalidatedEquipmentActivityViewHolder.DatePickerFragment.createInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so the text adds one: picking the
                        // first month and day 5 shows "1/5/" followed by the year.
                        acquisitionDateField.setText(((month+1)+"/"+dayOfMonth+"/"+year), TextView.BufferType.NORMAL);
                        acquisitionDateField.setTextColor(Color.BLACK);
                        Calendar calendar = Calendar.getInstance();
                        // Calendar.set takes the zero-based month unchanged, and the hour, minute
                        // and second keep the current time from getInstance.
                        calendar.set(year, month, dayOfMonth);
                        data.acquiredDate = calendar.getTime();
                    }
                }).show(activity.getFragmentManager(), "datePicker");

            }
        });

        // Checked, the left button, maps to "O"; unchecked, the right button, maps to "R". This
        // matches the "O" default that bindData applies.
        ownershipToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){//left
                    data.ownership = "O";
                }
                else{//right
                    data.ownership = "R";
                }
            }
        });

        // All six editors share this holder as their TextWatcher, and afterTextChanged tells them
        // apart by Editable identity. The acquisition date field is set only through the picker
        // and is not watched.
        serialNumberField.addTextChangedListener(this);
        assetIdField.addTextChangedListener(this);
        modelField.addTextChangedListener(this);
        productFamilyField.addTextChangedListener(this);
        smrField.addTextChangedListener(this);
        manufactureYearField.addTextChangedListener(this);

        smrField.setInputType(InputType.TYPE_CLASS_NUMBER);
        manufactureYearField.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Because the field is disabled, the picker callback above is the only path that sets its
        // text and data.acquiredDate.
        acquisitionDateField.setEnabled(false); // should not edit the value of this field explicitly

        final BaseActivity context = (BaseActivity)itemView.getContext();

        Spinner spinner = (Spinner)smuViewContainer.findViewById(R.id.row_connector);
        TextView caretView = (TextView) smuViewContainer.findViewById(R.id.row_caret);
        caretView.setTypeface(AppUtils.getFontAwesome(itemView.getContext()));
        caretView.setText(context.getTextManager().getStringById(R.string.open_arrow));

        // The adapter positions are 0 for hours, 1 for miles and 2 for km, in the order they are
        // added below.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);

        List<String> adapterList = new ArrayList<>();
        adapterList.add(context.getTextManager().getStringById(R.string.general_hours_lbl));
        adapterList.add(context.getTextManager().getStringById(R.string.general_miles_lbl));
        adapterList.add(context.getTextManager().getStringById(R.string.general_km_lbl));

        adapter.addAll(adapterList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);

        Spinner spinnerSMU = (Spinner)smuViewContainer.findViewById(R.id.row_connector);

        spinnerSMU.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The stored value is the displayed, translated label, so data.smu depends on the
                // current language rather than on the position.
                data.smu = (String) adapterView.getItemAtPosition(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        final BaseActivity context2 = (BaseActivity)itemView.getContext();
        Resources res = ((BaseActivity) itemView.getContext()).getResources();
        // Each CSV row becomes an AEMValue, with column 0 trimmed as the code and column 1 trimmed
        // as the description. A row with fewer than two columns makes the parser throw
        // ArrayIndexOutOfBoundsException.
        InputStream inputStream = res.openRawResource(R.raw.aem_codes);
        CsvReader csvReader = new CsvReader(inputStream);

        List<AEMValue> parsedFile = csvReader.read(new CsvRowParser<AEMValue>() {
            @Override
            public AEMValue parseCSVRow(String[] csvRow) {
                return new AEMValue(csvRow[0].trim(), csvRow[1].trim());
            }
        });

        // Create adapter
        ArrayAdapter<AEMValue> adapter2 = new ArrayAdapter<AEMValue>(context2,
                android.R.layout.simple_spinner_dropdown_item, parsedFile);


        makeField.setThreshold(1); //will start searching after one letter typed
        makeField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // makeField is not registered as a TextWatcher, so picking a suggestion is how
                // data.aem_code and data.make are set here. The submit state is therefore
                // rechecked directly.
                AEMValue aemItem = (AEMValue) adapterView.getItemAtPosition(i);
                data.aem_code = aemItem.getAem_code();
                data.make = aemItem.getAem_description();
                makeField.setTextColor(Color.BLACK);
                updateSubmitButton();
            }
        });

        makeField.setAdapter(adapter2);


    }

    /**
     * The binding class calls this through its click listener on the show-fields button. Each call
     * flips the hidden section between VISIBLE and GONE.
     */
    @OnClick
    void showFields(){
        final BaseActivity context = (BaseActivity)itemView.getContext();

        View layout = hiddenFieldsLayoutContainer;
        if (layout.getVisibility() != View.VISIBLE) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        // The caption follows the new state: once the section is shown it reads as the hide label,
        // and once it is hidden it reads as the more-fields label.
        if (hiddenFieldsLayoutContainer.getVisibility() == View.GONE) {
            ((Button)showFieldsButton).setText(context.getTextManager().getStringById(R.string.general_more_fields_lbl));
        } else {
            ((Button)showFieldsButton).setText(context.getTextManager().getStringById(R.string.general_hide_fields_lbl));
        }
    }

    @Override
    public void bindData(UnvalidatedAsset item) {
        // A null item is ignored, so the holder keeps the data it had before and the rows are left
        // untouched.
        if(item == null){
            return;
        }
        super.bindData(item);
        // This fills in the "O" that the checked toggle implies, because setChecked(true) in the
        // constructor ran before the toggle listener existed.
        if(this.data.ownership == null){
            this.data.ownership="O";
        }

        this.bindRows();
    }

    /**
     * Called from both bindData and refreshTextViews, so it only sets text and typefaces and can
     * safely run any number of times. Only serial number and make get the mandatory symbol after
     * their label, and the make hint is upper-cased.
     */
    private void bindRows(){
        AppUtils.setRowTextAndTypeface(serialNumberViewContainer,(getTextManager().getTranslationForText(serialNumberLabel)+getTextManager().getStringById(R.string.mandatory_symbol)), (EditText)serialNumberViewContainer.findViewById(R.id.row_value),(getTextManager().getStringById(R.string.general_example_abbr_lbl)+" "+serialNumberHint));
        AppUtils.setRowTextAndTypeface(makeViewContainer,(getTextManager().getTranslationForText(makeLabel)+getTextManager().getStringById(R.string.mandatory_symbol)), (EditText)makeViewContainer.findViewById(R.id.row_edit_text_autocomplete),(getTextManager().getStringById(R.string.general_example_abbr_lbl)+" "+makeHint.toUpperCase()));

        AppUtils.setRowTextAndTypeface(modelViewContainer,getTextManager().getTranslationForText(modelLabel), (EditText)modelViewContainer.findViewById(R.id.row_value),(getTextManager().getStringById(R.string.general_example_abbr_lbl)+" "+modelHint));
        AppUtils.setRowTextAndTypeface(assetIdViewContainer,getTextManager().getTranslationForText(assetIdLabel), (EditText)assetIdViewContainer.findViewById(R.id.row_value),(getTextManager().getStringById(R.string.general_example_abbr_lbl)+" "+assetIdHint));

        AppUtils.setRowTextAndTypeface(smvViewContainer,getTextManager().getTranslationForText(smrLabel), (EditText)smvViewContainer.findViewById(R.id.row_value),(getTextManager().getStringById(R.string.general_example_abbr_lbl)+" "+smrHint));
        AppUtils.setRowTextAndTypeface(productFamilyViewContainer,getTextManager().getTranslationForText(productFamilyLabel), (EditText)productFamilyViewContainer.findViewById(R.id.row_value),(getTextManager().getStringById(R.string.general_example_abbr_lbl)+" "+getTextManager().getTranslationForText(productFamilyHint)));
        AppUtils.setRowTextAndTypeface(manufactureYearViewContainer,getTextManager().getTranslationForText(yearOfManufacture), (EditText)manufactureYearViewContainer.findViewById(R.id.row_value),(getTextManager().getStringById(R.string.general_example_abbr_lbl)+" "+yearOfManufactureHint));
        AppUtils.setRowTextAndTypeface(acquisitionDateViewContainer,getTextManager().getTranslationForText(acquisitionDateLabel), (EditText)acquisitionDateViewContainer.findViewById(R.id.row_value),(getTextManager().getStringById(R.string.general_example_abbr_lbl)+" "+dateHint));

        // ownership row: regular header text and bold label text
        View toggleRow = ownershipToggleViewContainer;
        String headerText = getTextManager().getTranslationForText(ownershipHeader);
        String labelText = getTextManager().getTranslationForText(ownershipLabel);
        TextView headerView = (TextView) toggleRow.findViewById(R.id.pinned_id_0273);
        headerView.setText(headerText);
        headerView.setTypeface(AppUtils.getFontRegular(itemView.getContext()));
        TextView labelView = (TextView) toggleRow.findViewById(R.id.pinned_id_02db);
        labelView.setText(labelText);
        labelView.setTypeface(AppUtils.getFontBold(itemView.getContext()));

        BaseActivity context = (BaseActivity)itemView.getContext();

        // The banner is refreshed on each bind and text refresh, so it shows whatever state the
        // activity holds at that moment.
        if (context != null) {
            context.updateBanner(banner);
        }
    }

    @Override
    public void refreshTextViews() {
        super.refreshTextViews();
        // The base refresh runs first, and then the row labels are rebuilt from the current
        // translations.
        bindRows();
    }

    /**
     * Clearing a watched field fires afterTextChanged, which writes an empty string into the
     * matching data field and rechecks submit. Blanking the toggle changes only its caption, not
     * its checked state or data.ownership.
     */
    public void clearText(){
        assetIdField.setText("");
        assetIdField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {}
        });
        serialNumberField.setText("");
        makeField.setText("");
        modelField.setText("");
        productFamilyField.setText("");
        manufactureYearField.setText("");
        acquisitionDateField.setText("");
        ownershipToggle.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Text can change before bindData runs, for example from setText, so edits are ignored
        // until an asset is bound.
        if(data == null){
            return;
        }
        EditText theField = null;
        // The match is by reference to each field's own Editable, not by content, so two fields
        // holding equal text are still told apart.
        if (editable == this.serialNumberField.getEditableText()) {
            this.data.serialNumber = this.serialNumberField.getText().toString();
            theField = this.serialNumberField;
        }
        else if (editable == this.makeField.getEditableText()) {
            this.data.make = this.makeField.getText().toString();
            theField = this.makeField;
        }
        else if (editable == this.modelField.getEditableText()) {
            this.data.model = this.modelField.getText().toString();
            theField = this.modelField;
        }
        else if (editable == this.smrField.getEditableText()) {
            this.data.smr = this.smrField.getText().toString();
            theField = this.smrField;
        } else if (editable == this.manufactureYearField.getEditableText()) {
            this.data.manufactureYear = this.manufactureYearField.getText().toString();
            theField = this.manufactureYearField;
        } else if (editable == this.productFamilyField.getEditableText()) {
            this.data.productFamily = this.productFamilyField.getText().toString();
            theField = this.productFamilyField;
        } else if (editable == this.assetIdField.getEditableText()) {
            this.data.assetId = this.assetIdField.getText().toString();
            theField = this.assetIdField;
        }
        // Only a recognised field is recoloured, but the submit state is rechecked for every
        // callback that passes the null guard.
        if (theField != null)
            theField.setTextColor(Color.BLACK);
        this.updateSubmitButton();

    }

    private void updateSubmitButton(){
        // Submit is enabled only when data is bound and both checkIfValid results are non-null.
        // data.make is also tested for null before it is passed in.
        if (this.data != null && AppUtils.checkIfValid(data.serialNumber) != null && data.make != null && AppUtils.checkIfValid(data.make) != null) {
            addEquipmentButton.setEnabled(true);
        } else {
            addEquipmentButton.setEnabled(false);
        }
    }

    /**
     * The listener is handed over through createInstance as a plain field, not through fragment
     * arguments.
     */
    public static class DatePickerFragment extends DialogFragment {
        static AddUnvalidatedEquipmentActivityViewHolder.DatePickerFragment createInstance(DatePickerDialog.OnDateSetListener listener) {
            AddUnvalidatedEquipmentActivityViewHolder.DatePickerFragment fragment = new AddUnvalidatedEquipmentActivityViewHolder.DatePickerFragment();
            fragment.dateSetListener = listener;
            return fragment;
        }

        private DatePickerDialog.OnDateSetListener dateSetListener;

        @Override
        public void setArguments(Bundle args) {
            super.setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The dialog opens on the current date each time it is created; any value already in
            // the field is not used as the starting date.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
        }
    }

}

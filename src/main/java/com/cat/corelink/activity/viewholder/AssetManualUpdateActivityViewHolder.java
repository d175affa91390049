/*
 * Binds the manual asset update form: three editable rows for location, hour meter and asset ID,
 * each shown only when the bound CatAssetModel allows editing it. bindData sets up labels,
 * placeholders and an optional prefilled asset ID, then registers this object as the text watcher
 * of all three inputs. afterTextChanged keeps the public valid flags and values current for
 * whichever input changed. It also turns the Save button on once any field has accepted text.
 * Callers read hoursValue, locationValue and assetIdValue together with their flags after bindData
 * has run.
 */
package com.cat.corelink.activity.viewholder;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat.CatAssetModel;

import o.AppUtils;
import o.BaseViewHolder;

public class AssetManualUpdateActivityViewHolder extends BaseViewHolder<CatAssetModel> implements TextWatcher {

    /**
     * Looked up in bindData, so they stay null until a model has been bound; afterTextChanged
     * depends on them.
     */
    private EditText locationInput;
    private EditText hoursInput;
    private EditText assetIdInput;
    /**
     * Flags and values are written only by afterTextChanged. A value keeps its last accepted text
     * when its field later fails checkIfValid, so read it together with its flag.
     */
    public boolean hoursValid = false;
    public boolean locationValid = false;
    public boolean assetIdValid = false;
    public double hoursValue;
    public String locationValue;
    public String assetIdValue;
    /**
     * Copied from the model in bindData and consulted when choosing which rows to show.
     */
    private boolean assetIdEnabled;
    private boolean locationAndHoursEnabled;

    @BindView(R.id.btnSaveUpdate)
    public Button updateBTN;

    @BindView(R.id.viewContainerLocation)
    View locationViewContainer;
    @BindString(R.string.edit_location_header)
    String locationHeader;
    @BindString(R.string.unvalidated_equipment_serialnumber_hint)
    String locationHint;

    @BindView(R.id.viewContainerSMR)
    View smrViewContainer;
    @BindString(R.string.edit_hours_header)
    String hoursLabel;
    @BindString(R.string.edit_hours_header)
    String hoursHintLabel;

    @BindView(R.id.viewContainerAssetID)
    View assetIDViewContainer;

    @BindView(R.id.banner)
    public TextView banner;

    /**
     * Uses banner right after super returns, so the views must already be bound by then; the
     * context must be a BaseActivity for the cast to succeed.
     */
    public AssetManualUpdateActivityViewHolder(View v) {
        super(v);

		BaseActivity activity = (BaseActivity) itemView.getContext();
		if (activity != null) activity.updateBanner(banner);
    }

    public boolean isAssetIDEnabled() {
        return assetIdEnabled;
    }

    public void enableAssetID(boolean flag) {
        this.assetIdEnabled = flag;
    }

    public boolean isLocationAndHoursEnabled() {
        return locationAndHoursEnabled;
    }

    public void enableLocationAndHours(boolean flag) {
        this.locationAndHoursEnabled = flag;
    }

    @Override
    public void bindData(CatAssetModel model) {
        // A null model leaves the previous binding untouched.
        if (model == null) return;
        super.bindData(model);

        enableAssetID(this.data.canEditAssetID());
        enableLocationAndHours(this.data.canEditLocationAndHours());

        // Rows are only made visible here, never hidden, so their starting visibility comes from
        // the layout.
        if (isLocationAndHoursEnabled()) {
            locationViewContainer.setVisibility(View.VISIBLE);
            smrViewContainer.setVisibility(View.VISIBLE);
        }

        if(isAssetIDEnabled()) {
            assetIDViewContainer.setVisibility(View.VISIBLE);
        }

        AppUtils.setRowTextAndTypeface(
            locationViewContainer,
            getTextManager().getStringById(R.string.edit_location_header),
            locationViewContainer.findViewById(R.id.equipment_edit_value),
            getTextManager().getStringById(R.string.order_form_address_placeholder)
        );
        AppUtils.setRowTextAndTypeface(
            smrViewContainer,
            getTextManager().getStringById(R.string.edit_hours_header),
            smrViewContainer.findViewById(R.id.equipment_edit_value),
            getTextManager().getStringById(R.string.unvalidated_equipment_smr_hint)
        );
        // When the model already holds a valid equipment_id the placeholder is empty, because the
        // field gets prefilled below.
        AppUtils.setRowTextAndTypeface(
            assetIDViewContainer,
            getTextManager().getStringById(R.string.general_asset_id_lbl),
            assetIDViewContainer.findViewById(R.id.equipment_edit_value),
            this.data != null && AppUtils.checkIfValid(this.data.equipment_id) != null ?
                "" :
                getTextManager().getStringById(R.string.edit_asset_no_asset_id_placeholder)
        );
        updateBTN.setText(getTextManager().getStringById(R.string.general_save_btn));

        // All three rows reuse the same child id, so each input is found inside its own container.
        locationInput = locationViewContainer.findViewById(R.id.equipment_edit_value);
        hoursInput = smrViewContainer.findViewById(R.id.equipment_edit_value);
        assetIdInput = assetIDViewContainer.findViewById(R.id.equipment_edit_value);

        // The prefill happens before the watchers are attached, so it neither sets assetIdValid
        // nor enables Save.
        if (isAssetIDEnabled() && AppUtils.checkIfValid(this.data.equipment_id) != null) {
            assetIdInput.setText(this.data.equipment_id);
            assetIdInput.setTextColor(Color.BLACK);
        }

        hoursInput.addTextChangedListener(this);
        locationInput.addTextChangedListener(this);
        assetIdInput.addTextChangedListener(this);

        hoursInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Save starts disabled even if the asset ID was prefilled; only an edit can enable it.
        updateBTN.setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        TextView editedInput;
        // All three inputs share this watcher, so the changed field is found by comparing Editable
        // references.
        if (s == hoursInput.getEditableText()) {
            if (AppUtils.checkIfValid(this.hoursInput.getEditableText().toString()) != null) {
                // Typed text is parsed as a double, for example "1250" becomes 1250.0.
                hoursValue = Double.parseDouble(this.hoursInput.getEditableText().toString());
                hoursValid = true;
            } else {
                hoursValid = false;
            }

            editedInput = this.hoursInput;
        } else if (s == locationInput.getEditableText()) {
            if (AppUtils.checkIfValid(this.locationInput.getText().toString()) != null) {
                locationValue = this.locationInput.getText().toString();
                locationValid = true;
            } else {
                locationValid = false;
            }
            editedInput = locationInput;
        } else if (s == assetIdInput.getEditableText()) {
            if (AppUtils.checkIfValid(this.assetIdInput.getText().toString()) != null) {
                assetIdValue = this.assetIdInput.getText().toString();
                assetIdValid = true;
            } else {
                assetIdValid = false;
            }
            editedInput = assetIdInput;
        } else {
            editedInput = null;
        }

        if (editedInput != null) {
            editedInput.setTextColor(Color.BLACK);
        }

        // Reads all three fields afresh rather than the flags. Save is enabled when at least one
        // field passes checkIfValid, so typing only a location enables it and clearing every field
        // disables it.
        updateBTN.setEnabled(
            !(
                AppUtils.checkIfValid(
                        this.hoursInput.getEditableText().toString()
                ) == null &&
                AppUtils.checkIfValid(
                    this.locationInput.getEditableText().toString()
                ) == null &&
                AppUtils.checkIfValid(this.assetIdInput.getEditableText().toString()
                ) == null
            )
        );
    }
}

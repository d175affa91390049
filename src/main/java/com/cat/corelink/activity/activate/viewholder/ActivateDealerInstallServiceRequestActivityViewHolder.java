/*
 * Holds a dealer-install service request form with equipment, location and description rows, and
 * checks it before asking the host activity to submit. The constructor finds each row's edit
 * field, fills equipment from the activity's asset when one exists and sets the row texts. The
 * submit click requires equipment and location to be non-empty. It then either calls the
 * activity's submit or replaces any open dialogs with a form-error dialog.
 */
package com.cat.corelink.activity.activate.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.activate.hardware.ActivateDealerInstallServiceRequestActivity;

import o.BaseViewHolder;
import o.AppUtils;

public class ActivateDealerInstallServiceRequestActivityViewHolder extends
    BaseViewHolder<Object> implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    @BindView(R.id.act_disr_equipment) public View                                      equipment;
    @BindView(R.id.act_disr_location) public View                                      location;
    @BindView(R.id.act_disr_description) public View                                      description;
    @BindView(R.id.act_disr_submit) public Button                                    submit;

    public EditText                                             equipmentEdit;
    public EditText                                             locationEdit;
    public EditText                                             descriptionEdit;

    public ActivateDealerInstallServiceRequestActivityViewHolder(View view) {
        super(view);

        // Requires itemView's context to be this exact activity, since the asset and text manager
        // come from it; any other host throws ClassCastException.
        ActivateDealerInstallServiceRequestActivity activity = (ActivateDealerInstallServiceRequestActivity) itemView.getContext();

        submit.setOnClickListener(this);

        equipmentEdit = equipment.findViewById(R.id.clargs_edittext_field);
        // Equipment is prefilled with the asset's full name; with no asset it starts empty, and
        // the user must type one to pass the submit check.
        if (null != activity.getAsset()) {
            equipmentEdit.setText(activity.getAsset().getFullName());
        } //if
        equipmentEdit.addTextChangedListener(this);
        // Every row holds its field under the same shared id, so each lookup is scoped to its own
        // row view; AppUtils.setRowTextAndTypeface gets the row, its field and two localized
        // strings.
        AppUtils.setRowTextAndTypeface(equipment,
            activity.getTextManager().getStringById(R.string.general_equipment_lbl),
            equipmentEdit,
            activity.getTextManager().getStringById(R.string.general_equipment_lbl));

        locationEdit = location.findViewById(R.id.clargs_edittext_field);
        locationEdit.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(location,
            activity.getTextManager().getStringById(R.string.general_location_lbl),
            locationEdit,
            activity.getTextManager().getStringById(R.string.general_equipment_location_lbl));

        descriptionEdit = description.findViewById(R.id.clargs_edittext_field);
        // Description is given at least three lines of height; it is the one field not checked on
        // submit, so it may stay empty.
        descriptionEdit.setMinLines(3);
        descriptionEdit.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(description,
            activity.getTextManager().getStringById(R.string.general_description_lbl),
            descriptionEdit,
            activity.getTextManager().getStringById(R.string.service_request_desc_placeholder));
    } //ActivateDealerInstallServiceRequestActivityViewHolder

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
    } //bindData

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        ActivateDealerInstallServiceRequestActivity activity =
            (ActivateDealerInstallServiceRequestActivity) itemView.getContext();

        if (id == R.id.clargs_back) {
            activity.finish();
        } else if (id == R.id.act_disr_submit) {
            ActivateDealerInstallServiceRequestActivity activity2 =
                (ActivateDealerInstallServiceRequestActivity) itemView.getContext();

            boolean isValid = true;

            // Both checks always run, so when equipment and location are both empty, focus ends on
            // location, the last field to request it.
            if (equipmentEdit.getText().toString().equals("")) {
                equipmentEdit.requestFocus();
                isValid = false;
            }

            if (locationEdit.getText().toString().equals("")) {
                locationEdit.requestFocus();
                isValid = false;
            }

            if (isValid) {
                activity2.submit();
            } else {
                // Clearing first keeps repeated invalid taps from stacking error dialogs; the
                // dialog's button listener clears them again to close it.
                activity2.getPresenter().dialogController().clearAllDialogs();
                activity2.showConfirmDialog(
                    getTextManager().getStringById(R.string.general_form_error_title),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity2.getPresenter().dialogController().clearAllDialogs();
                        }
                    },
                    null,
                    getTextManager().getStringById(R.string.general_got_it_btn));
            } //else
        }
    } //onClick

    @Override
    public void afterTextChanged(Editable s) {
        Editable editable = equipmentEdit.getEditableText();
    } //afterTextChanged

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void onFocusChange(View view, boolean hasFocus) {}

} //ActivateDealerInstallServiceRequestActivityViewHolder

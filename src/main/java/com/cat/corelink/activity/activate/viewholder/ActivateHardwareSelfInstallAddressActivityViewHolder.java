/*
 * Collects a shipping address for hardware self-install and returns it to the calling activity as
 * one string. The constructor finds the edit field in each of five rows and sets their texts. On
 * submit, address, city, state and zip are checked in that order. Only when all four are filled is
 * getAddress's joined string put in the result intent under the key addy, with RESULT_OK. The
 * location name row is shown but is neither checked nor part of the result.
 */
package com.cat.corelink.activity.activate.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.activate.hardware.ActivateHardwareSelfInstallAddressActivity;

import o.BaseViewHolder;
import o.AppUtils;

public class ActivateHardwareSelfInstallAddressActivityViewHolder extends
    BaseViewHolder<Object> implements View.OnClickListener, View.OnFocusChangeListener {
    @BindView(R.id.act_hsia_location) public View                                      location;
    @BindView(R.id.act_hsia_shipto) public View                                      shipto;
    @BindView(R.id.act_hsia_city) public View                                      city;
    @BindView(R.id.act_hsia_state) public View                                      state;
    @BindView(R.id.act_hsia_zip) public View                                      zip;
    @BindView(R.id.act_hsia_submit) public Button                                    submit;

    public EditText                                            locationEdit;
    public EditText                                            addressEdit;
    public EditText                                            cityEdit;
    public EditText                                            stateEdit;
    public EditText                                            zipEdit;

    public ActivateHardwareSelfInstallAddressActivityViewHolder(View view) {
        super(view);

        submit.setOnClickListener(this);
        locationEdit = location.findViewById(R.id.clargs_edittext_field);
        AppUtils.setRowTextAndTypeface(location,
            getTextManager().getStringById(R.string.order_form_location_name_lbl),
            locationEdit,
            getTextManager().getStringById(R.string.order_form_location_name_placeholder));

        addressEdit = shipto.findViewById(R.id.clargs_edittext_field);
        AppUtils.setRowTextAndTypeface(shipto,
            getTextManager().getStringById(R.string.order_form_address_header),
            addressEdit,
            getTextManager().getStringById(R.string.order_form_address_placeholder));

        cityEdit = city.findViewById(R.id.clargs_edittext_field);
        // City, state and zip are capped at one line; location and street address keep the field's
        // default line limit.
        cityEdit.setMaxLines(1);
        AppUtils.setRowTextAndTypeface(city,
            getTextManager().getStringById(R.string.order_form_city_header),
            cityEdit,
            getTextManager().getStringById(R.string.order_form_city_placeholder));

        stateEdit = state.findViewById(R.id.clargs_edittext_field);
        stateEdit.setMaxLines(1);
        AppUtils.setRowTextAndTypeface(state,
            getTextManager().getStringById(R.string.order_form_state_header),
            stateEdit,
            getTextManager().getStringById(R.string.order_form_state_placeholder));

        zipEdit = zip.findViewById(R.id.clargs_edittext_field);
        zipEdit.setMaxLines(1);
        AppUtils.setRowTextAndTypeface(zip,
            getTextManager().getStringById(R.string.general_zip_lbl),
            zipEdit,
            "12345");

    } //ActivateHardwareSelfInstallAddressActivityViewHolder

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);
    } //bindData

    /**
     * Joins the parts as street city, state zip: for 10 Oak Rd, Springfield, IL and 62701 it
     * yields 10 Oak Rd Springfield, IL 62701. Nothing is trimmed, and empty parts still leave
     * their separators.
     */
    public String getAddress() {
        String addy = addressEdit.getText().toString()
            + " " + cityEdit.getText().toString() + ", "
            + stateEdit.getText().toString() + " "
            + zipEdit.getText()
            .toString();
        return(addy);
    } //getAddress

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        ActivateHardwareSelfInstallAddressActivity activity;
        activity = (ActivateHardwareSelfInstallAddressActivity) itemView.getContext();
        // The back id returns CANCELED with no data, so the caller can tell it apart from a
        // completed address.
        if (id == R.id.clargs_back) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else if (id == R.id.act_hsia_submit) {
                activity = (ActivateHardwareSelfInstallAddressActivity) itemView.getContext();
                boolean isValid = true;
                // The else-if chain stops at the first empty field, so focus lands on the earliest
                // missing one; a value of only spaces counts as filled.
                if (addressEdit.getText().toString().equals("")) {
                    addressEdit.requestFocus();
                    isValid = false;
                } else if (cityEdit.getText().toString().equals("")) {
                    cityEdit.requestFocus();
                    isValid = false;
                } else if (stateEdit.getText().toString().equals("")) {
                    stateEdit.requestFocus();
                    isValid = false;
                } else if (zipEdit.getText().toString().equals("")) {
                    zipEdit.requestFocus();
                    isValid = false;
                }

                // An invalid form stays open with no message, only the focused field.
                if (isValid) {
                    Intent data = new Intent();
                    // The caller must read the address under this exact extra key.
                    data.putExtra("addy", getAddress());
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } //if
        } //else if
    } //onClick

    @Override
    public void onFocusChange(View view, boolean hasFocus) {}

} //ActivateHardwareSelfInstallAddressActivityViewHolder

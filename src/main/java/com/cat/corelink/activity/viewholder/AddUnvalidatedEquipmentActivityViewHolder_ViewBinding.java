/*
 * Assigns views, a click handler and string resources to the package-visible fields of
 * AddUnvalidatedEquipmentActivityViewHolder, and clears the view references again on unbind. The
 * constructor looks up each view by id under the source view, calling showFields when the
 * show-fields button is clicked. It then reads the label and hint strings from the source
 * context's resources. unbind can run once; a second call throws IllegalStateException.
 */
package com.cat.corelink.activity.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cat.corelink.R;

/**
 * Binds the views and strings of {@link AddUnvalidatedEquipmentActivityViewHolder}.
 */
public class AddUnvalidatedEquipmentActivityViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null value is how a repeated unbind is detected.
     */
    private AddUnvalidatedEquipmentActivityViewHolder target;

    /**
     * Kept separately so unbind can detach the click listener from the same view it was attached
     * to.
     */
    private View showFieldsView;

    public AddUnvalidatedEquipmentActivityViewHolder_ViewBinding(final AddUnvalidatedEquipmentActivityViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the source layout; the quoted text
        // names the field in that error.
        view = Utils.findRequiredView(source, R.id.serial_number_row, "field 'serialNumberViewContainer'");
        target.serialNumberViewContainer = view;

        view = Utils.findRequiredView(source, R.id.make_row, "field 'makeViewContainer'");
        target.makeViewContainer = view;

        view = Utils.findRequiredView(source, R.id.model_row, "field 'modelViewContainer'");
        target.modelViewContainer = view;

        view = Utils.findRequiredView(source, R.id.asset_id_row, "field 'assetIdViewContainer'");
        target.assetIdViewContainer = view;

        view = Utils.findRequiredView(source, R.id.smu_row, "field 'smuViewContainer'");
        target.smuViewContainer = view;

        view = Utils.findRequiredView(source, R.id.smr_row, "field 'smvViewContainer'");
        target.smvViewContainer = view;


        view = Utils.findRequiredView(source, R.id.product_family_row, "field 'productFamilyViewContainer'");
        target.productFamilyViewContainer = view;

        view = Utils.findRequiredView(source, R.id.year_of_manufacture_row, "field 'manufactureYearViewContainer'");
        target.manufactureYearViewContainer = view;

        view = Utils.findRequiredView(source, R.id.acquisition_row, "field 'acquisitionDateViewContainer'");
        target.acquisitionDateViewContainer = view;

        view = Utils.findRequiredView(source, R.id.toggle_buttons_row, "field 'ownershipToggleViewContainer'");
        target.ownershipToggleViewContainer = view;

        // The typed lookup also checks that the view found is a Button, so a different view type
        // fails here and not later in the holder.
        target.addEquipmentButton = Utils.findRequiredViewAsType(source, R.id.add_equipment_button, "field 'addEquipmentButton'", Button.class);

        // This view is both a field and the click target, so the error text names the field and
        // the method.
        view = Utils.findRequiredView(source, R.id.show_fields_button, "field 'showFieldsButton' and method 'showFields'");
        target.showFieldsButton = view;
        showFieldsView = view;
        // DebouncingOnClickListener drops a click that follows too quickly after the previous one,
        // so rapid taps do not toggle the hidden section twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showFields();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_hidden_fields, "field 'hiddenFieldsLayoutContainer'");
        target.hiddenFieldsLayoutContainer = view;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TextView.class);

        // The strings are read untranslated from the source context's resources; the holder
        // translates them later in bindRows.
        Resources res = source.getContext().getResources();

        // SerialNumber
        target.serialNumberLabel = res.getString(R.string.general_serial_number_lbl);
        target.serialNumberHint = res.getString(R.string.unvalidated_equipment_serialnumber_hint);

        // Make
        target.makeLabel = res.getString(R.string.general_make_lbl);
        target.makeHint = res.getString(R.string.unvalidated_equipment_make_hint);

        //assetID
        target.assetIdLabel = res.getString(R.string.general_asset_id_lbl);
        target.assetIdHint = res.getString(R.string.unvalidated_equipment_asset_id_hint);

        //smr
        target.smrLabel = res.getString(R.string.general_service_meter_lbl);
        target.smrHint = res.getString(R.string.unvalidated_equipment_smr_hint);

        //smu
        target.smuLabel = res.getString(R.string.general_meter_units_lbl);

        target.modelLabel = res.getString(R.string.general_model_lbl);
        target.modelHint = res.getString(R.string.unvalidated_equipment_model_hint);

        target.productFamilyLabel = res.getString(R.string.general_product_family_lbl);
        // The product family hint is read from the compactors_family resource, matching the
        // annotation on the holder field.
        target.productFamilyHint = res.getString(R.string.compactors_family);

        target.yearOfManufacture = res.getString(R.string.general_yr_of_manufacture_lbl);
        target.yearOfManufactureHint = res.getString(R.string.unvalidated_equipment_yom_hint);

        target.ownershipLabel = res.getString(R.string.general_owned_lbl);
        target.ownershipHeader = res.getString(R.string.general_ownership_lbl);
        target.ownershipHint = res.getString(R.string.unvalidated_equipment_product_family_hint);

        target.dateHint = res.getString(R.string.unvalidated_date_hint);

        target.acquisitionDateLabel = res.getString(R.string.general_aquisition_date_lbl);

    }

    @Override
    public void unbind() {
        AddUnvalidatedEquipmentActivityViewHolder target = this.target;
        // Guards against a second unbind, since target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are cleared; the string fields keep their values.
        target.serialNumberViewContainer = null;
        target.makeViewContainer = null;
        target.modelViewContainer = null;
        target.assetIdViewContainer = null;
        target.smuViewContainer = null;
        target.smvViewContainer = null;
        target.productFamilyViewContainer = null;
        target.manufactureYearViewContainer = null;
        target.acquisitionDateViewContainer = null;
        target.addEquipmentButton = null;
        target.showFieldsButton = null;
        target.hiddenFieldsLayoutContainer = null;
        target.banner = null;

        // The listener is removed before the reference is dropped, so the view no longer holds a
        // callback into the holder.
        showFieldsView.setOnClickListener(null);
        showFieldsView = null;

    }
}

package com.cat.corelink.activity.viewholder;

import android.text.TextUtils;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.model.Address;
import com.cat.corelink.model.GeocodingResult;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.cat.PL161DataModel;
import com.cat.corelink.model.resource.AEMValue;
import com.cat.corelink.views.SwipeRefreshListView;
import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.AemValueAdapter;
import o.CsvReader;
import o.AppUtils;
import o.AddressLookupCallback;
import o.BaseViewHolder;
import o.EquipmentListAdapter;

/**
 * Holds the service request form for one asset. A single TextWatcher serves every field, so
 * afterTextChanged tells the fields apart by their Editable.
 */
public class ServiceRequestDetailActivityViewHolder extends BaseViewHolder<CatAssetModel> implements TextWatcher, View.OnFocusChangeListener {
    @BindView(R.id.equipment_srv_serialNumber)
    public View serialNumber;

    @BindView(R.id.equipment_srv_model)
    public View model;

    @BindView(R.id.equipment_srv_make)
    public View make;

    @BindView(R.id.equipment_srv_location)
    public View location;

    @BindView(R.id.equipment_srv_description)
    public View description;

    @BindView(R.id.equipment_srv_request_service_btn)
    public Button submit;

    @BindView(R.id.equipment_srv_list_view)
    public SwipeRefreshListView swipeRefreshLayout;

    @BindView(R.id.equipment_srv_listview)
    public RecyclerView equipmentListView;

    @BindView(R.id.equipment_srv_intro_banner)
    public TextView banner;

    private AutoCompleteTextView makeView;
    public EditText serialNumberView;
    public EditText modelView;
    public EditText locationView;
    public EditText descriptionView;

    public ServiceRequestDetailActivityViewHolder(View view) {
        super(view);
        // The context must be a ServiceRequestDetailActivity or this cast throws. The activity
        // also receives submit clicks.
        ServiceRequestDetailActivity activity = (ServiceRequestDetailActivity) itemView.getContext();
        submit.setOnClickListener(activity);
        submit.setText(getTextManager().getStringById(R.string.get_started_request_service_btn));

        serialNumberView = serialNumber.findViewById(R.id.text_view);
        serialNumberView.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(serialNumber, activity.getTextManager().getStringById(R.string.general_serial_number_lbl) + "*", serialNumberView, activity.getTextManager().getStringById(R.string.unvalidated_equipment_serialnumber_hint));
        serialNumberView.setTextColor(Color.BLACK);

        modelView = model.findViewById(R.id.text_view);
        modelView.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(model, activity.getTextManager().getStringById(R.string.general_model_lbl) + "*", modelView, activity.getTextManager().getStringById(R.string.unvalidated_equipment_model_hint));
        modelView.setTextColor(Color.BLACK);

        makeView = make.findViewById(R.id.autocomplete);
        makeView.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(make, activity.getTextManager().getStringById(R.string.general_make_lbl) + "*", make.findViewById(R.id.autocomplete), getTextManager().getStringById(R.string.general_example_abbr_lbl) + " " + getTextManager().getStringById(R.string.unvalidated_equipment_make_hint));
        makeView.setTextColor(Color.BLACK);

        locationView = location.findViewById(R.id.text_view);
        locationView.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(location, activity.getTextManager().getStringById(R.string.general_location_lbl) + "*", locationView, activity.getTextManager().getStringById(R.string.general_equipment_location_lbl));
        locationView.setTextColor(Color.BLACK);

        descriptionView = description.findViewById(R.id.text_view);
        descriptionView.addTextChangedListener(this);
        AppUtils.setRowTextAndTypeface(description, activity.getTextManager().getStringById(R.string.general_description_lbl) + "*", descriptionView, activity.getTextManager().getStringById(R.string.request_service_desc_placeholder));
        descriptionView.setTextColor(Color.BLACK);

        if(makeByCode == null) {
            makeByCode = new HashMap<>();
        }

        if(codeByMake == null) {
            codeByMake = new HashMap<>();
        }

        InputStream inputStream = ((BaseActivity) itemView.getContext()).getResources().openRawResource(R.raw.make);
        CsvReader reader = new CsvReader(inputStream);
        // Each row of the raw make table is code in column 0 and description in column 1, both
        // trimmed. makeByCode maps code to description, and codeByMake maps description to code.
        // If a key repeats, the later row wins.
        aem_code = reader.read(line -> {
            makeByCode.put(line[0].trim(), line[1].trim());
            codeByMake.put(line[1].trim(), line[0].trim());
            return new AEMValue(line[0].trim(), line[1].trim());
        });

        BaseActivity act = (BaseActivity) itemView.getContext();
        AemValueAdapter adapter = new AemValueAdapter(act, aem_code);

        // Suggestions start after the first typed character.
        makeView.setThreshold(1);
        makeView.setOnItemClickListener((parent, view1, position, id) -> {
            AEMValue item = (AEMValue) parent.getItemAtPosition(position);
            data.make = item.getAem_code();
            // Detaching the watcher keeps afterTextChanged from replacing the chosen code with a
            // lookup of the description text just set.
            makeView.removeTextChangedListener(this);
            makeView.setText(item.getAem_description());
            makeView.addTextChangedListener(this);
            updateSubmitState();
        });

        makeView.setAdapter(adapter);

        if (activity != null) {
            activity.updateBanner(this.banner);
        }
    }

    /**
     * Later steps overwrite the description: subtitle or parts text, then learn-more text, then
     * the PL161 report or fault code. With null data, the asset fields stay untouched but the
     * description is still set.
     */
    @Override
    public void bindData(CatAssetModel data) {
        if (data != null) {
            super.bindData(data);
        }

        if (data != null) {
            // A serial number already on the asset is shown and locked.
            if (AppUtils.checkIfValid(data.serialNumber) != null) {
                this.serialNumberView.setText(data.serialNumber);
                this.serialNumberView.setEnabled(false);
            }

            String make;
            // The make is shown only when its code appears in the table. Otherwise the field keeps
            // its current text.
            if (makeByCode.containsKey(data.make)) {
                make = makeByCode.get(data.make);
                this.makeView.setText(make);
            }
            this.modelView.setText(data.model);

            // A coordinate of exactly 0.0 counts as no location. The stored address is used when
            // allowed. Otherwise it is looked up in the background and arrives in
            // onAddressLookedUp.
            if (this.data != null && this.data.latitude != 0.0 && this.data.longitude != 0.0) {
                if (!TextUtils.isEmpty(this.data.address) && CoreLinkApplication.useAssetAddress) {
                    this.locationView.setText(this.data.address);
                } else if (getAssetLocation() != null) {
                    CoreLinkApplication.getCoreLinkApplication().getAddressForLocation().execute(getAssetLocation(), new AddressLookupCallback(this));
                }
            }
            this.swipeRefreshLayout.setVisibility(View.GONE);

            // check if submit button can be enabled
            updateSubmitState();
        }

        ServiceRequestDetailActivity activity = (ServiceRequestDetailActivity) this.context;
        if (activity.message != null && !activity.hasParts) {
            this.descriptionView.setText(activity.message);
        } else if (activity.hasParts) {
            this.descriptionView.setText(getTextManager().getStringById(R.string.parts_ordering_service_request_desc));
        }

        if (activity.learn) {
            this.descriptionView.setText(getTextManager().getStringById(R.string.equip_details_learn_more_desc));
        }

        if (activity.descriptionHint != null) {
            this.descriptionView.setHint(activity.descriptionHint);
        }

        // For a PL161 device, make and model come from the device and the serial field is cleared
        // and unlocked. The description becomes a diagnostic report, and returning here skips the
        // fault code text.
        if (activity.hasPl161) {
            PL161DataModel model = activity.pl161Data;
            if (model != null) {
                makeView.setText(model.make != null ? model.make : "");
                modelView.setText(model.model != null ? model.model : "");
                serialNumberView.setText("");
                serialNumberView.setEnabled(true);
            }

            Address deviceAddress = CoreLinkApplication.getCoreLinkApplication().getDeviceAddress();
            if (deviceAddress != null) {
                this.locationView.setText(deviceAddress.getFormattedAddress());
            }

            PL161DataModel pl161Data = ((ServiceRequestDetailActivity) this.activity).pl161Data;
            StringBuilder builder = new StringBuilder();
            builder.append("Attempted activation of PL161 device from Cat App failed, see diagnostic information below:");
            builder.append("\n\n");
            // Serial and MAC lines are always written. The lines below appear only when their
            // value is non-null.
            builder.append(labelLine("PL161 SN:", pl161Data.deviceSerial));
            builder.append("\n");
            builder.append(labelLine("MAC:", pl161Data.mac));
            builder.append("\n");
            if (pl161Data.workToolSerial != null) {
                builder.append(labelLine(getTextManager().getStringById(R.string.activate_161_work_tool_sn_header) + ":", pl161Data.workToolSerial));
                builder.append("\n");
            }
            if (pl161Data.partNumber != null) {
                builder.append(labelLine(getTextManager().getStringById(R.string.general_part_number_lbl) + ":", pl161Data.partNumber));
                builder.append("\n");
            }
            if (pl161Data.model != null) {
                builder.append(labelLine(getTextManager().getStringById(R.string.general_model_lbl) + ":", pl161Data.model));
                builder.append("\n");
            }
            if (pl161Data.assetId != null) {
                builder.append(labelLine(getTextManager().getStringById(R.string.general_asset_id_lbl) + ":", pl161Data.assetId));
                builder.append("\n");
            }
            if (pl161Data.make != null) {
                builder.append(labelLine(getTextManager().getStringById(R.string.general_make_lbl) + ":", pl161Data.make));
                builder.append("\n");
            }
            this.descriptionView.setText(builder.toString());
            return;
        }

        if (activity.faultCodeModel != null) {
            CatFaultCodesResponse.FaultCodeModel faultCode = activity.faultCodeModel;
            // For example, "Received Fault Code: X - description". The " - " part is left out when
            // there is no description.
            StringBuilder builder = new StringBuilder("Received Fault Code: ");
            builder.append(faultCode.formattedCode);
            if (faultCode.description != null) {
                builder.append(" - ");
                builder.append(faultCode.description);
            }
            this.descriptionView.setText(builder.toString());
        }
    }

    // label, ten spaces, then the value
    private static String labelLine(String label, String value) {
        return label + new String(new char[10]).replace('\0', ' ') + value;
    }

    /**
     * A failed lookup leaves the location text as it was. Setting the text fires afterTextChanged,
     * which rechecks submit.
     */
    public void onAddressLookedUp(GeocodingResult result) {
        if (result.isSuccessful()) {
            this.locationView.setText(result.getAddress().getFormattedAddress());
        }
    }

    /**
     * Returns null if either coordinate is exactly 0.0.
     */
    private LatLng getAssetLocation() {
        LatLng latLng = null;

        if (this.data.longitude != 0.0 && this.data.latitude != 0.0) {
            latLng = new LatLng(this.data.latitude, this.data.longitude);
        }

        return latLng;
    }

    List<CatAssetModel> assets;
    EquipmentListAdapter equipmentAdapter;
    public void setAdapter(EquipmentListAdapter adapter) {
        this.equipmentAdapter = adapter;
        this.equipmentListView.setAdapter(adapter);
    }

    List<AEMValue> aem_code;
    Map<String, String> makeByCode;
    Map<String, String> codeByMake;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Serial and model edits are written into data and filter the equipment list. Location and
     * description edits only recheck submit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s == serialNumberView.getEditableText()) {
            if (this.data != null && !s.toString().equals(this.data.serialNumber) ) {
                this.data.serialNumber = s.toString();
            }
            filterEquipment(s.toString());
        } else if (s == serialNumberView.getEditableText()) {
            if (this.data != null && !s.toString().equals(this.data.equipment_id) ) {
                this.data.equipment_id = s.toString();
            }
            filterEquipment(s.toString());
        } else if (s == modelView.getEditableText()) {
            if (this.data != null && !s.toString().equals(this.data.model) ) {
                this.data.model = s.toString();
            }
            filterEquipment(s.toString());
        } else if (s == makeView.getEditableText()) {
            if (this.data != null && codeByMake != null) {
                // The typed text is uppercased and looked up by description. Text that matches no
                // entry sets make to null, which keeps submit disabled.
                this.data.make = codeByMake.get(s.toString().toUpperCase());
            }
        }
        updateSubmitState();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == serialNumber) {
            swipeRefreshLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Blank input leaves the list as it is. An asset is kept once if its full name, equipment id
     * or serial contains the text, ignoring case, and asset order is preserved. Nothing happens
     * until both the adapter and the assets are set.
     */
    private void filterEquipment(String s) {
        if (AppUtils.checkIfValid(s) == null) {
            return;
        }
        if (equipmentAdapter != null && assets != null) {
            List<CatAssetModel> filteredEquipList = new ArrayList<>();
            for (CatAssetModel model : assets) {
                if (model.getFullName().toLowerCase().contains(s.toLowerCase())) {
                    filteredEquipList.add(model);
                }

                if (!filteredEquipList.contains(model) && model.equipment_id != null && model.equipment_id.toLowerCase().contains(s.toLowerCase())) {
                    filteredEquipList.add(model);
                }

                if (!filteredEquipList.contains(model) && model.serialNumber != null && model.serialNumber.toLowerCase().contains(s.toLowerCase())) {
                    filteredEquipList.add(model);
                }

                if (!filteredEquipList.contains(model) && AppUtils.checkIfValid(model.getFullName()) != null && model.getFullName().toLowerCase().contains(s.toLowerCase())) {
                    filteredEquipList.add(model);
                }
            }
            equipmentAdapter.setEquipList(filteredEquipList);
        }
    }

    /**
     * Shows the whole list unfiltered.
     */
    public void setAssetList(List<CatAssetModel> assets) {
        this.assets = assets;
        if (equipmentAdapter != null) {
            equipmentAdapter.setEquipList(assets);
        }
    }

    /**
     * All five starred fields must be non-blank. Serial, make and model are read from data, and
     * location and description from the views. Reads this.data, so it needs bound data.
     */
    private void updateSubmitState() {
        boolean enabled = true;
        if (AppUtils.checkIfValid(this.data.serialNumber) == null) {
            enabled = false;
        }
        if (AppUtils.checkIfValid(this.data.make) == null) {
            enabled = false;
        }
        if (AppUtils.checkIfValid(this.data.model) == null) {
            enabled = false;
        }
        if (AppUtils.checkIfValid(this.locationView.getText().toString()) == null) {
            enabled = false;
        }
        if (AppUtils.checkIfValid(this.descriptionView.getText().toString()) == null) {
            enabled = false;
        }
        this.submit.setEnabled(enabled);
    }
}

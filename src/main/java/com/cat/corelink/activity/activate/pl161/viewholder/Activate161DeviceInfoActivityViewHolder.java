/*
 * Drives the PL161 device-info screen, where the user types or scans a device serial number and a
 * MAC address. Text and focus events from both inputs feed updateConfirmState, which enables
 * Confirm only when both values pass AppUtils.checkIfValid. A tap on Confirm writes both values
 * into the activity's PL161DataModel, then checks Bluetooth, location and the nearby-devices
 * permission before starting BLE and calling verifyDevice. A tap on Scan opens the camera preview
 * instead, and updateDeviceInfo and resetFields let the activity fill or clear the inputs, which
 * re-runs the confirm check through the text watcher.
 */
package com.cat.corelink.activity.activate.pl161.viewholder;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.PLCameraXPreviewActivity;
import com.cat.corelink.activity.activate.pl161.Activate161DeviceInfoActivity;
import com.cat.corelink.model.cat.PL161DataModel;
import com.google.gson.Gson;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.AppUtils;
import common.PermissionHelper;

public class Activate161DeviceInfoActivityViewHolder extends BaseViewHolder<Object> implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

    @BindView(R.id.header)
    public View header;

    @BindView(R.id.mac)
    public View mac;

    @BindView(R.id.confirm)
    public TextView confirm;

    @BindView(R.id.device_sn)
    public EditText deviceSerialNumber;

    @BindView(R.id.scan)
    public LinearLayout scan;

    /**
     * The EditText inside the reusable mac row layout; the binding supplies only the row, so the
     * constructor looks this input up itself.
     */
    EditText macInput;

    /**
     * Built from the hosting activity, so the view's context must be a BaseActivity; onClick uses
     * it to ask for the scanning permission.
     */
    private final PermissionHelper permissionHelper;

    public Activate161DeviceInfoActivityViewHolder(View view) {
        super(view);
        // Bound views such as confirm and scan are used right after super(view), so they must
        // already be set when the base constructor returns.
        BaseActivity activity = (BaseActivity)view.getContext();
        permissionHelper = new PermissionHelper(activity);

        confirm.setOnClickListener(this);
        scan.setOnClickListener(this);

        macInput = mac.findViewById(R.id.field);
        macInput.addTextChangedListener(this);
        // The trailing asterisk marks the field as required; the hint is the localized example
        // abbreviation, a space, then the MAC hint.
        AppUtils.setRowTextAndTypeface(mac, activity.getTextManager().getStringById(R.string.activate_161_mac_address_header) + "*",
                macInput, getTextManager().getStringById(R.string.general_example_abbr_lbl) + " " + activity.getTextManager().getStringById(R.string.unvalidated_mac_hint));

        macInput.setTextColor(activity.getResources().getColor(R.color.input_text,null));
        macInput.addTextChangedListener(this);
        deviceSerialNumber.setHint(activity.getTextManager().getStringById(R.string.activate_pl161_sn_placeholder));
        //Setting input fields to be all caps
        deviceSerialNumber.setSingleLine(true);
        deviceSerialNumber.setMaxLines(1);
        // setFilters replaces the whole filter array, so AllCaps is the only filter and typed
        // letters are stored uppercase, e.g. "ab12" becomes "AB12".
        deviceSerialNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        macInput.setSingleLine(true);
        macInput.setMaxLines(1);
        macInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

    }


    @Override
    public void bindData(Object data) {
        // The header title is set on every bind, using the serial-number label followed by an
        // asterisk.
        super.bindData(data);

        ((TextView)header.findViewById(R.id.title)).setText(getTextManager().getStringById(R.string.activate_161_serial_number_header) + "*");
    }

    /**
     * Confirm is enabled only when both the serial and MAC texts pass AppUtils.checkIfValid. The
     * MAC format is not checked here.
     */
    private void updateConfirmState() {
        boolean enable = true;
        String deviceSerial = AppUtils.checkIfValid(deviceSerialNumber.getText().toString());
        enable = enable && deviceSerial != null;
        String mac = AppUtils.checkIfValid(macInput.getText().toString());
        enable = enable && mac != null;
        confirm.setEnabled(enable);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus re-evaluates the button; losing focus keeps the state left by the
        // last text change.
        if (hasFocus) {
            updateConfirmState();
        }
    }

    @Override
    public void onClick(View view) {
        Activate161DeviceInfoActivity activity = (Activate161DeviceInfoActivity) itemView.getContext();
        Gson gson = new Gson();

        if (view == confirm) {
            // The same null checks as updateConfirmState are repeated here, so a tap does nothing
            // while either field fails them.
            if (AppUtils.checkIfValid(deviceSerialNumber.getText().toString()) != null &&
                AppUtils.checkIfValid(macInput.getText().toString()) != null) {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CONFIRM_DEVICE_INFO_CLICK.name());

                confirm.setClickable(false);

                // The activity's work tool is created on the first confirm and reused afterwards,
                // so later confirms overwrite mac and deviceSerial on the same model.
                if ((activity).getWorkTool() == null) {
                    (activity).setWorkTool(new PL161DataModel());
                }
                activity.getWorkTool().mac = macInput.getText().toString();
                activity.getWorkTool().deviceSerial = deviceSerialNumber.getText().toString();

                // Prerequisites are checked in a fixed order: Bluetooth, then location, then the
                // runtime permission; each failure shows its own prompt and stops before
                // verifyDevice.
                if (!activity.isBluetoothEnabled()) {
                    activity.showBluetoothRequired();
                } else if (!activity.isLocationEnabled()) {
                    activity.showLocationRequired(R.string.pl161_scanning_location_required_msg);
                } else {
                    permissionHelper.requestPermissionIfNecessary(granted -> {
                        if (!granted) {
                            ((BaseActivity) this.context).showNearbyDevicesScanningRequired();
                        } else {
                            // The BLE wrapper is initialized only when a granted callback finds it
                            // uninitialized; verifyDevice runs after that in both cases.
                            if(!CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().isBLEWrapperInitialized()){
                                CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().initialize();
                            }
                            activity.verifyDevice();
                        }
                    });

                }
                confirm.setClickable(true);
            }
        }
        else if (view == scan) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SCAN_DEVICE_CLICK.name());
            gson.toJson(activity.getDCModel());
            Intent intent = new Intent(activity, PLCameraXPreviewActivity.class);
            intent.putExtra("pl161",true);
            // The camera activity is started for a result with request code 166 and the extra
            // "pl161" set to true, so the activity gets the scan result under that code.
            activity.startActivityForResult(intent, 166);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit to either input, including setText from updateDeviceInfo or resetFields,
        // passes through here and refreshes the Confirm button.
        updateConfirmState();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public void updateDeviceInfo(PL161DataModel pl161DataModel) {
        // Each setText fires afterTextChanged, so Confirm reflects the new values without any
        // extra call.
        deviceSerialNumber.setText(pl161DataModel.deviceSerial);
        macInput.setText(pl161DataModel.mac);
    }

    public void resetFields() {
        // Both setText calls go through the text watcher, so the Confirm state is recomputed for
        // the cleared fields.
        deviceSerialNumber.setText("");
        macInput.setText("");
    }
}

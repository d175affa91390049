/*
 * Lets the user type a device serial number by hand and attach it to the host activity's asset.
 * The same validity check (AppUtils.checkIfValid returning null for rejected text) is repeated in
 * bindData, afterTextChanged and onFocusChange to set the button's enabled state. A click
 * re-checks the text, writes it into the asset and sends updateAssetStructure. The callback then
 * either stores user data and shows the success dialog, or restores clickability and shows an
 * error toast.
 */
package com.cat.corelink.activity.activate.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.activate.ActivateManualScanActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;

import analytics.AnalyticsEnums;
import o.AppUtils;
import o.BaseViewHolder;

/**
 * Screen for typing a device serial number by hand. The button's enabled state follows whether
 * AppUtils accepts the text, and its clickable state blocks a second submit while a request
 * is in flight.
 */
public class ActivateManualScanActivityViewHolder extends BaseViewHolder<Object> implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher {
    @BindView(R.id.header)
    public View header;
    @BindView(R.id.activate_manual_sn)
    public EditText manual;
    @BindView(R.id.activate_manual_scan_btn)
    public TextView scan;

    public ActivateManualScanActivityViewHolder(View root)
    {
        super(root);
        // The label and click listener are set here, so the button works before bindData has run.
        scan.setText(getTextManager().getStringById(R.string.activate_subs_complete_btn));
        scan.setOnClickListener(this);
    }

    @Override
    public void bindData(Object item)
    {
        super.bindData(item);
        ((TextView)header.findViewById(R.id.nav_header_text)).setText(getTextManager().getStringById(R.string.activate_pl_header));
        // From here on every edit runs afterTextChanged, which keeps the button's enabled state in
        // step with the text.
        manual.addTextChangedListener(this);


        // Sets the initial enabled state from whatever text is already in the field, since no edit
        // has fired yet.
        String code = manual.getText().toString();
        code = AppUtils.checkIfValid(code);
        boolean isClickable = code != null;
        scan.setEnabled(isClickable);
    }

    @Override
    public void onClick(View v)
    {
        if(v == scan)
        {

            String code = manual.getText().toString();
            code = AppUtils.checkIfValid(code);
            // Checks the text again at click time, so invalid text cannot be submitted even if the
            // enabled state is stale.
            if(code == null)
            {
                return;
            }

            // Clickable is separate from enabled: this blocks repeat taps while the request runs.
            // Only onFailure turns it back on, so after success the button stays inert.
            scan.setClickable(false);
            // Assumes the host context is ActivateManualScanActivity; any other host throws
            // ClassCastException here.
            final ActivateManualScanActivity scanActivity = (ActivateManualScanActivity) context;
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.MANUAL_ENTER_QR_NEXT_BUTTON_CLICK.name());

            scanActivity.showProgressDialog("",null);
            // Stores the text exactly as typed, not the value returned by checkIfValid.
            scanActivity.getAsset().device_serial_number = manual.getText().toString();
            scanActivity.getApiFacade().updateAssetStructure(scanActivity.getAsset(), new IApiTask.Callback() {
                @Override public void onSuccess(Object object) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ASSIGN_BOX_TO_ASSET_SUCCESS.name());
                    scanActivity.getUserManager().storeUserData();
                    scanActivity.hideProgressDialog(null);
                    scanActivity.showSuccessfulScanDialog();
                }

                @Override public void onFailure(Object object) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ASSIGN_BOX_TO_ASSET_ERROR.name());
                    // Lets the user retry after a failed update.
                    scan.setClickable(true);
                    scanActivity.hideProgressDialog(null);
                    scanActivity.showErrorToast(scanActivity.getTextManager().getStringById(R.string.general_error_msg));
                }
            });
        }
    }


    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs after each edit once bindData has registered this watcher.
     */
    @Override public void afterTextChanged(Editable editable) {
        String code = manual.getText().toString();
        code = AppUtils.checkIfValid(code);
        boolean isClickable = code != null;
        scan.setEnabled(isClickable);
    }

    @Override public void onFocusChange(View view, boolean b) {
        if(b)
        {
            String code = manual.getText().toString();
            code = AppUtils.checkIfValid(code);
            boolean isClickable = code != null;
            scan.setEnabled(isClickable);
        }
    }
}

/*
 * Handles the manual entry path of the scan flow. It restores an optional asset from the "asset"
 * JSON extra, sets the header and lets its view holder drive input. Once a serial is entered,
 * showManualScanSummaryDialog asks for confirmation: confirming passes the serial to the view
 * holder's addDeviceToAsset, while the rescan choice closes this screen. viewHolder is assigned
 * only in initViewHolder, so the bindData call at the end of onCreate depends on that having run
 * earlier.
 */
package com.cat.corelink.activity.activate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.viewholder.ActivateManual542ScanActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatAssetModel;

import o.ConfirmDialog;
import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import com.google.gson.reflect.TypeToken;
import o.AppUtils;

public class ActivateManual542ScanActivity extends BaseActivity {

    private ActivateManual542ScanActivityViewHolder viewHolder;
    private CatAssetModel asset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activate_manual_542_scan);
        Intent intent = getIntent();
        String jsonAsset = intent.getStringExtra("asset");
        // If AppUtils.checkIfValid returns null, asset stays null and getAsset returns null.
        if (AppUtils.checkIfValid(jsonAsset) != null) {
            GenericParser parser = new GsonParser();
            // The anonymous TypeToken subclass keeps the CatAssetModel type at runtime so Gson
            // knows what to build.
            parser.parse(jsonAsset, new TypeToken<CatAssetModel>() {
            }.getType());
            asset = (CatAssetModel) parser.getResult();
        }
        getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_scan_lbl));
        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        viewHolder.bindData(null);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.MANUAL_ENTER_QR_INFO_SCREEN;
    }

    public CatAssetModel getAsset() {
        return asset;
    }

    public void showManualScanSummaryDialog(String serial) {
        dialog = new ConfirmDialog(this);
        // For serial "12345", the message becomes "<model label>: PL542", a blank line, then "S/N:
        // 12345".
        String text = getTextManager().getStringById(R.string.general_model_lbl) + ": PL542\n\n";
        text += String.format("S/N: %s", serial);
        dialog.setMessage(text);
        // The dialog is dismissed before the serial is handed to the view holder.
        dialog.setOkButtonClick(v -> {
            dialog.dismiss();
            viewHolder.addDeviceToAsset(serial);
        });
        // The cancel button is labelled as rescan, and it ends this activity.
        dialog.setCancelButtonClick(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_confirm_btn));
        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.activate_rescan_btn));
        // dialog is an inherited field, reassigned each time this method runs.
        getPresenter().dialogController().addDialog(dialog, false);
    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        View view = findViewById(R.id.activate_scanqr_manual_info_holder);
        viewHolder = new ActivateManual542ScanActivityViewHolder(view);
        return viewHolder;
    }

}

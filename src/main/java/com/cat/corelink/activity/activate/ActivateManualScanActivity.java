/*
 * Manual-entry activation screen with two flows chosen by the "ispl161" boolean extra. The
 * standard flow parses a CatAssetModel from the "asset" extra. The PL161 flow parses a
 * PL161DataModel from "workTool". The flag selects the layout, the title, the analytics screen id
 * and the data given to the view holder. getAsset resolves the asset lazily from the work tool on
 * the PL161 flow. showSuccessfulScanDialog confirms the asset and returns its device serial number
 * to the caller.
 */
package com.cat.corelink.activity.activate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.viewholder.ActivateManualScanActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.PL161DataModel;

import java.lang.reflect.Type;

import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import com.google.gson.reflect.TypeToken;
import o.AppUtils;
import common.ModuleUtils;
import o.ConfirmDialog;

public class ActivateManualScanActivity extends BaseActivity {

    /**
     * Set from the extra, or later by getAsset; it stays null when the extra fails checkIfValid.
     */
    CatAssetModel asset;
    PL161DataModel workTool;
    /**
     * Set once at the start of onCreate; it defaults to false when the extra is absent.
     */
    boolean is161;
    ActivateManualScanActivityViewHolder viewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        is161= getIntent().getBooleanExtra("ispl161", false);
        // The flag has to be read before setContentView because it picks the layout.
        setContentView(is161? R.layout.activity_manual_scan_161_screen : R.layout.activity_manual_scan_screen);


        GenericParser parser;
        if(!is161) {
            String assetJson = getIntent().getStringExtra("asset");
            // A non-null result from checkIfValid is what allows parsing; otherwise the field
            // stays null.
            if(AppUtils.checkIfValid(assetJson) != null){
                parser = new GsonParser();
                Type assetType = new TypeToken<CatAssetModel>() {}.getType();
                parser.parse(assetJson, assetType);
                asset = (CatAssetModel) parser.getResult();
            }
        } else {
            String workToolS = getIntent().getStringExtra("workTool");
            if(AppUtils.checkIfValid(workToolS) != null) {
                parser = new GsonParser();
                Type type = new TypeToken<PL161DataModel>() {}.getType();
                parser.parse(workToolS, type);
                workTool = (PL161DataModel) parser.getResult();
            }
        }

        getPresenter().header().setTitle(getTextManager().getStringById(is161 ? R.string.general_select_lbl : R.string.scan_manual_entry_header));

        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        // The standard flow binds null, so the view holder gets no model on that path.
        viewHolder.bindData(is161? workTool : null);
    }

    /** Returns the asset, resolving it from the work tool data on the PL161 flow. */
    public CatAssetModel getAsset() {
        // The lookup runs only while asset is still null. A found asset is cached, but a null
        // result means the next call tries again. The guard checks deviceSerial, while the key is
        // built from workToolSerial and make.
        if(asset == null && is161 && workTool!=null && workTool.deviceSerial != null) {
            asset = getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey(workTool.workToolSerial, workTool.make));
        }
        return asset;
    }

    public void showSuccessfulScanDialog() {
        dialog = new ConfirmDialog(this);
        dialog.setTitle(getTextManager().getStringById(R.string.activate_scan_success_title));

        // The model line always reads PL542, whatever asset is shown.
        String modelNum = getTextManager().getStringById(R.string.general_model_lbl) + ": PL542";
        modelNum += "\n";
        // The message has three lines: model, P/N from device_serial_number, and S/N from
        // serialNumber. It reads asset directly, so asset must already be set.
        String partNumber = String.format("P/N: %s", asset.device_serial_number);
        partNumber += "\n";
        String serial = String.format("S/N: %s", asset.serialNumber);

        dialog.setMessage(modelNum + partNumber + serial);
        dialog.setOkButtonClick(v -> {
            dialog.dismiss();
            Intent data = new Intent();
            // The caller receives the device serial under "id" along with RESULT_OK.
            data.putExtra("id", asset.device_serial_number);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
        //Set up buttons
        dialog.setCancelButtonClick(viewHolder);
        dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_confirm_btn));
        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.activate_rescan_btn));

        getPresenter().dialogController().addDialog(dialog, false);

    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        viewHolder = new ActivateManualScanActivityViewHolder(findViewById(R.id.manual_scan_view));
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        // The PL161 flag selects which screen is reported to analytics.
        return (is161) ? AnalyticsEnums.ScreenName.ACTIVATE_161_FORM_SCREEN : AnalyticsEnums.ScreenName.MANUAL_ENTER_QR_INFO_SCREEN;
    }

}

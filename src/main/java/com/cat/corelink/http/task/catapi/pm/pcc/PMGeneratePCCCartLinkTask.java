/*
 * Builds a POST request to the guest service's generate_deep_link path carrying a fixed app name,
 * a locale code, the dealer code, the asset serial number and a filtered parts list, and parses
 * the JSON reply into a PMGenerateDeepLinkResponse. The PMGeneratePCCRequest passed to the
 * constructor is read only when fillRequestBody runs. The parts list is built like the one in the
 * generic parts task, with camelCase keys.
 */
package com.cat.corelink.http.task.catapi.pm.pcc;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;
import com.cat.corelink.model.cat.pm.pcc.PMGenerateDeepLinkResponse;
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.annotations.SerializedName;
import o.AppUtils;
import o.TextTranslationManager;
import com.google.gson.reflect.TypeToken;

public class PMGeneratePCCCartLinkTask extends CatApiTask<PMGenerateDeepLinkResponse> {
    PMGeneratePCCRequest request;
    public PMGeneratePCCCartLinkTask(CoreLinkView apiContext, PMGeneratePCCRequest request, IApiTask.Callback<PMGenerateDeepLinkResponse> callback) {
        super(apiContext);
        setCallback(callback);
        // Marks this task as one that supplies a POST body through fillRequestBody.
        canFillRequestBody = true;
        setHttpType(POST);
        setPriority(Request.Priority.IMMEDIATE);
        this.request =request;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(((CatAppApiConstants) getApiConstants()).getGuestUrl());
        // Produces the guest base URL followed by /generate_deep_link.
        builder.appendEncodedPath("generate_deep_link");
        return builder.toString();
    }

    @Override
    public PMGenerateDeepLinkResponse parseJson(String response) {
        GenericParser parser = CoreLinkApplication.getGsonParser();
        // A null reply yields null without parsing; otherwise the parser's result is cast to
        // PMGenerateDeepLinkResponse.
        if(response != null) {
            parser.parse(response,new TypeToken<PMGenerateDeepLinkResponse>(){}.getType());
            return (PMGenerateDeepLinkResponse) parser.getResult();
        }
        return null;
    }

    @Override
    public void fillRequestBody(Map<String, Object> parameters) {
        // The app name is a fixed constant, not taken from the request.
        parameters.put("appName","CATAPP");
        // The device Locale string is passed through AppUtils before sending, so the raw
        // device value is never sent.
        parameters.put("locale", AppUtils.gePCCLangCode(TextTranslationManager.getInstance()
                .getDeviceLanguageCode().getLocale().toString()));
        parameters.put("dealerCode",request.getDealerCode());
        // Unlike the generic parts task, this body also carries the asset serial number.
        parameters.put("serialNumber",request.getAssetSerialNumber());
        parameters.put("partsList",getPMPartsList());
    }

    private List<PartsRequestObject> getPMPartsList(){
        List<PartsRequestObject> pmPartsList = new ArrayList<>();
        PartsRequestObject partsRequestObject;
        // getAssetPartsList() is called on every pass, so it must return a non-null list that does
        // not change while the loop runs.
        for(int i=0;i<request.getAssetPartsList().size();i++) {
            partsRequestObject = new PartsRequestObject();
             PCCPartsModel source = request.getAssetPartsList().get(i);
            // Entries with a null or empty part number are left out, so three inputs with one
            // blank part number give a two-entry list.
            if (source.partNumber != null && !source.partNumber.isEmpty()) {
                partsRequestObject.partNumber = source.partNumber;
                // A quantity of -1 becomes 0, for example 2 stays 2 and -1 becomes 0; other values
                // pass through unchanged.
                partsRequestObject.quantity = (source.quantity != -1)?
                        source.quantity : 0;
                pmPartsList.add(partsRequestObject);
            }
        }
        return pmPartsList;
    }

    /**
     * Gson serializes each entry with the keys partNumber and quantity.
     */
    public class PartsRequestObject {
        @SerializedName("partNumber")
        String partNumber;
        int quantity;
    }



}

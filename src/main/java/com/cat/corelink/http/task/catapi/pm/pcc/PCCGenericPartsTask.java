/*
 * Builds a POST request that sends a dealer code and a filtered list of part numbers with
 * quantities to the guest service's generic path, and turns the JSON reply into a
 * PCCGenericPartsResponse. The constructor only stores the PMGeneratePCCRequest; fillRequestBody
 * reads it later through getPMPartsList, so it must stay populated until the body is built.
 */
package com.cat.corelink.http.task.catapi.pm.pcc;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.pm.pcc.PCCGenericPartsResponse;
import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class PCCGenericPartsTask extends CatApiTask<PCCGenericPartsResponse> {
    PMGeneratePCCRequest request;
    public PCCGenericPartsTask(CoreLinkView apiContext, PMGeneratePCCRequest request, IApiTask.Callback<PCCGenericPartsResponse> callback) {
        super(apiContext);
        setCallback(callback);
        // Marks this task as one that supplies a POST body through fillRequestBody.
        canFillRequestBody = true;
        setHttpType(POST);
        setPriority(Request.Priority.IMMEDIATE);
        this.request = request;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        // The guest base URL becomes the path, and appendEncodedPath adds "generic" after a slash,
        // giving the guest URL followed by /generic.
        builder.encodedPath(((CatAppApiConstants) getApiConstants()).getGuestUrl());
        builder.appendEncodedPath("generic");
        return builder.toString();
    }

    @Override
    public PCCGenericPartsResponse parseJson(String response) {
        GenericParser parser = CoreLinkApplication.getGsonParser();
        // A null reply yields null without parsing; otherwise the parser's result is cast to the
        // response type.
        if(response != null) {
            parser.parse(response,new TypeToken<PCCGenericPartsResponse>(){}.getType());
            return (PCCGenericPartsResponse) parser.getResult();
        }
        return null;
    }

    @Override
    public void fillRequestBody(Map<String, Object> parameters) {
        parameters.put("dealerCode",request.getDealerCode());
        parameters.put("partsList",getPMPartsList());
    }

    /**
     * Gson writes each entry as partNumber and quantity; quantity has no annotation, so its field
     * name is the key.
     */
    public class PartsRequestObject {
        @SerializedName("partNumber")
        String partNumber;
        int quantity;
    }

    private List<PartsRequestObject> getPMPartsList(){
        List<PartsRequestObject> pmPartsList = new ArrayList<>();
        PartsRequestObject partsRequestObject;
        for(int i=0;i<request.getAssetPartsList().size();i++) {
            partsRequestObject = new PartsRequestObject();
            PCCPartsModel source = request.getAssetPartsList().get(i);
            // Entries with a null or empty part number are skipped, so the list can be shorter
            // than the input; an empty input list gives an empty partsList.
            if (source.partNumber != null && !source.partNumber.isEmpty()) {
                partsRequestObject.partNumber = source.partNumber;
                // A quantity of -1 is sent as 0, for example 3 stays 3 and -1 becomes 0; other
                // values, including other negatives, pass through unchanged.
                partsRequestObject.quantity = (source.quantity != -1)?
                        source.quantity : 0;
                pmPartsList.add(partsRequestObject);
            }
        }
        return pmPartsList;
    }

}

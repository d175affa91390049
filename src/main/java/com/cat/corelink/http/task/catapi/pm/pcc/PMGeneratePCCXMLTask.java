/*
 * Builds a POST request to the guest service's generate_pcc_xml path with dealer code, dealer
 * customer number, asset model, serial number and a filtered parts list, all under snake_case
 * keys, and parses the JSON reply into a PMGeneratePCCXMLResponse. The PMGeneratePCCRequest given
 * to the constructor is read when fillRequestBody runs. Parts without a part number are dropped,
 * and a quantity of -1 is sent as 0.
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
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCRequest;
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCXMLResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class PMGeneratePCCXMLTask extends CatApiTask<PMGeneratePCCXMLResponse> {
    PMGeneratePCCRequest request;
    public PMGeneratePCCXMLTask(CoreLinkView apiContext, PMGeneratePCCRequest request, IApiTask.Callback<PMGeneratePCCXMLResponse> callback) {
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
        // Produces the guest base URL followed by /generate_pcc_xml.
        builder.appendEncodedPath("generate_pcc_xml");
        return builder.toString();
    }

    @Override
    public PMGeneratePCCXMLResponse parseJson(String response) {
        GenericParser parser = CoreLinkApplication.getGsonParser();
        // A null reply yields null without parsing; otherwise the parser's result is cast to
        // PMGeneratePCCXMLResponse.
        if(response != null) {
            parser.parse(response,new TypeToken<PMGeneratePCCXMLResponse>(){}.getType());
            return (PMGeneratePCCXMLResponse) parser.getResult();
        }
        return null;
    }

    @Override
    public void fillRequestBody(Map<String, Object> parameters) {
        // Keys here use snake_case, unlike the camelCase keys the generic and deep link tasks
        // send.
        parameters.put("dealer_code",request.getDealerCode());
        parameters.put("dcn",request.getDealerCustomerNumber());
        parameters.put("model",request.getAssetModel());
        parameters.put("serial_number",request.getAssetSerialNumber());
        parameters.put("parts_list",getPMPartsList());
    }

    /**
     * Gson writes part_number from the annotation and quantity from the field name, keeping the
     * snake_case style of the rest of the body.
     */
    public class PartsRequestObject {
        @SerializedName("part_number")
        String partNumber;
        int quantity;
    }

    private List<PartsRequestObject> getPMPartsList(){
        List<PartsRequestObject> pmPartsList = new ArrayList<>();
        PartsRequestObject partsRequestObject;
        // getAssetPartsList() is called on each pass, so it must return a non-null list.
        for(int i=0;i<request.getAssetPartsList().size();i++) {
            partsRequestObject = new PartsRequestObject();
            PCCPartsModel source = request.getAssetPartsList().get(i);
            // Blank or null part numbers are skipped, so the result can be shorter than the input,
            // or empty.
            if (source.partNumber != null && !source.partNumber.isEmpty()) {
                partsRequestObject.partNumber = source.partNumber;
                // For example a quantity of 4 stays 4, while -1 becomes 0.
                partsRequestObject.quantity = (source.quantity != -1)?
                        source.quantity : 0;
                pmPartsList.add(partsRequestObject);
            }
        }
        return pmPartsList;
    }



}

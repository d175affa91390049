/*
 * Fetches SOS data with a GET to the base URL's sos path, always adding the device's short
 * language name and, when a serial number is given, a serial_number query parameter. The serial
 * number also picks the reply shape: without one the reply is parsed as an SOSAlertResponseModel,
 * and with one only the data list inside an SOSDataResponseModel is returned. Callers receive
 * Object and must cast according to how they built the task.
 */
package com.cat.corelink.http.task.catapi.sos;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.sos.SOSAlertResponseModel;
import com.cat.corelink.model.cat.sos.SOSDataResponseModel;
import com.google.gson.Gson;

import java.util.Map;

import o.CoreLinkView;
import o.TextTranslationManager;

public class SOSTask extends CatApiTask<Object> {
    private String serialNumber;
    public SOSTask(CoreLinkView apiContext,
                                      String serialNumber,
                                      IApiTask.Callback<Object> callback) {
        super(apiContext);
        setCallback(callback);
        setHttpType(GET);
        this.serialNumber = serialNumber;
        canCompleteRequest = true;
        // The body flag is set, but fillRequestBody adds nothing, so this GET sends no body
        // parameters.
        canFillRequestBody = true;
        setPriority(Request.Priority.IMMEDIATE);



    }
    @Override
    public Object parseJson(String response) {
        if(serialNumber == null) {
            SOSAlertResponseModel sosAlertResponseModel = new Gson().fromJson(response, SOSAlertResponseModel.class);
            return  sosAlertResponseModel;
        } else {
            SOSDataResponseModel sosDataList =
                    new Gson().fromJson(response, SOSDataResponseModel.class);
            // Gson returns null for a null response, and that case yields null here instead of
            // throwing.
            return (sosDataList != null) ? sosDataList.getSosDataList() : null;
        }

    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("sos");
        return builder.toString();
    }

    @Override
    public Uri.Builder fillHttpRequest(Uri.Builder builder) {
        builder.appendQueryParameter("language",
                TextTranslationManager.getInstance().getDeviceLanguageCode().getShortName());
        // Leaving serial_number out when null matches the alert branch of parseJson.
        if(serialNumber!=null) {
            builder.appendQueryParameter("serial_number", serialNumber);
        }
        return builder;
    }

    @Override
    public void fillRequestBody(Map<String, Object> parameters) {
    }
}

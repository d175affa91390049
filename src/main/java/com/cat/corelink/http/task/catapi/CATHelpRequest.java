/*
 * Posts a support request to the "cat_connect_support" path under the base URL. fillRequestBody
 * copies the seven fields of the given CatHelpRequest into the body. parseJson yields true for any
 * body the server returns.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatHelpRequest;

import java.util.Map;

import o.CoreLinkView;

public class CATHelpRequest extends CatApiTask<Boolean> {
    CatHelpRequest helpRequest;

    public CATHelpRequest(CoreLinkView application, CatHelpRequest help, IApiTask.Callback<Boolean> callback) {
        super(application);
        setCallback(callback);
        setHttpType(Request.Method.POST);
        canFillRequestBody = true;
        helpRequest = help;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("cat_connect_support");
        return builder.toString();
    }

    @Override
    public Boolean parseJson(String result) {
        // Any response body, even an empty one, maps to true; failed requests reach the callback
        // through the base class's error listener instead.
        return true;
    }

    @Override
    public void fillRequestBody(Map<String, Object> data) {
        data.put("name", helpRequest.name);
        data.put("email", helpRequest.email);
        data.put("phone", helpRequest.phone);
        data.put("source", helpRequest.source);
        data.put("priority", helpRequest.priority);
        data.put("description", helpRequest.description);
        data.put("type_id", helpRequest.type_id);
    }
}

/*
 * Asks a check_status endpoint about a login ID and returns either a waiting status or a
 * credentials object, which is why the result type is Object. The ID goes into the URL query
 * through fillHttpRequest and into the body map through fillRequestBody. parseJson picks the model
 * class by substring tests on the raw reply text. Callers must test the instance type, and a null
 * result means that neither pattern matched.
 */
package com.cat.corelink.http.task.catapi.login;

import android.net.Uri;

import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatGenericResponse;
import com.cat.corelink.model.login.CatCredentials;
import com.google.gson.Gson;

import java.util.Map;

import o.CoreLinkView;

public class CheckStatusForVIPAccessTask extends CatApiTask<Object> {

    private String loginID;

    public CheckStatusForVIPAccessTask(final CoreLinkView application,
                                       final String loginID,
                                       final IApiTask.Callback<Object> callback) {
        super(application);
        setCallback(callback);
        this.loginID = loginID;
        this.setHttpType(GET);
        this.canCompleteRequest = true;
        this.canFillRequestBody = true;
    }

    @Override
    public Uri.Builder fillHttpRequest(final Uri.Builder builder) {
        builder.appendQueryParameter("login_id", loginID);
        return builder;
    }

    @Override
    public Object parseJson(final String unparsedBody) {
        // Example: a body containing "Waiting" gives CatGenericResponse, and one with both
        // access_token and refresh_token gives CatCredentials; "Waiting" is tested first, so a
        // body with all three goes to CatGenericResponse.
        if (unparsedBody != null && unparsedBody.contains("Waiting")) {
            return new Gson().fromJson(unparsedBody, CatGenericResponse.class);
        } else if (unparsedBody != null && unparsedBody.contains("access_token") && unparsedBody.contains("refresh_token")) {
            return new Gson().fromJson(unparsedBody, CatCredentials.class);
        } else {
            return null;
        }
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("check_status");
        // Turns each uppercase %2C in the built string back into a literal comma; a lowercase %2c
        // is left as it is.
        return builder.toString().replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(Map<String, Object> fillRequestBody) {
        // The same login_id is also sent as a query parameter in fillHttpRequest.
        fillRequestBody.put("login_id", loginID);
    }
}

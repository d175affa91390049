/*
 * Posts a username and password to the relative login endpoint and parses the reply straight into
 * LoginResponse with Gson. The credentials are held from construction until fillRequestBody writes
 * them under the cwsid and pass keys. The headers add a User-Agent value from getUserAgent.
 */
package com.cat.corelink.http.task.catapi.login;

import com.android.volley.AuthFailureError;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.login.LoginResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;

public class CatNativeLoginTask extends CatApiTask<LoginResponse> {

    private String password;
    private String username;

    public CatNativeLoginTask(final CoreLinkView application,
                              final String username,
                              final String password,
                              final IApiTask.Callback<LoginResponse> callback) {
        super(application);
        this.username = username;
        this.password = password;
        setCallback(callback);
        setHttpType(POST);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUserAgent());
        return headers;
    }

    @Override
    public LoginResponse parseJson(String unparsedBody) {
        // Gson returns null for a null or empty body and throws JsonSyntaxException on malformed
        // JSON, and neither case is caught here.
        return new Gson().fromJson(unparsedBody, LoginResponse.class);
    }

    @Override
    public void fillRequestBody(Map<String, Object> fillRequestBody) {
        fillRequestBody.put("cwsid", username);
        fillRequestBody.put("pass", password);
    }

    @Override
    public String getEndpoint() {
        // This returns a bare relative path, unlike B2CLoginTask, which builds its path onto the
        // base URL.
        return "login";
    }
}

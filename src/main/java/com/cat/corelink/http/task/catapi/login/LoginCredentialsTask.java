/*
 * Exchanges an SSO cookie for CatCredentials by posting it to the relative sso_cookie_fetch
 * endpoint. The cookie given at construction is written under sso_cookie in fillRequestBody. The
 * headers add User-Agent, and Gson reads the reply directly into CatCredentials. Like
 * B2CLoginTask, it makes a single 30-second attempt.
 */
package com.cat.corelink.http.task.catapi.login;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.login.CatCredentials;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;

public class LoginCredentialsTask extends CatApiTask<CatCredentials> {

    private String ssoCookie;

    public LoginCredentialsTask(final CoreLinkView application,
                                final String ssoCookie,
                                final IApiTask.Callback<CatCredentials> callback) {
        super(application);
        this.ssoCookie = ssoCookie;
        setCallback(callback);
        setHttpType(POST);
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // The 30-second timeout with zero retries means one attempt only, so the backoff
        // multiplier is never used.
        mRetryPolicy = new DefaultRetryPolicy(30000, 0, 2.0F);
        return mRetryPolicy;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUserAgent());
        return headers;
    }

    @Override
    public CatCredentials parseJson(String unparsedBody) {
        // A null or empty body yields null, and malformed JSON throws JsonSyntaxException out of
        // this method.
        return new Gson().fromJson(unparsedBody, CatCredentials.class);
    }

    @Override
    public void fillRequestBody(Map<String, Object> fillRequestBody) {
        fillRequestBody.put("sso_cookie", ssoCookie);
    }

    @Override
    public String getEndpoint() {
        return "sso_cookie_fetch";
    }
}

/*
 * Posts a login ID together with the current and new passwords to update_password under the guest
 * URL, rather than the base URL used by the B2C and status tasks. The constructor stores the three
 * strings, and fillRequestBody writes them under snake-case keys. parseJson reads the reply as
 * ForgotPasswordResponse and returns it through a covariant override of the CatNeedHelpResponse
 * result type.
 */
package com.cat.corelink.http.task.catapi.login;

import android.net.Uri;

import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.CatNeedHelpResponse;
import com.cat.corelink.model.cat.needhelp.ForgotPasswordResponse;
import com.google.gson.Gson;

import java.util.Map;

import o.CoreLinkView;

public class UpdatePasswordTask extends CatApiTask<CatNeedHelpResponse> {


    private String loginID;
    private String newPassword;
    private String currentPassword;

    public UpdatePasswordTask(final CoreLinkView application,
                              final String loginID,
                              final String currentPassword,
                              final String newPassword,
                              final IApiTask.Callback<CatNeedHelpResponse> callback) {
        super(application);
        setCallback(callback);
        this.setHttpType(POST);
        this.loginID = loginID;
        this.newPassword = newPassword;
        this.currentPassword = currentPassword;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        // The cast throws ClassCastException unless the constants object is a CatAppApiConstants.
        builder.encodedPath(((CatAppApiConstants)getApiConstants()).getGuestUrl());
        builder.appendEncodedPath("update_password");
        return builder.toString();
    }

    /**
     * The narrower return type compiles only because ForgotPasswordResponse is a subtype of
     * CatNeedHelpResponse, and callbacks still receive it typed as CatNeedHelpResponse.
     */
    @Override
    public ForgotPasswordResponse parseJson(String unparsedBody) {
        return new Gson().fromJson(unparsedBody, ForgotPasswordResponse.class);
    }

    @Override
    public void fillRequestBody(Map<String, Object> fillRequestBody) {
        // The constructor takes currentPassword before newPassword, so callers must pass the
        // arguments in that order even though the keys here name new_password first.
        fillRequestBody.put("login_id", loginID);
        fillRequestBody.put("new_password", newPassword);
        fillRequestBody.put("current_password", currentPassword);
    }
}

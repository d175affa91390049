/*
 * Posts a login id and a new password to the guest change_password endpoint at immediate priority.
 * parseJson narrows its return type to ForgotPasswordResponse. That compiles only because
 * ForgotPasswordResponse is a subtype of the task's CatNeedHelpResponse result type. Callers
 * therefore receive a CatNeedHelpResponse reference whose runtime class is ForgotPasswordResponse.
 */
package com.cat.corelink.http.task.catapi.needhelp;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.CatNeedHelpResponse;
import com.cat.corelink.model.cat.needhelp.ForgotPasswordResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;

public class SetNewPasswordTask extends CatApiTask<CatNeedHelpResponse> {

	private String loginID;
	private String password;

	public SetNewPasswordTask(CoreLinkView context, String loginID, String password, IApiTask.Callback<CatNeedHelpResponse> callback) {
		super(context);
		setCallback(callback);
		canFillRequestBody = true;
		setHttpType(POST);
		this.loginID = loginID;
		this.password = password;
		// Priority is set after the fields, but it does not depend on them; it only raises this
		// request to immediate.
		this.setPriority(Request.Priority.IMMEDIATE);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		final Map<String, String> params = new HashMap<>();
		params.put("User-Agent", getUserAgent());
		return params;
	}

	@Override
	public String getEndpoint() {
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath(((CatAppApiConstants) getApiConstants()).getGuestUrl());
		builder.appendEncodedPath("change_password");

		return builder.toString();
	}

	@Override
	public ForgotPasswordResponse parseJson(String strJson) {
		Gson gson = new Gson();
		return gson.fromJson(strJson, ForgotPasswordResponse.class);
	}

	@Override
	public void fillRequestBody(Map<String, Object> params) {
		// The same password string fills both new_password and confirm_password, so the two fields
		// always match in the body.
		params.put("login_id", loginID);
		params.put("new_password", password);
		params.put("confirm_password", password);
	}
}

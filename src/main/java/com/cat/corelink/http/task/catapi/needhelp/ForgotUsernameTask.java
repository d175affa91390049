/*
 * Sends a POST to the guest forgot_username endpoint with an email address in the body. The
 * Gson-parsed CatNeedHelpResponse is handed to the callback. The constructor turns on the
 * request-body flag and stores the email, which fillRequestBody later reads.
 */
package com.cat.corelink.http.task.catapi.needhelp;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.CatNeedHelpResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;

public class ForgotUsernameTask extends CatApiTask<CatNeedHelpResponse> {

	String email ;

	public ForgotUsernameTask(CoreLinkView context, String email, IApiTask.Callback<CatNeedHelpResponse> callback) {
		super(context);
		setCallback(callback);
		canFillRequestBody = true;
		setHttpType(POST);
		this.email = email ;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		final Map<String, String> params = new HashMap<>();
		params.put("User-Agent", getUserAgent());
		return params;
	}

	@Override
	public String getEndpoint() {
		// Appends forgot_username as an encoded segment after the guest base path, giving for
		// example /guest/forgot_username.
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath(((CatAppApiConstants) getApiConstants()).getGuestUrl());
		builder.appendEncodedPath("forgot_username");

		return builder.toString();
	}

	@Override
	public CatNeedHelpResponse parseJson(String strJson) {
		Gson gson = new Gson();
		return gson.fromJson(strJson, CatNeedHelpResponse.class);
	}

	@Override
	public void fillRequestBody(Map<String, Object> params) {
		// The email is sent under the email key unchanged; a null email is stored as a null value.
		params.put("email", email);
	}
}

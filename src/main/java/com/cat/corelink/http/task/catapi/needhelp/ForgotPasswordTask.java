/*
 * Sends a POST to the guest forgot_password endpoint with the given username in the body. The
 * response is deserialized with Gson into a ForgotPasswordResponse and passed to the callback. The
 * constructor turns on the request-body flag, and fillRequestBody supplies the single body field.
 */
package com.cat.corelink.http.task.catapi.needhelp;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.ForgotPasswordResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;

public class ForgotPasswordTask extends CatApiTask<ForgotPasswordResponse> {

	String username;

	public ForgotPasswordTask(CoreLinkView context, String username, IApiTask.Callback<ForgotPasswordResponse> callback) {
		super(context);
		setCallback(callback);
		canFillRequestBody = true;
		setHttpType(POST);
		this.username = username;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		final Map<String, String> params = new HashMap<>();
		params.put("User-Agent", getUserAgent());
		return params;
	}

	@Override
	public String getEndpoint() {
		// Appends forgot_password as one encoded segment after the guest base path; for example, a
		// base path of /guest yields /guest/forgot_password.
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath(((CatAppApiConstants) getApiConstants()).getGuestUrl());
		builder.appendEncodedPath("forgot_password");

		return builder.toString();
	}

	@Override
	public ForgotPasswordResponse parseJson(String strJson) {
		Gson gson = new Gson();
		return gson.fromJson(strJson, ForgotPasswordResponse.class);
	}

	@Override
	public void fillRequestBody(Map<String, Object> params) {
		// The username goes under the cwsid key and is put in as given, so a null username is
		// stored as a null value.
		params.put("cwsid", username);
	}
}

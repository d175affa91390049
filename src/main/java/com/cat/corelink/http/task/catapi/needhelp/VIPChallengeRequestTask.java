/*
 * Asks the guest vip_challenge endpoint to start a verification challenge of a given type for a
 * login id, via POST. The Gson-parsed VIPChallengeResponse is passed to the callback. The same
 * endpoint is also posted to by VIPChallengeValidateTask, which differs by adding an answer or
 * code field. Here the body holds only login_id and challenge_type.
 */
package com.cat.corelink.http.task.catapi.needhelp;

import android.net.Uri;

import androidx.annotation.StringDef;

import com.android.volley.AuthFailureError;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.VIPChallengeResponse;
import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;

public class VIPChallengeRequestTask extends CatApiTask<VIPChallengeResponse> {


	/**
	 * Accepted challenge_type values, sent in the body exactly as written.
	 */
	public static final String PUSH = "push";
	public static final String PRIVATE = "private";
	public static final String COMPANY = "company";
	public static final String SMS = "sms";
	public static final String GET_QUESTION = "get_question";
	public static final String OPT_CODE = "opt_code";

	/**
	 * The annotation has source retention only, so it lets tools check String arguments against
	 * the six constants and has no effect at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@StringDef ({PUSH, PRIVATE, COMPANY, SMS, GET_QUESTION, OPT_CODE})
	public @interface ChallengeType{}

	String loginID ;
	String challengeType ;

	public VIPChallengeRequestTask(CoreLinkView context, String loginID, String challengeType, IApiTask.Callback<VIPChallengeResponse> callback) {
		super(context);
		setCallback(callback);
		canFillRequestBody = true;
		setHttpType(POST);
		this.loginID = loginID;
		this.challengeType = challengeType;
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
		// Appends vip_challenge as one encoded segment after the guest base path.
		builder.appendEncodedPath("vip_challenge");

		return builder.toString();
	}

	@Override
	public VIPChallengeResponse parseJson(String strJson) {
		Gson gson = new Gson();
		return gson.fromJson(strJson, VIPChallengeResponse.class);
	}

	@Override
	public void fillRequestBody(Map<String, Object> params) {
		params.put("login_id", loginID);
		// challengeType is passed through without checking, so any string, including null, is
		// sent.
		params.put("challenge_type", challengeType);
	}
}

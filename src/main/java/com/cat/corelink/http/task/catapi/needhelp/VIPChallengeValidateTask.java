/*
 * Validates a VIP challenge by posting the login id, the validation type and either an answer or a
 * code to the guest vip_challenge endpoint. The result type is Object, so parseJson chooses the
 * model from the validation type and the body text. It returns credentials for a token-bearing
 * opt_code reply, a challenge response for an answered question, and otherwise the generic
 * need-help response. Callers must check the runtime type of the callback's value.
 */
package com.cat.corelink.http.task.catapi.needhelp;

import android.net.Uri;

import androidx.annotation.StringDef;

import com.android.volley.AuthFailureError;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.CatNeedHelpResponse;
import com.cat.corelink.model.cat.needhelp.VIPChallengeResponse;
import com.cat.corelink.model.login.CatCredentials;
import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;

public class VIPChallengeValidateTask extends CatApiTask<Object> {

	public static final String PROCESS_CODE = "process_code";
	public static final String ANSWER_QUESTION = "answer_question";
	public static final String OPT_CODE = "opt_code";

	@Retention(RetentionPolicy.SOURCE)
	@StringDef ({PROCESS_CODE, ANSWER_QUESTION, OPT_CODE})
	public @interface ChallengeValidationType{}

	/**
	 * codeOrAnswer holds the answer for answer_question and the code for process_code and
	 * opt_code.
	 */
	private String challengeValidationType, codeOrAnswer, loginID ;

	public VIPChallengeValidateTask(CoreLinkView context, String loginID, @ChallengeValidationType String challengeValidationType, String codeOrAnswer, IApiTask.Callback<Object> callback) {
		super(context);
		setCallback(callback);
		canFillRequestBody = true;
		setHttpType(POST);
		this.loginID = loginID;
		this.challengeValidationType = challengeValidationType;
		this.codeOrAnswer = codeOrAnswer ;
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
		builder.appendEncodedPath("vip_challenge");
		return builder.toString();
	}

	@Override
	public Object parseJson(String strJson) {
		Gson gson = new Gson();
		// The opt_code branch yields credentials only when the raw body contains both the
		// access_token and refresh_token substrings. For example, an opt_code body that carries
		// only an error message falls to the last branch and becomes a CatNeedHelpResponse.
		if(strJson != null && OPT_CODE.equalsIgnoreCase(challengeValidationType) && strJson.contains("access_token") && strJson.contains("refresh_token")){
			return  gson.fromJson(strJson, CatCredentials.class);
		} else  if(strJson != null && ANSWER_QUESTION.equalsIgnoreCase(challengeValidationType) ){
			return  gson.fromJson(strJson, VIPChallengeResponse.class);
		} else {
			// This fallback covers process_code, opt_code replies without tokens, unknown types
			// and a null body, which Gson turns into null.
			return gson.fromJson(strJson, CatNeedHelpResponse.class);
		}
	}

	@Override
	public void fillRequestBody(Map<String, Object> params) {
		params.put("login_id", loginID);
		params.put("challenge_type", challengeValidationType);
		// Type matching ignores case. A type that matches none of the constants sends only
		// login_id and challenge_type, with no answer or code field.
		if(ANSWER_QUESTION.equalsIgnoreCase(challengeValidationType)){
			params.put("answer", codeOrAnswer);
		} else if(PROCESS_CODE.equalsIgnoreCase(challengeValidationType) || OPT_CODE.equalsIgnoreCase(challengeValidationType)){
			params.put("code", codeOrAnswer);
		}
	}

}

/*
 * Fetches the list of countries with a GET request at immediate priority and hands the parsed list
 * to the callback given at construction. The endpoint is the country URL from the API constants.
 * No query parameters, body fields or headers are added. The response's top-level object is
 * unwrapped so that the callback receives only its countries list.
 */
package com.cat.corelink.http.task.catapi.needhelp;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CountryModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatCountryTask extends CatApiTask<List<CountryModel>>{

	public CatCountryTask (CoreLinkView context, IApiTask.Callback<List<CountryModel>> callback) {
		super(context);
		setCallback(callback);
		setHttpType(GET);
		setPriority(Request.Priority.IMMEDIATE);
		canCompleteRequest = true;
	}

	@Override
	public Uri.Builder fillHttpRequest(Uri.Builder builder) {
		return builder;
	}

	@Override
	public void fillRequestBody(Map<String, Object> params) {
	}

	@Override
	public List<CountryModel> parseJson(String strJson) {
		// Parses into the wrapper type through the generic parser, then casts the parser's result
		// to that wrapper and returns its countries field.
		final GenericParser gp = new GsonParser();
		// Parse the raw response body using library.
		gp.parse(strJson, new TypeToken<CatCountryResponse>() {
		}.getType());

		return ((CatCountryResponse)gp.getResult()).countries;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A new empty map is built on each call, so unlike the guest-URL tasks this request sets
		// no User-Agent header.
		Map<String, String> headers = new HashMap<String, String>();
		return headers;
	}

	@Override
	public String getEndpoint() {
		final Uri.Builder uriBuilder = new Uri.Builder();
		uriBuilder.encodedPath(((CatAppApiConstants)getApiConstants()).getCountryUrl());
		return uriBuilder.toString();
	}

	/**
	 * Wrapper matching the response's top-level JSON object; only its countries field is read.
	 */
	public class CatCountryResponse {
		public List<CountryModel> countries;
	}
}

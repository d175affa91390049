package com.cat.corelink.http.task;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.ApiTaskRequest;
import com.cat.corelink.http.interfaces.IApiConstants;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.user.IUserManager;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.CoreLinkView;
import lib.BaseResource;
import o.LogLevel;
import o.LogDnaLogger;
import o.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.GsonBuilder;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Base Task for creating Requests and making http calls to REST API
 */
public abstract class AbstApiTask<T> implements IApiTask<T> {
    /**
     * Constants defining HTTP method
     */
    protected final String CONTENTTYPE_JSON = "application/json";
    /**
     * These values match Volley's Request.Method constants (GET 0, POST 1, PUT 2, PATCH 7), so
     * they can be passed straight to setHttpType.
     */
    protected final int GET = 0, POST = 1, PUT = 2, PATCH = 7;
    /**
     * Success or failure of the call
     */
    public boolean success;
    /**
     * String defining which endpoint
     */
    public String mTag;
    /**
     * Class of the return type of this task
     */
    private Class<T> mRetvalObject;
    /**
     * Error listener for the Request
     */
    private final Response.ErrorListener mErrorListener;
    /**
     * Success listener for the Request
     */
    protected final Response.Listener<T> mListener;
    /**
     * RetryPolicy determines the timeout, backoff, and number of retries of a given request.
     */
    protected RetryPolicy mRetryPolicy;
    /**
     * HttpType Get, Put, Patch or Post Request
     */
    private int httpType;
    /**
     * Priority for the Task.
     */
    private Request.Priority mPriority;
    /**
     * Boolean flag to determine whether it is multipart request
     */
    protected boolean canCreateMultiPartRequest;
    /**
     * Serialises the success and error listeners so the success flag and the callback call for one
     * response never interleave.
     */
    private final Object lock = new Object();
    private boolean serverError;
    private boolean shouldCache;
    /**
     * Boolean flag to determine whether fillHttpRequest completes the URL
     */
    protected boolean canCompleteRequest;

	/**
	 * getUrl runs at the end of this constructor, before subclass constructors finish, so
	 * canCompleteRequest is still false and subclass fields are unset; newHttpRequest recomputes
	 * the tag later.
	 */
	public AbstApiTask(CoreLinkView baseCoreLinkApplication) {
        // Create listeners
        mListener = new Response.Listener<T>() {
            
            @Override
            public void onResponse(T result) {
                synchronized (lock) {
                    success = true;

                    // With no callback the success response is dropped.
                    if(callback != null) {
                        // Because of erasure, a mismatch between T and what the callback really
                        // expects only surfaces here as a ClassCastException.
                        try {
                            callback.onSuccess(result);
                        } catch (ClassCastException e) {
                            // the callback expects the result wrapped in or taken out of a list
                            if (result instanceof BaseResource) {
                                callback.onSuccess((T) Collections.singletonList(result));
                            } else if (result instanceof List) {
                                // An empty list would throw IndexOutOfBoundsException here.
                                callback.onSuccess((T) ((List<?>) result).get(0));
                            } else {
                                callback.onSuccess(null);
                            }
                        }
                    }
                }
            }
        };
        
        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                synchronized (lock){
                    try {
                        if (error instanceof ServerError) {
                            LogDnaLogger.log("Internal Server Error: " + error.toString(), LogLevel.ERROR);
                        } else if (error instanceof TimeoutError) {
                            LogDnaLogger.log("Endpoint request timed out: " + error.toString(), LogLevel.ERROR);
                        } else {
                            LogDnaLogger.log("Exception: " + error.toString(), LogLevel.ERROR);
                        }
                    } catch (IllegalStateException e){
                        // logging failures are ignored
                    }
                    success = false;

                    callback.onFailure(error);
                }
            }
        };

        // Set default tag
        mTag = getUrl();
    }

    @Override
    public Class<T> getReturnType() {
        return mRetvalObject;
    }

    protected IApiConstants getApiConstants() {
        return getApplication().getApiConstants();
    }

    /**
     * Creates the HTTP request for this task.
     */
    @Override
    public ApiTaskRequest<T> newHttpRequest() {
        // Recomputed here because by now subclass state and canCompleteRequest are set, unlike in
        // the constructor.
        try {
            // Set tag, just in case the URL has changed since the task object was initialized
            mTag = getUrl();

            ApiTaskRequest<T> apr = new ApiTaskRequest<T>(this);
            apr.setTag(mTag);
            apr.setShouldCache(shouldCache);
            // only requests that are not multipart use this task's retry policy
            if(!canCreateMultiPartRequest) {
                apr.setRetryPolicy(getRetryPolicy());
            }

            return apr;
        } catch (AuthFailureError authFailureError) {
            authFailureError.getLocalizedMessage();
        }
        // Callers receive null when building the request fails with AuthFailureError.
        return null;
    }

    /**
     * Default RetryPolicy for this Task
     * @return  the retry policy for this Task
     */
    public RetryPolicy getRetryPolicy() {
        if (mRetryPolicy == null) {
            // Created once and cached. Volley grows the timeout by timeout × multiplier per retry:
            // 30 s, then 90 s, then 270 s, for three attempts in all.
            mRetryPolicy = new DefaultRetryPolicy(
                    /* int initialTimeoutMs */ 30000,
                    /* int maxNumRetries */ 2,
                    /* float backoffMultiplier */ 2f
            );
        }
        return mRetryPolicy;
    }

    @Override
    public Response.Listener<T> getListener() {
        return mListener;
    }

    @Override
    public Response.ErrorListener getErrorListener() {
        return mErrorListener;
    }

    /**
     * Get formatted URL from the function
     * @return The String location for the resource on the backend
     */
    @Override
    public String getUrl() {
        Uri.Builder uri = new Uri.Builder();

        String endPointUrl = getEndpoint();

        // Endpoints that already begin with "http" are full URLs and skip the base URL, as
        // GeocodingTask does.
        if(!endPointUrl.startsWith("http")) {
            // The encoded variants insert the base URL and endpoint as given, with no re-encoding;
            // appendEncodedPath adds the '/' between them.
            uri.encodedPath(getApiConstants().getBaseUrl());
            uri.appendEncodedPath(endPointUrl);
        } else {
            uri.encodedPath(endPointUrl);
        }

        // Any subclass that sets canCompleteRequest must override fillHttpRequest, because the
        // base version returns null.
        if(canCompleteRequest) {
            return fillHttpRequest(uri).toString();
        }

        return uri.toString();
    }

    public abstract String getEndpoint();

    protected Uri.Builder fillHttpRequest(Uri.Builder uri){
        return null;
    }

    protected IUserManager getUser() {
        CoreLinkView app = getApplication();
        return app == null ? null : app.getUserManager();
    }

    protected String getIdToken() {
        // Yields "" when no user is available.
        return getUser() == null ? "" : AppUtils.checkIfValid(getUser().getIdToken());
    }

    @Override
    public String fillRequestBody(){
        return null;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<>();

        String json;
        // Either the subclass supplies the JSON body itself, or the map form is serialised; both
        // paths end up as a flat string map.
        if(canFillRequestBody) {
            json = fillRequestBody();
        } else {
            HashMap<String, Object> postParams = new HashMap<>();
            fillRequestBody(postParams);
            GsonBuilder gson = new GsonBuilder();
            json = gson.create().toJson(postParams);
        }

        // Gson reads JSON numbers into a Map<String, Object> as Double, so a value of 5 becomes
        // the string "5.0".
        Map<String, Object> keyPairs = new Gson().fromJson(
                json, new TypeToken<HashMap<String, Object>>(){}.getType());
        for (String key : keyPairs.keySet()) {
            map.put(key, String.valueOf(keyPairs.get(key)));
        }

        return map;
    }

    @Override
    public abstract void fillRequestBody(Map<String, Object> postParams);

    @Override
    public String getParamsEncoding(){
        return null;
    }

    @Override
    public String getContentType() {
        // Multipart requests report form-data; every other request reports JSON.
        return canCreateMultiPartRequest ? ContentType.MULTIPART_FORM_DATA.getMimeType() : CONTENTTYPE_JSON;
    }

    public void setPriority(Request.Priority priority) {
        this.mPriority = priority;
    }

    /**
     * Get priority automatically or return a manually set priority
     * @return the priority for this request
     */
    @Override
    public Request.Priority getPriority() {
        if (mPriority != null)
            return mPriority;
        // Without an explicit priority, GET requests run at HIGH and all other methods at NORMAL.
        return this.httpType == Request.Method.GET ? Request.Priority.HIGH : Request.Priority.NORMAL;
    }

    /**
     * Classes that have the responsibility of communicating to the UI when requests come back
     */
    public Callback<T> callback;

    @Override
    public Callback<T> getCallback() {
        return callback;
    }

    @Override
    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public int getHttpType() {
        return httpType;
    }

    @Override
    public void setHttpType(int httpType) {
        this.httpType = httpType;
    }

    @Override
    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    @Override
    public void createMultiPartRequest(MultipartEntityBuilder builder) {
        // Extended as needed by each Task class
    }

    @Override
    public boolean canCreateMultiPartRequest() {
        return canCreateMultiPartRequest;
    }

    @Override
    public boolean canFillRequestBody(){
        return canFillRequestBody;
    }

    protected boolean canFillRequestBody;

    @Override
    public void setCanFillRequestBody(boolean canFillRequestBody){
        this.canFillRequestBody = canFillRequestBody;
    }

    public CoreLinkView getApplication(){
        return CoreLinkApplication.getCoreLinkApplication();
    }
}

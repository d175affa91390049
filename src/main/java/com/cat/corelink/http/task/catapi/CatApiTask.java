/*
 * Base for the app's API tasks: it supplies the retry policy, headers, a JSON request body and a
 * shared error listener on top of AbstApiTask. Subclasses fill a map in fillRequestBody(Map).
 * fillRequestBody() serializes that map to JSON, and getParams reads it back as string parameters.
 * On failure the listener logs the server's reply, then treats one specific error as success,
 * refreshes the token once and re-queues this task, or passes the error to the callback.
 */
package com.cat.corelink.http.task.catapi;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.AbstApiTask;
import com.cat.corelink.http.task.catapi.login.B2CLoginTask;
import com.cat.corelink.http.task.catapi.pm.CatPMSetAssetOccurrenceTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.login.CatCredentials;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;
import o.AppLogger;
import o.LogDnaLogger;
import com.google.gson.GsonBuilder;
import o.LogLevel;
import o.AppUtils;
import com.google.gson.reflect.TypeToken;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public abstract class CatApiTask<T> extends AbstApiTask<T> {

    private static final int MAX_RETRIES_REFRESH_TOKEN = 1;
    /**
     * Counts token refreshes triggered by this task instance; the 401 branch refreshes only while
     * it is zero, so a second 401 after a refresh goes to onFailure.
     */
    private int currentRefreshTokenRetryCount = 0;

    public CatApiTask(CoreLinkView application) {
        super(application);
        canFillRequestBody = true;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // IMMEDIATE requests get no retries and others get two. With a 30000 ms start and backoff
        // multiplier 2, Volley's timeout grows to 90000 ms and then 270000 ms across the retries.
        int maxRetries = getPriority() == Request.Priority.IMMEDIATE ? 0 : 2;
        mRetryPolicy = new DefaultRetryPolicy(30000, maxRetries, 2);
        return mRetryPolicy;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // The access token header is added only when checkIfValid accepts the token;
        // getAccessToken returns an empty string when there is no user manager.
        if (AppUtils.checkIfValid(getAccessToken()) != null) {
            headers.put("access_token", getAccessToken());
        }
        // Sends the Joda id of the device's default time zone on every request.
        DateTimeZone tz = DateTime.now().getZone();
        headers.put("timezone", tz.getID());
        headers.put("build-info", getUserAgent());
        String instanceId = getInstallationId();
        if (instanceId != null) {
            headers.put("user_pseudo_id", instanceId);
        }
        return headers;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    protected final String getUserAgent() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // If either build value is null the device part is "Unknown"; otherwise manufacturer M and
        // model X give "android; build 2.47.0; M X".
        if (model == null || manufacturer == null) {
            model = "Unknown";
        } else {
            model = manufacturer + " " + model;
        }
        return "android; build " + "2.47.0" + "; " + model;
    }

    @Override
    public T parseJson(String json) {
        // This TypeToken is built inside the generic class, so it carries the type variable T
        // rather than a concrete class; subclasses here that need a concrete model override
        // parseJson with their own type.
        GenericParser<T> parser = CoreLinkApplication.getGsonParser();
        parser.parse(json, new TypeToken<T>() {
        }.getType());
        return parser.getResult();
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Response.ErrorListener getErrorListener() {
        return mErrorListener;
    }

    /**
     * One listener per task instance; because it shares currentRefreshTokenRetryCount and the
     * callback with the task, a re-queued request still sees its earlier refresh.
     */
    private Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onErrorResponse(VolleyError error) {
            /* Read the response body and log the failed request */
            String responseString = "";
            // Logging happens only when a network response exists. Without one, responseString
            // stays empty, so the success-text check below cannot match.
            if (error.networkResponse != null) {
                responseString = new String(error.networkResponse.data);

                String endpoint = mTag;

                // The log payload starts with url and the request params, then merges the error
                // body's top-level keys, which overwrite any same-named keys.
                Map<String, Object> data = new HashMap<>();
                data.put("url", mTag);
                try {
                    if (getParams() != null) {
                        data.put("request", getParams());
                    }
                } catch (AuthFailureError ignore) {
                }
                // A body that is not JSON is ignored, so the log still carries url and request.
                try {

                    com.cat.corelink.http.parsing.GenericParser<Map<String, Object>> parser = new GsonParser<>();
                    parser.parse(responseString, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    if (parser.getResult() != null) {
                        data.putAll(parser.getResult());
                    }
                } catch (JsonSyntaxException ignore) {
                }


                if (error instanceof ServerError) {
                    LogDnaLogger.log("Internal Server Error: " + mTag, LogLevel.ERROR, data);
                } else if (error instanceof TimeoutError) {
                    LogDnaLogger.log("Endpoint request timed out: " + mTag, LogLevel.ERROR, data);
                } else {
                    LogDnaLogger.log("Exception: " + mTag, LogLevel.ERROR, data);
                }

            }

            /* Set error flags */
            success = false;

            boolean treatAsSuccess = false;
            // Only for CatPMSetAssetOccurrenceTask, a server error whose body contains the exact
            // text "success": true, with one space after the colon, is reported as success with a
            // null result.
            if (error instanceof ServerError) {
                if (CatApiTask.this instanceof CatPMSetAssetOccurrenceTask) {
                    treatAsSuccess = responseString.contains("\"success\": true");
                }
                if (treatAsSuccess) {
                    callback.onSuccess(null);
                    return;
                }
            } else if (error instanceof AuthFailureError) {
                /* Refresh the token once on HTTP 401, except for the login call */
                if((CatApiTask.this instanceof UpdateCatUserLanguageTask)) {
                    callback.onFailure(error);
                    return;
                }
                // The refresh runs only when the task is not the login task, this task has not
                // refreshed yet, the response is a real HTTP 401 and no logout is underway.
                if((!(CatApiTask.this instanceof B2CLoginTask) && currentRefreshTokenRetryCount <= 0
                        && error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
                        && !CoreLinkApplication.getCoreLinkApplication().isLogoutInProgress())) {
                    AppLogger.log("CATApiTask", "--- :Token refresh required--");
                    currentRefreshTokenRetryCount++;
                    // Returns without notifying the callback; refreshToken later re-queues the
                    // task or reports the failure.
                    refreshToken(error);
                    return;
                }
            }

            AppLogger.log("CATApiTask", "currentRefreshTokenRetryCount = " + currentRefreshTokenRetryCount);

            if (error != null) {
                if (AppUtils.checkIfValid(error.getLocalizedMessage()) != null) {
                    String errorMessage = error.getLocalizedMessage();
                }
            }

            callback.onFailure(error);

        }
    };

    /**
     * Asks the API facade for new credentials. On success, CatFetchKeyTask first copies the fresh
     * token into its mToken field, then this same instance is re-queued so its headers are
     * rebuilt. On failure the original Volley error, not the refresh error, goes to the callback.
     */
    private void refreshToken(final VolleyError error) {
        getApplication().getApiFacade().refresh(new IApiTask.Callback<CatCredentials>() {
            @Override
            public void onSuccess(CatCredentials containerWithDataReturnCodeResult) {
                if (CatApiTask.this instanceof CatFetchKeyTask) {
                    CatFetchKeyTask castSelf = (CatFetchKeyTask) CatApiTask.this;
                    castSelf.mToken = CatApiTask.this.getApplication().getUserManager().getAccessToken();
                }
                getApplication().getApiFacade().getBuilderForRequest(CatApiTask.this).queueRequest();
            }

            @Override
            public void onFailure(Object containerWithDataReturnCodeResult) {
                success = false;
                callback.onFailure(error);
            }
        });
    }

    private String getAccessToken() {
        return getApplication().getUserManager() != null ? getApplication().getUserManager().getAccessToken() : "";
    }

    protected String getInstallationId() {
        return CoreLinkApplication.getCoreLinkApplication().getUserPreferences().getFirebaseInstallationId();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Reads the JSON body back into a map and converts each value with String.valueOf. Gson
        // reads numbers as Double, so an int 5 becomes "5.0", and nested objects become map text.
        HashMap<String, String> map = new HashMap<>();
        String fillRequestBody = fillRequestBody();
        Map<String, Object> readedMap = (Map<String, Object>) new Gson().fromJson(fillRequestBody, new TypeToken<HashMap<String,
                Object>>() {}.getType());
        for (String s : readedMap.keySet()) {
            map.put(s, String.valueOf(readedMap.get(s)));
        }
        return map;
    }

    @Override
    public String fillRequestBody() {
        // Gson's default serializer drops map entries whose value is null, so such keys never
        // appear in the body or in getParams.
        HashMap<String, Object> data = new HashMap<>();
        fillRequestBody(data);
        return new GsonBuilder().create().toJson(data);
    }

    public String getSubscriptionsKey() { return null; }
}

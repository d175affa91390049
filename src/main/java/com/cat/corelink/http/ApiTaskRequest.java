/*
 * Adapts an IApiTask to a Volley request. The constructor hands the task's method, URL, return
 * type, headers and listeners to GsonRequest, and the overrides ask the task again for URL,
 * headers, params, priority and body each time Volley needs them, so later changes to the task are
 * seen. The response text is parsed by the task.
 */
package com.cat.corelink.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.google.firebase.perf.metrics.HttpMetric;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntityBuilder;

public class ApiTaskRequest<T> extends GsonRequest<T> {

    private final IApiTask<T> mTask;
    private HttpMetric httpMetric;
    private MultipartEntityBuilder mEntity;

    public ApiTaskRequest(final IApiTask<T> task) throws AuthFailureError {
        super(task.getHttpType(), task.getUrl(), task.getReturnType(),
              task.getHeaders(), task.getListener(), task.getErrorListener());

        mTask = task;

        // Multipart uploads get their entity assembled once here, plus a 60000 ms timeout with one
        // retry and a backoff multiplier of 2.
        if (task.canCreateMultiPartRequest()) {
            buildMultipartEntity();
            setRetryPolicy(new DefaultRetryPolicy(60000, 1,
                                                  2.0F));
        }
    }

    @Override
    public String getParamsEncoding() {
        return mTask.getParamsEncoding() == null ?
                super.getParamsEncoding() :
                mTask.getParamsEncoding();
    }

    @Override
    public String getBodyContentType() {
        // Example: with no task encoding, Volley's default gives text like <content type>;
        // charset=UTF-8.
        return String.format("%s; charset=%s",
                             mTask.getContentType(),
                             getParamsEncoding());
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A fillable body wins over multipart. If the encoding name is unsupported, it falls back
        // to Volley's form-encoded params.
        if (mTask.canFillRequestBody()) {
            try {
                return mTask.fillRequestBody().getBytes(getParamsEncoding());
            } catch (UnsupportedEncodingException e) {
                return super.getBody();
            }
        } else if (mTask.canCreateMultiPartRequest()) {
            byte[] body = null;

            final ByteArrayOutputStream out = new ByteArrayOutputStream();

            try {
                // The entity is rebuilt from the stored builder on each call. If writing fails,
                // the error is logged and null is returned as the body.
                mEntity.build().writeTo(out);
                body = out.toByteArray();
            } catch (IOException e) {
                VolleyLog.e("IOException writing to ByteArrayOutputStream");
            }

            return body;
        } else {
            return super.getBody();
        }
    }

    private void buildMultipartEntity() {
        mEntity = MultipartEntityBuilder.create();
        mTask.createMultiPartRequest(mEntity);
    }

    @Override
    public Request.Priority getPriority() {
        return mTask.getPriority();
    }

    public IApiTask<T> getRequest() {
        return mTask;
    }

    @Override
    public String getUrl() {
        return mTask.getUrl();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mTask.getHeaders();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return mTask.getParams();
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        getTag();
        try {
            // The charset comes from the Content-Type header, with Volley's ISO-8859-1 default
            // when none is named; the cache headers feed Volley's cache.
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(
                    mTask.parseJson(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Only these two failures become a ParseError; any other exception from parseJson
            // passes to the caller.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}

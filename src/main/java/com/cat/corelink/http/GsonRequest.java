/*
 * Adapts a Volley request to typed results. On its network thread Volley calls
 * parseNetworkResponse to turn the raw body into a T through Gson, then deliverResponse passes
 * that object to the listener given in the constructor. A parse failure becomes a ParseError for
 * the error listener instead.
 */
package com.cat.corelink.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request whose response body is read with Gson into the given class and handed to the
 * listener.
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map keeps Volley's own default headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header, and Volley falls back to
            // ISO-8859-1 when none is named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // parseCacheHeaders turns the response's cache headers into the entry Volley uses to
            // decide how long it may reuse this response.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}

package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Volley's HTTP stack for tests: the JDK's HttpURLConnection refuses the PATCH method that
 * Android's accepts, so a PATCH request goes out as a POST that names PATCH in the
 * X-HTTP-Method-Override header (the backend stand-in reads it); every other request is sent as
 * Volley sends it. It lives in Volley's package to take over the step that sets the method.
 */
public class PatchOverPostStack extends HurlStack {

    @Override
    void setConnectionParametersForRequest(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        if (request.getMethod() != Request.Method.PATCH) {
            super.setConnectionParametersForRequest(connection, request);
            return;
        }
        connection.setRequestMethod("POST");
        connection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
        byte[] body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
    }
}

/*
 * Performs one HTTP exchange on an AsyncTask worker thread and reports the outcome to a
 * ResponseListener. doInBackground picks sendRequest when mfaMode is set and sendQueryRequest
 * otherwise. Both open the connection through Firebase Performance instrumentation, set headers
 * with applyHeaders, send POST/PUT bodies wrapped under a "data" key and read the reply as text.
 * On failure they record the outcome in the shared fields error and responseJson and return null,
 * which handleResponse turns into callback.onError. A non-null body is parsed as JSON, or as
 * Base64-encoded JSON, and passed to callback.onResponse.
 */
package abbi.io.abbisdk;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import abbi.io.abbisdk.Logger2.LogFeature;
import org.json.JSONObject;

import static abbi.io.abbisdk.Logger2.debugFeature;
import static abbi.io.abbisdk.Logger2.error;
import static abbi.io.abbisdk.Logger2.errorFeature;
import static abbi.io.abbisdk.Logger2.logException;

/**
 * Each instance carries one request's inputs and, after the run, its outcome. The fields are
 * written by the send methods and read by handleResponse on the same worker thread, so listener
 * callbacks also run off the main thread.
 */
public class HttpRequestTask extends AsyncTask<Void, Void, Void> {

    /**
     * Can be replaced by the overrideUrl during a run, so afterwards it may point at the override
     * rather than the requested address.
     */
    public URL url;
    public String overrideUrl;
    /**
     * Set only when overrideUrl is non-null and sent as the WM-Origin-Url header; for a query GET
     * it holds the full URL including the query string.
     */
    public String originalUrl;
    /**
     * For POST/PUT it is sent as {"data": requestBody}; for a GET in query mode its keys become
     * query parameters.
     */
    public Object requestBody;
    public HttpMethod method;
    public ResponseListener callback;
    /**
     * Starts empty and is replaced by the connection's header fields only on a 200/201 in
     * sendRequest; sendQueryRequest never assigns it, so its callers receive the empty map.
     */
    public Map<String, List<String>> responseHeaders = new HashMap<>();
    public JSONObject responseJson = null;
    /**
     * Its message is the HTTP status code, e.g. "404", or "thread interrupted"; other exceptions
     * leave it null.
     */
    public Error error = null;
    public boolean mfaMode;
    public String authToken;

    /**
     * Static and overwritten by every applyHeaders call, so all instances share the latest value.
     */
    public static String apiKey;

    public enum HttpMethod {
        GET("GET"),
        POST("POST"),
        PUT("PUT");

        public final String value;

        HttpMethod(String s) {
            value = s;
        }

        public final String getValue(){
            return value;
        }
    }

    /**
     * Only stores the arguments; nothing connects until the task runs, and originalUrl starts
     * null.
     */
    public HttpRequestTask(URL url, String overrideUrl, Object requestBody, HttpMethod method, boolean isMfa,String authToken, ResponseListener callback) {
        this.requestBody = requestBody;
        this.method = method;
        this.callback = callback;
        this.mfaMode = isMfa;
        this.url = url;
        this.overrideUrl = overrideUrl;
        this.authToken = authToken;
    }

    /**
     * The MFA-mode transfer: it returns the body on 200 or 201; otherwise it returns null with
     * error set. Unlike sendQueryRequest it sends no auth or gzip headers.
     */
    public final String sendRequest() {
        HttpURLConnection conn = null;
        BufferedReader rd = null;
        OutputStreamWriter wr = null;
        InputStream is = null;
        String result = null;
        try {
            if(overrideUrl != null) {
                originalUrl = url.toString();
                // The requested address is saved before url is overwritten so that applyHeaders,
                // called next, can send it as the origin header.
                url = new URL(overrideUrl);
            }
            if(method == HttpMethod.GET)
            {
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url.toString()).openConnection());
            }
            else {
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                // Output must be enabled before connecting, or getOutputStream below would fail
                // for POST/PUT.
                conn.setDoOutput(true);
            }
            applyHeaders(conn);
            // Redirects are not followed, so a 3xx reply reaches the status check and is treated
            // as a failure.
            conn.setInstanceFollowRedirects(false);
            conn.setDoInput(true);
            conn.connect();
            if (method == HttpMethod.POST || method == HttpMethod.PUT) {
                wr = new OutputStreamWriter(conn.getOutputStream(), Charset.defaultCharset());

                final JSONObject jsonObjectHolder = new JSONObject();
                // Example: a requestBody of {"a":1} is sent as {"data":{"a":1}}.
                jsonObjectHolder.put("data", requestBody);
                String data = jsonObjectHolder.toString();
                wr.write(data);
                wr.flush();
                wr.close();
                // When the body holds a non-empty password, only the method and URL are logged.
                if (requestBody instanceof JSONObject && !TextUtils.isEmpty(((JSONObject) requestBody).optString("password"))) {
                    debugFeature(LogFeature.NETWORK, "HTTP " + method.getValue() + " URL: " + url);
                } else {
                    debugFeature(LogFeature.NETWORK, "HTTP " + method.getValue() + " URL: " + url + " JSON: " + data);
                }
            }

            int status = conn.getResponseCode();

            // Success codes are read from the input stream; any other code is read from the error
            // stream, which can be null when the server sent no body.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                is = conn.getInputStream();
            } else {
                is = conn.getErrorStream();
            }

            if (is != null) {
                rd = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()));
            } else {
                errorFeature(LogFeature.NETWORK, "run() input stream became null. request stopped.");
                error = new Error(String.valueOf(conn.getResponseCode()));
                return null;
            }

            StringBuilder response = new StringBuilder();
            String line;
            // readLine drops the line breaks, so a body of "{\n\"a\":1\n}" becomes "{\"a\":1}".
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }
            result = response.toString();
            is.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK || conn.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
                responseHeaders = conn.getHeaderFields();
                return result;
            } else {
                errorFeature(LogFeature.NETWORK, "run() http result didn't went well. result: %s. request stopped.", conn.getResponseCode());
                JSONObject json;
                try {
                    json = new JSONObject(result);
                } catch (Exception e) {
                    json = new JSONObject("");
                }
                // Handed to onError together with error so the listener can inspect the server's
                // error body.
                responseJson = json;
                error = new Error(String.valueOf(conn.getResponseCode()));
                return null;
            }

        } catch (Exception e) {
            // the request body is not logged when it carries a password
            Object loggedBody = requestBody;
            if (requestBody instanceof JSONObject && !TextUtils.isEmpty(((JSONObject) requestBody).optString("password"))) {
                loggedBody = "<hidden>";
            }
            // url may already be the override at this point.
            errorFeature(LogFeature.NETWORK, "Failed to fetch request url '%s'.\njson: %s.\nerror: %s.", url, loggedBody, e.getMessage());
            try {
                responseJson = new JSONObject("");
            } catch (Exception ignored) {
                errorFeature(LogFeature.NETWORK, ignored.getMessage());
            }
        } finally {
            // Everything is closed here whatever the outcome; close failures are ignored because
            // some streams were already closed on the normal path.
            if (conn != null) {
                conn.disconnect();
            }

            if (rd != null) {
                try {
                    rd.close();
                } catch (Exception ignored) { }
            }

            if (wr != null) {
                try {
                    wr.close();
                } catch (Exception ignored) { }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) { }
            }
        }
        // a body that was already read before the failure is still handed back
        return result;
    }


    /**
     * Always returns null, so nothing reaches onPostExecute; the result goes to the listener
     * through handleResponse before this method ends.
     */
    @Override
    public Void doInBackground(Void... params)  {

        String result = null;
        try {
            if(mfaMode)
                result = sendRequest();
            else
                result = sendQueryRequest();
        } catch (Exception e) {
            // result stays null here, so handleResponse reports onError with whatever error and
            // responseJson were recorded.
            errorFeature(LogFeature.NETWORK,"error when trying to inspect dt/rt apis: : %s",e.getMessage());
        }
        handleResponse(result);
        return null;
    }

    /**
     * A null result means failure and calls onError(responseJson, error); any other string is
     * parsed and delivered through onResponse.
     */
    public final void handleResponse(String result)
    {
        if(result != null)
        {
            try
            {
                JSONObject json;
                if(mfaMode)
                {
                    // An MFA reply is split on '=': the first piece goes under "mfa" and the
                    // second under "b64", e.g. "MFA=abc" gives {"mfa":"MFA","b64":"abc"}. Without
                    // an '=' the second put fails, and the object is delivered with "mfa" only.
                    if(result.contains("MFA")) {
                        json = new JSONObject();
                        String[] temp = result.split("=");
                        try {
                            json.put("mfa", temp[0]);
                            json.put("b64", temp[1]);
                        } catch (Exception e) {
                            debugFeature(LogFeature.NETWORK,"parsing error. message: %s",e.getMessage());
                        }
                    }
                    else
                        json = new JSONObject(result);
                }
                else
                {
                    json = new JSONObject(result);
                    debugFeature(LogFeature.NETWORK,"Finished Request(" + method.getValue() + ") to " + url + " with JSON: "+ json.toString());
                }
                callback.onResponse(json, responseHeaders);
            } catch (Exception e) {
                try{
                    debugFeature(LogFeature.NETWORK,"Failed to parse json. Trying again while treating json as Base64 decoded.\nerror: %s.\noriginal result: %s",e.getMessage(), result);
                    // Fallback when the text is not JSON: it is Base64-decoded, read as UTF-8 and
                    // parsed again; if that also fails, onError(null, null) is called.
                    byte[] results = Base64.decode(result.getBytes(Charset.defaultCharset()), Base64.DEFAULT);
                    String resultString = new String(results,"UTF-8");
                    JSONObject json = new JSONObject(resultString);
                    callback.onResponse(json, responseHeaders);
                }
                catch (Exception exception) {
                    callback.onError(null, null);
                }
            }
        }
        else
        {
            callback.onError(responseJson, error);
        }
    }

    /**
     * Must run before connect, because the method and request properties cannot be changed after
     * connecting. If one step throws, the remaining headers are skipped and only a log entry
     * records it.
     */
    public final void applyHeaders(HttpURLConnection conn)
    {
        try {
            if (!TextUtils.isEmpty(originalUrl)) {
                conn.setRequestProperty("WM-Origin-Url", originalUrl);
            }
            // The credential is fetched again for every request rather than cached.
            apiKey = SdkSettings.getEncodedCredentials();
            conn.setRequestProperty("X-ABBI-KEY", apiKey);
            conn.setRequestProperty("OS", "Android");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestMethod(method.getValue());
            // Connect and read each time out after 30 seconds.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
        }
        catch (Exception e)
        {
            errorFeature(LogFeature.NETWORK,"failed to add header " + e.getMessage());
        }
    }

    /**
     * The transfer used outside MFA mode. A GET sends its body as a query string. It adds the auth
     * and gzip headers, treats 403 as an expired token and accepts only 200 as success.
     */
    public final String sendQueryRequest()
    {
        HttpURLConnection conn = null;
        BufferedReader rd = null;
        OutputStreamWriter wr = null;
        InputStream is = null;
        String result = null;
        try {
            if(method == HttpMethod.GET)
            {
                // A GET needs a JSONObject body. Without one this returns null and leaves error
                // unset, so the callback gets onError(null, null).
                if(requestBody != null && requestBody instanceof JSONObject) {
                    StringBuilder sBuilder = new StringBuilder();
                    JSONObject json = (JSONObject) requestBody;
                    Iterator<String> i = json.keys();
                    while(i.hasNext()){
                        // The first parameter gets '?' unless the URL already has one. Example: a
                        // URL ending "/p" with {"a":"x","b":2} becomes "/p?a=x&b=2", in the key
                        // order the JSONObject yields.
                        if(sBuilder.length() != 0 || url.toString().contains("?"))
                            sBuilder.append("&");
                        else
                            sBuilder.append("?");
                        String key = i.next();
                        try {
                            String value = URLEncoder.encode(json.get(key).toString(), "utf-8");
                            sBuilder.append(key).append("=").append(value);
                            // a session id is followed by a checksum over the value and the current time
                            if(key != null && key.equals("session_id"))
                            {
                                // The checksum input is "<encoded value>;<current millis>", and it
                                // is sent as a separate crc parameter right after session_id.
                                final String crc = value + ";" + System.currentTimeMillis();
                                sBuilder.append("&").append("crc").append("=").append(Crc32Hasher.crc32Checksum(crc));
                            }
                        } catch (Exception e) {
                            errorFeature(LogFeature.NETWORK,"error when trying to decode: %s\nkey: %s",e.getMessage(), key);
                        }
                    }

                    String finalUrl = url.toString() + sBuilder.toString();
                    debugFeature(LogFeature.NETWORK,"HTTP " + method.getValue() + " : " + finalUrl);
                    finalUrl = finalUrl.replaceAll(" ", "%20");
                    // This runs after URLEncoder, which writes spaces as '+', so those also become
                    // %2B: "a=x y" is encoded as "a=x+y" and sent as "a=x%2By".
                    finalUrl = finalUrl.replaceAll("\\+", "%2B");

                    // The override replaces the whole URL, including the query string just built;
                    // the built URL goes out in the origin header instead.
                    if(overrideUrl != null) {
                        originalUrl = finalUrl;
                        finalUrl = overrideUrl;
                    }
                    conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(finalUrl).openConnection());
                }
                else
                    return null;
            }
            else
            {
                if(overrideUrl != null) {
                    originalUrl = url.toString();
                    url = new URL(overrideUrl);
                }
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setDoOutput(true);
            }
            if(conn == null)
            {
                return null;
            }
            conn.setInstanceFollowRedirects(false);
            conn.setDoInput(true);
            // The auth header is set after applyHeaders, and only when a token is present.
            applyHeaders(conn);
            if(!TextUtils.isEmpty(authToken))
                conn.setRequestProperty("auth",authToken);
            // Asks for a gzip reply; the stream is unwrapped below only when Content-Encoding
            // reports gzip.
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.connect();

            if (method == HttpMethod.POST || method == HttpMethod.PUT) {
                wr = new OutputStreamWriter(conn.getOutputStream(), Charset.defaultCharset());

                final JSONObject jsonObjectHolder = new JSONObject();
                jsonObjectHolder.put("data", requestBody);
                String data = jsonObjectHolder.toString();
                wr.write(data);
                wr.flush();
                wr.close();

                debugFeature(LogFeature.NETWORK,"HTTP " + method.getValue() + " URL: " + url + " JSON: " + data);

            }

            // A 403 on any URL but whoAmI broadcasts a token-expired event and records the error.
            // The body is not read, so result stays null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN && !url.toString().contains("whoAmI")) {
                ListenerRegistry.getInstance().dispatchBroadcast("BUS_KEY_TOKEN_EXPIRED_WITH_RE_LOGIN", null);
                error = new Error(String.valueOf(conn.getResponseCode()));
            } else {
                String contentEncoding = conn.getContentEncoding();
                is = conn.getInputStream();

                if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                    is = new GZIPInputStream(is);
                }

                if (is != null) {
                    // A 204 has no body, so it is reported as a failure with error "204".
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {

                        debugFeature(LogFeature.NETWORK,"run() http result returned without content.");
                        error = new Error(String.valueOf(conn.getResponseCode()));
                        is.close();
                        return null;
                    }
                    rd = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()));
                } else {
                    if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                        try {
                            final InputStream closeable = conn.getInputStream();
                            if (closeable != null)
                                closeable.close();
                        } catch (Exception e) {
                            error(e.getMessage());
                        }
                    }
                    errorFeature(LogFeature.NETWORK,"run() input stream became null. request stopped.");
                    error = new Error(String.valueOf(conn.getResponseCode()));
                    return null;
                }

                StringBuilder response = new StringBuilder();
                String line;
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                result = response.toString();
                is.close();

                // Only 200 counts as success here; a 201 or a 3xx falls into the error branch.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return result;
                } else {
                    // An error body that is not JSON throws here and ends in the catch block
                    // instead.
                    final JSONObject json = new JSONObject(result);
                    error("run() http result didn't went well. result: %s. request stopped.",conn.getResponseCode());
                    error = new Error(String.valueOf(conn.getResponseCode()));
                    // The parsed body is kept for onError only on a 301; because redirects are not
                    // followed, that reply is returned as is.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                        responseJson = json;
                    }
                    return null;
                }

            }
        } catch (Exception e) {
            logException(e);
            errorFeature(LogFeature.NETWORK,"Failed to fetch request url '%s'.\njson: %s.\nerror: %s.",url, requestBody, e.getMessage());
            // Only an interruption gets its own error; other exceptions leave error null, so
            // onError receives null for it.
            if (e instanceof InterruptedIOException) {
                error = new Error("thread interrupted");
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (rd != null) {
                try {
                    rd.close();
                } catch (Exception ignored) { }
            }

            if (wr != null) {
                try {
                    wr.close();
                } catch (Exception ignored) { }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        // a body that was already read before the failure is still handed back
        return result;
    }
}

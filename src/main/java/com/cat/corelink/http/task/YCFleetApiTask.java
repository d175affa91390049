/*
 * Base for JSON:API tasks: builds the request URL, sets JSON:API headers with an optional bearer
 * token, and parses responses with the application's JSON:API parser. getUrl resolves the endpoint
 * against the base URL unless it is already absolute. It then either hands the builder to
 * fillHttpRequest or, for plain GETs, adds the attachment and page parameters that subclasses
 * switch on. parseJsonFromFile replays a bundled asset through parseJson and the callback.
 */
package com.cat.corelink.http.task;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GenericParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import o.CoreLinkView;
import o.AppLogger;
import com.google.gson.reflect.TypeToken;

import org.apache.http.entity.ContentType;

public abstract class YCFleetApiTask<T> extends AbstApiTask<T> {
    /**
     * Used for both Content-Type and Accept headers and as the non-multipart content type.
     */
    protected final String CONTENTTYPE_VNDJSON = "application/vnd.api+json";
    private boolean login;
    private boolean attachmentParam;
    private boolean pageParam;

    public YCFleetApiTask(CoreLinkView context) {
        super(context);
    }

    @Override
    public T parseJson(String jsonResponse) {
        GenericParser genericParser = CoreLinkApplication.getJSONApiParser();
        Type type = new TypeToken<T>() {
        }.getType();
        genericParser.parse(jsonResponse, type);
        return (T) genericParser.getResult();
    }

    @Override
    public String getUrl() {
        Uri.Builder builder = new Uri.Builder();
        String nEndpoint = getEndpoint();
        // An endpoint starting with "http" replaces the base; e.g. "users/5" becomes
        // baseUrl/users/5, while an absolute URL is used as is.
        if (!nEndpoint.startsWith("http")) {
            builder.encodedPath(getApiConstants().getBaseUrl());
            builder.appendEncodedPath(nEndpoint);
        } else {
            builder.encodedPath(nEndpoint);
        }

        // When set, the subclass fills the URI itself and the attachment and page flags are
        // ignored.
        if (canCompleteRequest)
            return fillHttpRequest(builder).toString();
        else if (getHttpType() == GET) {
            if (attachmentParam)
                builder.appendQueryParameter("new_attachments", "true");
            if (pageParam){
                try {
                    // The page value comes from getParams under "page"; if getParams throws
                    // AuthFailureError the parameter is left out.
                    builder.appendQueryParameter("page", getParams().get("page"));
                } catch (AuthFailureError e){
                    e.getMessage();
                }
            }
        }

        return builder.toString();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", CONTENTTYPE_VNDJSON);
        headers.put("Accept", CONTENTTYPE_VNDJSON);

        // Login requests and tasks without an id token go out with no Authorization header.
        if (!this.login && getIdToken() != null) {
            headers.put("Authorization", getAuthorization());
        }
        return headers;
    }

    @Override
    public String getContentType() {
        return this.canCreateMultiPartRequest ? ContentType.MULTIPART_FORM_DATA.getMimeType() : CONTENTTYPE_VNDJSON;
    }

    protected String getAuthorization(){
        String bearerToken = getIdToken();
        return String.format(Locale.getDefault(), "Bearer %s", bearerToken);
    }

    public void parseJsonFromFile(String filePath){
        if (getApplication() == null) return;
        try (InputStream inputStream = getApplication().getContext().getAssets().open(filePath)) {
            // The whole asset is read in one call sized by available(). An empty asset gives a
            // zero-length array, read returns 0, and the callback gets onFailure.
            int fileSize = inputStream.available();
            byte[] bytes = new byte[fileSize];
            int bytesLeft = inputStream.read(bytes);
            if (bytesLeft == 0){
                callback.onFailure("No bytes read.");
            } else {
                String result = new String(bytes, StandardCharsets.UTF_8);
                callback.onSuccess(parseJson(result));
            }
        } catch (IOException e) {
            // I/O errors are only logged, and the callback is not invoked.
            AppLogger.log(e);
        }
    }

    /**
     * Must be called before getUrl; these flags only affect GET requests without
     * canCompleteRequest.
     */
    protected void setAttachmentParam(){
        attachmentParam = true;
    }

    protected void setPageParam(){
        pageParam = true;
    }

    public void setLogin() {
        this.login = true;
    }

    protected String getAccept() {
        return CONTENTTYPE_VNDJSON;
    }

    public String getDependencies(){
        return "";
    }

}

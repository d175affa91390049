/*
 * Uploads one photo file as a multipart form POST to Cloudinary's image upload endpoint and
 * returns the secure URL from the reply. getUrl assembles the upload URL from the API root and a
 * decrypted cloud name. createMultiPartRequest fills the form with decrypted settings plus the
 * file. getContentType declares the same boundary the builder uses, and parseJson pulls secure_url
 * from the reply. With no id token, the parent's getHeaders adds no Authorization entry.
 */
package com.cat.corelink.http.task;

import android.net.Uri;

import com.cat.corelink.http.BaseApiConstants;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.internal.PhotoModel;
import com.facebook.stetho.common.Utf8Charset;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class UploadPhotoTask extends YCFleetApiTask<String> {
    /**
     * Read by both getContentType and the multipart builder, because the boundary in the header
     * must match the one separating the body parts.
     */
    final String boundary = "*****";
    private PhotoModel photo;
    private int position;

    public UploadPhotoTask(CoreLinkView context, PhotoModel photo, int position, IApiTask.Callback<String> callback) {
        super(context);
        this.photo = photo;
        this.position = position;
        // Marks the task as multipart; getContentType is overridden below so the header also
        // carries the boundary.
        this.canCreateMultiPartRequest = true;
        this.setHttpType(POST);
        this.setCallback(callback);
    }

    @Override
    public String getUrl() {
        final FleetApiConstants fleetApiConstants = (FleetApiConstants) getApplication().getApiFacade().getApiConstants();
        Objects.requireNonNull(fleetApiConstants);
        return getFullPathForUrl(BaseApiConstants.host("https://api.cloudinary.com") + "/v1_1");
    }

    private String getFullPathForUrl(String rootUrl) {
        FleetApiConstants fleetApiConstants = (FleetApiConstants) getApplication().getApiFacade().getApiConstants();
        Objects.requireNonNull(fleetApiConstants);
        // The result has the form root/v1_1/cloud-name/image/upload, where the cloud name is
        // whatever decrypt returns, added as an already-encoded segment.
        return new Uri.Builder()
                .encodedPath(rootUrl)
                .appendEncodedPath(decrypt("YOUR_CLOUD_NAME"))
                .appendEncodedPath("image/upload")
                .build()
                .toString();
    }

    /**
     * Decrypts a stored value through the application's security manager; any exception becomes
     * null, so callers see null rather than an error.
     */
    private String decrypt(String encryptedString) {
        try {
            return ((CoreLinkApplication) this.getApplication().getApplication()).getSecurityManager().decryptData(encryptedString);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public String parseJson(String responseBodyString) {
        GenericParser parser = new GsonParser();
        Type type = new TypeToken<PhotoUploadResponse>() {
        }.getType();
        parser.parse(responseBodyString, type);
        // Only secure_url is passed on; public_id and original_filename are parsed but dropped.
        return ((PhotoUploadResponse) parser.getResult()).secure_url;
    }

    @Override
    protected String getIdToken() {
        // Returning null keeps the parent's getHeaders from adding an Authorization header.
        return null;
    }

    @Override
    public String getContentType() {
        return ContentType.MULTIPART_FORM_DATA.getMimeType() + ";boundary=" + boundary;
    }

    @Override
    public void createMultiPartRequest(MultipartEntityBuilder builder) {
        String filename = photo.getPhotoFile().getName();
        // public_id is the file name up to, but not including, its last occurrence of character
        // code 46. If that character is absent, lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        String substring = filename.substring(0, filename.lastIndexOf(46));
        // Each text field gets whatever decrypt returns at build time, which is null when
        // decryption fails.
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                .addTextBody("upload_preset", this.decrypt("AgGL/qkGStAxgRP1RPhc0+kY5MjBzzby6cnHcee/DUeRw4+TlrnYv2ktRJWfF2TbDtI/ls8Vjz32fJvvw8JB7POQVvx3Ly8bgqbR5nfeCFT0nA=="))
                .addTextBody("cloud_name", this.decrypt("YOUR_CLOUD_NAME"))
                .addTextBody("api_key", this.decrypt("YOUR_CLOUDINARY_API_KEY"))
                .addTextBody("api_secret", this.decrypt("YOUR_CLOUDINARY_API_SECRET"))
                .addTextBody("public_id", substring)
                .addBinaryBody("file", photo.getPhotoFile(), ContentType.create("image/jpg"), filename)
                .setCharset(Utf8Charset.INSTANCE)
                .setBoundary(boundary);
    }

    @Override
    public String getEndpoint() {
        // Empty because the overridden getUrl never reads the endpoint.
        return "";
    }

    @Override
    public void fillRequestBody(Map<String, Object> requestBody) {

    }

    /**
     * Gson target for the upload reply; field names match the JSON keys.
     */
    static class PhotoUploadResponse implements Serializable {
        String public_id;
        String secure_url;
        String original_filename;

        private PhotoUploadResponse() {}
    }
}

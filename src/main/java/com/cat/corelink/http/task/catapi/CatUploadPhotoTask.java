/*
 * Uploads one photo as a multipart POST built on YCFleetApiTask rather than CatApiTask. getUrl
 * supplies the full address in place of getEndpoint, which returns an empty string. getContentType
 * and createMultiPartRequest share one boundary so the header matches the encoded parts, and
 * parseJson returns the raw reply text.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.cat.corelink.http.task.YCFleetApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.internal.PhotoModel;
import com.facebook.stetho.common.Utf8Charset;

import java.util.Map;

import o.CoreLinkView;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class CatUploadPhotoTask extends YCFleetApiTask<String> {
    private String                  append;
    private String                  id;
    private PhotoModel              photo;
    private int                     position;
    /**
     * Used both in the Content-Type header and by the multipart builder. If the two differ, the
     * parts cannot be split by the receiver.
     */
    final String boundary = "*****";

    @Override
    public void fillRequestBody(Map<String, Object> stringObjectMap) {

    }

    public CatUploadPhotoTask(final CoreLinkView requestContext, final String id, final String append, PhotoModel photo, final int position, final IApiTask.Callback<String> callback) {
        super(requestContext);
        this.photo = photo;
        this.position = position;
        this.canCreateMultiPartRequest = true;
        this.id = id;
        this.append = append;
        this.setHttpType(POST);
        this.setCallback(callback);
    }

    @Override
    public String getEndpoint() {
        return "";
    }

    @Override
    public String getUrl() {
        final Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(this.getApiConstants().getBaseUrl());
        // append is joined to upload_image inside one path segment with no slash, so an append of
        // _2 gives upload_image_2.
        builder.appendEncodedPath("upload_image" + this.append);
        if (this.photo != null) {
            // The file's own name goes in the query string as well as in the multipart filename
            // field.
            builder.appendQueryParameter("filename", this.photo.getPhotoFile().getName());
        }
        return builder.toString().replace("%2C", ",");
    }

    @Override
    public String getContentType() {
        return ContentType.MULTIPART_FORM_DATA.getMimeType() + ";boundary=" + boundary;
    }

    @Override
    public void createMultiPartRequest(MultipartEntityBuilder builder) {

        // Requires a non-null photo, unlike getUrl, which skips the filename parameter when photo
        // is null.
        String name = photo.getPhotoFile().getName();
        // Text and binary parts carry the same file name. The binary part is labelled image/jpg
        // and encoded in browser-compatible mode with UTF-8.
        builder
                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                .addTextBody("filename", name)
                .addBinaryBody("file", photo.getPhotoFile(), ContentType.create("image/jpg"), name)
                .setCharset(Utf8Charset.INSTANCE)
                .setBoundary(boundary);
    }

    @Override
    public String parseJson(String json) {
        return json;
    }

    @Override
    public String getIdToken() {
        return null;
    }

}

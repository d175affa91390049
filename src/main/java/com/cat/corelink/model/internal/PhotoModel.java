/*
 * Holds a photo's URLs, local file, raw bytes, list position and metadata as a Serializable
 * object. Only some fields have accessors, and is_service_request_photo is public. Serializing an
 * instance also serializes its byte array and File path.
 */
package com.cat.corelink.model.internal;

import java.io.File;
import java.io.Serializable;

public class PhotoModel implements Serializable {
    private String photo_url;
    private String large_square_url;

    private int position;
    private String photoName;
    /**
     * A byte array is serialized in full, so an instance that holds image data grows by the whole
     * image size when written.
     */
    private byte[] photoData;
    private File photoFile;
    /**
     * This flag is a public field with no accessor, so callers read and write it directly.
     */
    public boolean is_service_request_photo;

    private String small_square_url;
    private int id;
    private String name;
    private String address;
    private int comments_count;
    private String created_at;
    private boolean success;

    public String getLargeSquareUrl() {
        return large_square_url;
    }

    public String getPhotoUrl() {
        return photo_url;
    }

    public void setPhotoUrl(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setLargeSquareUrl(String large_square_url) {
        this.large_square_url = large_square_url;
    }

    public void setSmallSquareUrl(String small_square_url) {
        this.small_square_url = small_square_url;
    }

    public File getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

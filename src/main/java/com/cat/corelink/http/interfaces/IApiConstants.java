package com.cat.corelink.http.interfaces;

/**
 * Supplies the backend base URL that relative task endpoints are appended to.
 */
public interface IApiConstants {
    /**
     *
     * @return The base url for the backend for this API.
     */
    String getBaseUrl();
}

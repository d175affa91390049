package com.cat.corelink.model.login;

/***
 * Container for the Access and ID tokens
 */
public interface ICredentials {
    /**
     * Either token may be null; CatCredentials checks the access token before decoding it.
     */
    String getAccessToken();
    String getIdToken();
    String getRefreshToken();
    String getType();
}

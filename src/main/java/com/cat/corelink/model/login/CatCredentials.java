/*
 * Credentials built from access and ID tokens that read the expiry and ucid claims by decoding the
 * access token with JwtDecoder on each call.
 */
package com.cat.corelink.model.login;

import java.io.Serializable;

import app.Credentials;
import o.JwtDecoder;

public class CatCredentials extends Credentials implements ICredentials, Serializable {

    public boolean impersonated;

    public long expires_in;

    private CatCredentials(String accessToken, String idToken, String token_type, String refresh_token) {
        super(accessToken, idToken, token_type, refresh_token);
    }

    public CatCredentials(String access_token, String id_token) {
       super(access_token, id_token, null, null);
    }

    public CatCredentials() {
    }

    /***
     * Decodes the access token to get the expires_in
     */
    public long getExpiresIn() {

        // Stores each decoded expiry, so with no token or a failed decode the last stored value is
        // returned, which is 0 if never set.
        if (getAccessToken() != null) {
            JWTBody jwtBody = JwtDecoder.getBody(getAccessToken());
            if (jwtBody != null) {
                return expires_in = jwtBody.getExpiry();
            }
        }
        return expires_in;
    }

    public String getUCID() {

        if (getAccessToken() != null) {
            JWTBody jwtBody = JwtDecoder.getBody(getAccessToken());
            if (jwtBody != null) {
                return jwtBody.ucid;
            }
        }
        // Empty string rather than null when the ucid cannot be read.
        return "";
    }

    public static CatCredentials produceCredentialsFromTokens(String accessToken,
                                                              String idToken) {
        // Token type is fixed to Bearer and no refresh token is kept.
        return new CatCredentials(accessToken, idToken, "Bearer", null);
    }


}

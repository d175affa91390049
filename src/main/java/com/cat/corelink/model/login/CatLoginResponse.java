/*
 * Serializable login result holding authorized and success flags, a cwsid and a token; all four
 * ICredentials getters return null rather than exposing the token field.
 */
package com.cat.corelink.model.login;

import java.io.Serializable;

public class CatLoginResponse implements Serializable, ICredentials {
    public boolean authorized;
    public String cwsid;
    public boolean success;
    public String token;

    public interface CatAuthCallback {
    }

    @Override
    public String getRefreshToken() {
        return null;
    }

    @Override
    public String getAccessToken() {
        return null;
    }

    @Override
    public String getIdToken() {
        return null;
    }

    @Override
    public String getType() {
        return null;
    }
}

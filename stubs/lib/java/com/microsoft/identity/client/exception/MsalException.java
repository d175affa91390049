// Stand-in for the Microsoft Authentication Library (MSAL) client, for local runs and tests only:
// no browser; it signs in the user that the setting corelink.signin.user names (a system property),
// getting that user's tokens from the backend stand-in (system property corelink.server).
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {

    private final String errorCode;

    public MsalException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + errorCode + ": " + getMessage();
    }
}

// Stand-in for the Microsoft Authentication Library (MSAL) client, for local runs and tests only:
// no browser; it signs in the user that the setting corelink.signin.user names (a system property),
// getting that user's tokens from the backend stand-in (system property corelink.server).
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface SilentAuthenticationCallback {

    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);
}

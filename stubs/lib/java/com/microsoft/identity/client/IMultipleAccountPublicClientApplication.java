// Stand-in for the Microsoft Authentication Library (MSAL) client, for local runs and tests only:
// no browser; it signs in the user that the setting corelink.signin.user names (a system property),
// getting that user's tokens from the backend stand-in (system property corelink.server).
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

import java.util.List;

public interface IMultipleAccountPublicClientApplication {

    /**
     * The signed-in accounts; blocks, so it must not run on the main thread.
     */
    List<IAccount> getAccounts() throws InterruptedException, MsalException;

    void acquireToken(AcquireTokenParameters parameters);

    void acquireTokenSilentAsync(AcquireTokenSilentParameters parameters);

    void removeAccount(IAccount account, RemoveAccountCallback callback);

    interface RemoveAccountCallback {

        void onRemoved();

        void onError(MsalException exception);
    }
}

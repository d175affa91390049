/*
 * Sends a newly issued messaging token to the backend through the application's API facade. It
 * only does so when the facade, a current activity and that activity's user manager all exist;
 * otherwise this method drops the token.
 */
package com.cat.corelink.service;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.google.firebase.messaging.FirebaseMessagingService;

public class CoreLinkFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String tokenData) {
        CoreLinkApplication coreLinkApplication = (CoreLinkApplication) getApplication();
        CoreLinkApiFacade apiFacade = coreLinkApplication.getApiFacade();
        if (apiFacade != null && coreLinkApplication.getCurrentActivity() != null
                && coreLinkApplication.getCurrentActivity().getUserManager() != null) {
            apiFacade.registerDevice(tokenData);
        }
    }
}

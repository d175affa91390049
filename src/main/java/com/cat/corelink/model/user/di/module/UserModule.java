/*
 * Creates exactly one user manager when constructed, either from a user object or from an id
 * token, and returns that same instance on every provideUser call. Preferences are looked up again
 * on each request, keyed by the application and the manager's current id token.
 */
package com.cat.corelink.model.user.di.module;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.model.user.IUser;
import com.cat.corelink.model.user.IUserManager;
import com.cat.corelink.model.user.UserManagerImpl;

import o.AppPreferences;
import o.AssetManager;

public class UserModule {
    CoreLinkApplication mApp;
    IUserManager mUserManager;
    AssetManager mAssetManager;

    public UserModule(CoreLinkApplication app, IUser user) {
        mApp = app;
        mUserManager = new UserManagerImpl(mApp, user);
    }

    public UserModule(CoreLinkApplication app, String idToken) {
        mApp = app;
        mUserManager = new UserManagerImpl(mApp, idToken);
    }

    public IUserManager provideUser() {
        return mUserManager;
    }

    public AppPreferences provideSharedPreference() {
        // The id token is read at call time, so a token change in the manager picks a different
        // preferences instance.
        return AppPreferences.getInstance(mApp, mUserManager.getIdToken());
    }
}

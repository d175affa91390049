/*
 * Contract for one component that supplies the user manager, that user's preferences and the asset
 * manager.
 */
package com.cat.corelink.model.user.di.component;

import com.cat.corelink.model.user.IUserManager;

import o.AppPreferences;
import o.AssetManager;

public interface UserComponent {
     IUserManager getUser();

     AppPreferences getSharedPreference();

     AssetManager getAssetManager();
}

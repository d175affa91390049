/*
 * Callback for an API task that returns a Boolean. Only a non-null true result makes the
 * activity's user manager store user data, and failures are ignored.
 */
package com.cat.corelink.model.cat;

import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;

class StoreUserDataCallback implements IApiTask.Callback<Boolean> {
  BaseActivity context;
  CatUserModel owner;
  StoreUserDataCallback(BaseActivity context, CatUserModel owner) {
    this.context = context;
    this.owner = owner;
  }

  @Override
  public void onSuccess(Boolean data) {
    // The null check keeps a null Boolean from being unboxed.
    if (data != null && data) {
      // save new user data
      context.getUserManager().storeUserData();
    }
  }

  @Override
  public void onFailure(Object error) {
    // ignored
  }
}

/*
 * Serves as the base for notification preference screens. savePreferences sends the preferences to
 * the server and, once it answers true, copies them into the cached user model and persists it
 * before calling the optional onDone. The screen id and view holder are null here and are supplied
 * by subclasses.
 */
package com.cat.corelink.activity.preferences;

import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatNotifPreferences;
import com.cat.corelink.model.cat.CatUserModel;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class NotifBasePreferenceActivity extends BaseActivity {

    synchronized public void savePreferences(CatNotifPreferences preferences) {
        savePreferences(null, preferences);
    }

    synchronized public void savePreferences(IApiTask.Callback<Boolean> onDone, final CatNotifPreferences preferences) {

        getApiFacade().updateCatNotifPreferences (preferences, new IApiTask.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                // A null or false answer leaves the cache unchanged and calls neither onDone
                // method.
                if((ok != null) && ok) {
                    CatUserModel user = (CatUserModel) getUserManager().getUserData();
                    user.notif_preferences = preferences;
                    getUserManager().storeUserData();
                    if(onDone != null)
                        onDone.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Object errorObject) {
                // Errors are reported through onFailure with true as the error object.
                if(onDone != null)
                    onDone.onFailure(true);
            }
        });
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return null;
    }

    @Override
    public <T> BaseViewHolder<T> initViewHolder() {
        return null;
    }
}

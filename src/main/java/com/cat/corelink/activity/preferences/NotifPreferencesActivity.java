/*
 * Loads the user's notification preferences from the server each time the screen starts, showing a
 * progress dialog meanwhile, and falls back to the cached user's preferences if the request fails.
 * In both paths, binding and revealing the scroll view wait until the dialog has been dismissed.
 * On stop, whatever the view holder holds is written into the cached user model and persisted, so
 * edits are kept without an explicit save.
 */
package com.cat.corelink.activity.preferences;

import o.ProgressDialogListener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.viewholder.NotifPreferencesActivityViewHolder;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatNotifPreferences;
import com.cat.corelink.model.cat.CatUserModel;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class NotifPreferencesActivity extends NotifBasePreferenceActivity {

    private NotifPreferencesActivityViewHolder viewHolder;

    @Override
    public BaseViewHolder<CatNotifPreferences> initViewHolder() {
        View view = findViewById (R.id.notif_preferences_root);
        viewHolder = new NotifPreferencesActivityViewHolder (view, this);
        return viewHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView (R.layout.activity_preferences_notif);
        viewHolder.setTitle();
    }

    @Override
    public void onStart() {
        super.onStart ();

        // Cancelling the dialog closes the screen rather than leaving an empty form.
        showProgressDialog ("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                hideProgressDialog(null);
                finish();
            }
        });

        getApiFacade ().getCatUser (0, new IApiTask.Callback<CatUserModel>() {
            @Override
            public void onSuccess(final CatUserModel catUserModel) {
                hideProgressDialog(new ProgressDialogListener() {
                    @Override
                    public void onProgressDialogDismissed() {
                        // The server copy replaces the cached preferences and is persisted before
                        // binding, so the fallback path on a later start sees it.
                        CatUserModel user = (CatUserModel) getUserManager().getUserData();
                        user.notif_preferences = catUserModel.notif_preferences;
                        getUserManager().storeUserData ();

                        viewHolder.bindData (catUserModel.notif_preferences);
                        viewHolder.scrollView.setVisibility (View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFailure(Object errorObject) {
                hideProgressDialog(new ProgressDialogListener() {
                    @Override
                    public void onProgressDialogDismissed() {

                        CatUserModel user = (CatUserModel) getUserManager().getUserData();
                        // The cached preferences are bound without being stored again, since they
                        // already come from the store.
                        viewHolder.bindData (user.getNotificationPreferences ());
                        viewHolder.scrollView.setVisibility (View.VISIBLE);
                    }
                });
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Skipped when nothing was bound, for example when the screen stops before the request
        // answers, so the stored preferences are not overwritten with null.
        if(viewHolder.getData() != null) {
            ((CatUserModel)getUserManager().getUserData()).notif_preferences = viewHolder.getData();
            getUserManager().storeUserData();
        }
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.NOTIFICATION_PREFS_SCREEN;
    }
}

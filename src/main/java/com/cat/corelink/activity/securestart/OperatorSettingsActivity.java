/*
 * Shows the notification settings screen for the signed-in user. initViewHolder creates the view
 * holder, onCreate gives it a title, and onStart fills it once a user fetch finishes. The success
 * and failure paths both hide the progress dialog and then bind whatever user data the user
 * manager holds. onStop stores that data again.
 */
package com.cat.corelink.activity.securestart;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.securestart.vh.OperatorSettingsActivityViewHolder;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatUserModel;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class OperatorSettingsActivity extends BaseActivity {

    private OperatorSettingsActivityViewHolder viewHolder;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_settings);
        // Needs initViewHolder to have assigned viewHolder by this point; otherwise this call
        // throws a NullPointerException.
        viewHolder.setTitle();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Cancelling the dialog only hides it; nothing here cancels the user request, so its
        // callback can still bind later.
        showProgressDialog("", dialogInterface -> hideProgressDialog(null));
        getApiFacade().getCatUser(0, new IApiTask.Callback<CatUserModel>() {
            @Override
            public void onSuccess(final CatUserModel catUserModel) {
                hideProgressDialog(() -> {
                    getUserManager().storeUserData();
                    // Binds the user manager's copy after storing it, not the catUserModel passed
                    // to the callback.
                    viewHolder.bindData((CatUserModel) getUserManager().getUserData());
                });
            }

            @Override
            public void onFailure(final Object cause) {
                hideProgressDialog(() -> {
                    // On failure nothing is stored; the screen shows the user data the manager
                    // already holds.
                    final CatUserModel userData = (CatUserModel) getUserManager().getUserData();
                    viewHolder.bindData(userData);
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
        // Stores the user data on every stop, including after a failed fetch.
        getUserManager().storeUserData();
    }

    @Override
    public BaseViewHolder<CatUserModel> initViewHolder() {
        final View src = findViewById(R.id.cat_dashboard_pager_container);
        viewHolder = new OperatorSettingsActivityViewHolder(src, this);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.OPERATOR_SETTINGS_SCREEN;
    }
}

/*
 * Handles the reply to the minimum-version check. On every path the performance trace is stopped
 * first. The marker version opens the migrated-customer dialog and returns without notifying the
 * listener. Otherwise the minimum app and terms versions are saved, and an upgrade dialog is shown
 * when this build is not the latest. In both of those cases the listener then receives
 * onMinVersionSuccess, while a failed request gives onMinVersionFailure.
 */
package com.cat.corelink.activity;

import com.cat.corelink.http.task.catapi.CatCheckMinimumVersionTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CustomerMigrationStatus;
import com.cat.corelink.model.cat.CustomerMigrationStatusResponse;

import o.AppPreferences;
import common.MinVersionListener;
import common.PerformanceTracer;

final class MinVersionCallback implements IApiTask.Callback<CatCheckMinimumVersionTask.VersionResponse> {
    final BaseActivity activity;
    final MinVersionListener listener;

    MinVersionCallback(final BaseActivity activity, final MinVersionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(final CatCheckMinimumVersionTask.VersionResponse result) {
        PerformanceTracer.getInstance().stopMinVersionLoadTrace();

        if (result != null) {
            // This version value marks the customer as migrated.
            if (9999999 == result.version) {
                activity.hideProgressDialog(null);
                activity.showCustomerMigrationStatusDialog(new CustomerMigrationStatusResponse(CustomerMigrationStatus.MIGRATED));
                return;
            }

            final AppPreferences prefs = activity.getAppPreferences();
            prefs.setMinVersion(result.version);
            prefs.setMinTCVersion(result.tcVersion);

            // This runs only after both versions have been stored. If the build is outdated, the
            // upgrade dialog is shown and the listener is still told the check succeeded.
            if (!activity.isLatestBuildVersion()) {
                activity.hideProgressDialog(null);
                activity.showUpgradeDialog();
                listener.onMinVersionSuccess();
                return;
            }
        }

        // A null result reaches here too, storing nothing and still reporting success.
        listener.onMinVersionSuccess();
    }

    @Override
    public final void onFailure(final Object errorObject) {
        PerformanceTracer.getInstance().stopMinVersionLoadTrace();
        listener.onMinVersionFailure();
    }
}

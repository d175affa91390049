/*
 * Receives the asset-sync result that fetchKeys starts. On success, user data with a null id shows
 * an error and the flow stops. Present user data may start WalkMe, then fetches a Firebase token
 * whose completion calls registerDeviceAndUser. Absent user data starts the three follow-up
 * requests directly, without registering the device. On failure, loading is cleared and an error
 * is shown unless the error is an AuthFailureError.
 */
package o;

import com.android.volley.AuthFailureError;
import com.cat.corelink.model.cat.CatUserModel;
import com.google.firebase.messaging.FirebaseMessaging;

import common.PerformanceTracer;
import common.WalkMeManager;

final class SyncDataCallback implements AssetSyncManager.SyncCallback {
    private final B2CLoginViewModel viewModel;

    SyncDataCallback(final B2CLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess() {
        AppLogger.log(B2CLoginViewModel.TAG, "Sync User Data & Assets Success");

        CatUserModel catUserModel = (CatUserModel) viewModel.getUser().getUserData();
        // A user with no id gets the fleet error message, and none of the follow-up requests run,
        // so navigation does not happen.
        if (catUserModel != null && catUserModel.getId() == null) {
            viewModel.getNavigator().showUserDataFailure(
                    viewModel.getString(com.cat.corelink.R.string.fleet_e_customer_msg),
                    true);
        } else if (catUserModel != null) {
            if (catUserModel.openid_profile != null && catUserModel.openid_profile.catrecid != null) {
                // WalkMe is initialized only for regular users
                if (catUserModel.isRegularUser()) {
                    WalkMeManager.getInstance().initializeWalkMe(catUserModel.openid_profile.catrecid,
                            viewModel.getApplication());
                } else {
                    AppLogger.log(B2CLoginViewModel.TAG,
                            "WM Abort Initialization as the user is not a Regular User");
                }
            } else {
                AppLogger.log(B2CLoginViewModel.TAG, "WM Unable to fetch catrecid, aborting Walk me initialization");
            }

            //Fetching new firebase registration id
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task ->
                            viewModel.registerDeviceAndUser(catUserModel,
                                    task)
                    );
        } else {
            // Without user data the device is not registered, but the same three counted requests
            // are started so navigation can still happen.
            AppLogger.log(B2CLoginViewModel.TAG, "Fetch FAQ List");
            viewModel.getApiFacade().getFaq(new FaqCallback(viewModel));
            viewModel.fetchNotifications();
            viewModel.fetchCvAccounts();
        }

        // The user-load trace stops here, before the follow-up requests answer.
        PerformanceTracer.getInstance().stopLaunchUserLoadTrace();
    }

    @Override
    public void onFailure(Object error) {
        AppLogger.log(B2CLoginViewModel.TAG, "Sync User Data & Assets Failure");

        viewModel.setIsLoading(false);

        // An AuthFailureError clears loading without showing the error dialog.
        if (!(error instanceof AuthFailureError)) {
            viewModel.getNavigator().showUserDataFailure(
                    viewModel.getString(com.cat.corelink.R.string.login_error_msg),
                    true
            );
        }
        PerformanceTracer.getInstance().stopLaunchUserLoadTrace();
    }
}

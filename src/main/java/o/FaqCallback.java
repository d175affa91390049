/*
 * Handles the FAQ response for B2CLoginViewModel, whether the request came from
 * registerDeviceAndUser or SyncDataCallback. Both outcomes decrement the view model's shared
 * pendingRequests and navigate to the core activity when it reaches zero or below. The list is
 * stored only when user data and preferences exist.
 */
package o;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatFaqModel;

import java.util.List;

final class FaqCallback implements IApiTask.Callback<List<CatFaqModel>> {
    private final B2CLoginViewModel viewModel;

    FaqCallback(final B2CLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(final List<CatFaqModel> result) {
        viewModel.pendingRequests--;
        AppLogger.log(B2CLoginViewModel.TAG, "Fetch FAQ success");
        if (viewModel.getUser() != null && viewModel.getUser().getUserData() != null
                && viewModel.getUserPreferences() != null) {
            viewModel.getUserPreferences().setFaqList(result);
        }
        if (viewModel.pendingRequests <= 0 && viewModel.getNavigator() != null) {
            viewModel.getNavigator().moveToCoreLinkActivity();
        }
    }

    @Override
    public void onFailure(Object error) {
        // A failure stores nothing, so any earlier FAQ list stays in preferences.
        viewModel.pendingRequests--;
        AppLogger.log(B2CLoginViewModel.TAG, "Fetch FAQ failure");
        if (viewModel.pendingRequests <= 0 && viewModel.getNavigator() != null) {
            viewModel.getNavigator().moveToCoreLinkActivity();
        }
    }
}

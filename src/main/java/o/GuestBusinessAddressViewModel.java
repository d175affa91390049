/*
 * Sends the guest's dealer choice in the account model to the server and ends the flow whatever
 * the outcome. On success the dealer picker is turned off; on failure the error is logged at ERROR
 * level and the user still goes on. The loading flag is set before the request and cleared in both
 * callbacks.
 */
package o;

import android.app.Application;

import com.cat.corelink.http.task.catapi.CatUpdateDealerTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CreateAccountModel;

import common.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class GuestBusinessAddressViewModel extends BaseViewModel<ScreenContract> {
    public GuestBusinessAddressViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final void submit(CreateAccountModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        setIsLoading(true);
        getApiFacade().updateDealerRequest(model, new IApiTask.Callback<CatUpdateDealerTask.CatUpdateDealerResponse>() {
            @Override
            public void onSuccess(CatUpdateDealerTask.CatUpdateDealerResponse response) {
                GuestBusinessAddressViewModel.this.setIsLoading(false);
                // A null response or one with success false is passed to onFailure. The flow still
                // finishes there, but the picker flag is left unchanged.
                if (((response == null || !response.success) ? 0 : 1) != 0) {
                    GuestBusinessAddressViewModel.this.getUserPreferences().setShouldShowDealerPicker(false);
                    GuestBusinessAddressViewModel.this.getNavigator().finishFlow();
                    return;
                }
                onFailure("response is null or unsuccessful");
            }

            @Override
            public void onFailure(Object failure) {
                Intrinsics.checkNotNullParameter(failure, "failure");
                GuestBusinessAddressViewModel.this.setIsLoading(false);
                // stringPlus appends the failure's text to the message. The check above throws if
                // failure is null.
                LogDnaLogger.log(Intrinsics.stringPlus("Pick Dealer Error: Letting user login. Not blocking them due to the error; + ", failure), LogLevel.ERROR);
                GuestBusinessAddressViewModel.this.getNavigator().finishFlow();
            }
        });
    }
}

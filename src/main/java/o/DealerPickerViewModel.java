package o;

import android.app.Application;

import com.cat.corelink.http.task.catapi.CatUpdateDealerTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CreateAccountModel;

public final class DealerPickerViewModel extends BaseViewModel<FlowNavigator> {
    public DealerPickerViewModel(Application application) {
        super(application);
        RuntimeChecks.checkNotNullParameter(application, "application");
    }

    /**
     * The loading flag is set before the request, and both outcomes clear it. Either way the flow
     * finishes, so a failed update never blocks login.
     */
    public final void submit(CreateAccountModel model) {
        RuntimeChecks.checkNotNullParameter(model, "model");
        setIsLoading(true);
        getApiFacade().updateDealerRequest(model, new IApiTask.Callback<CatUpdateDealerTask.CatUpdateDealerResponse>() {
            @Override
            public void onSuccess(CatUpdateDealerTask.CatUpdateDealerResponse response) {
                DealerPickerViewModel.this.setIsLoading(false);
                // A null or unsuccessful response goes to onFailure. The picker flag is cleared
                // only on success, so the picker shows again next time.
                if (((response == null || !response.success) ? 0 : 1) != 0) {
                    DealerPickerViewModel.this.getUserPreferences().setShouldShowDealerPicker(false);
                    DealerPickerViewModel.this.getNavigator().finishFlow();
                    return;
                }
                onFailure("response is null or unsuccessful");
            }

            @Override
            public void onFailure(Object failure) {
                RuntimeChecks.checkNotNullParameter(failure, "failure");
                DealerPickerViewModel.this.setIsLoading(false);
                // The error is logged but not shown. The flow still finishes.
                Logger.log(RuntimeChecks.stringPlus("Pick Dealer Error: Letting user login. Not blocking them due to the error; + ", failure), LogLevel.ERROR);
                DealerPickerViewModel.this.getNavigator().finishFlow();
            }
        });
    }
}

package o;

import android.app.Application;

import com.cat.corelink.http.task.catapi.CatUpdateDealerTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CreateAccountModel;

import common.BaseViewModel;

/**
 * Sends the guest's dealer and business address, then closes the flow.
 */
public class GuestBusinessAddressViewModel extends BaseViewModel<ScreenContract> {

    public GuestBusinessAddressViewModel(Application application) {
        super(application);
    }

    public void submit(CreateAccountModel model) {
        setIsLoading(true);
        getApiFacade().updateDealerRequest(model, new IApiTask.Callback<CatUpdateDealerTask.CatUpdateDealerResponse>() {
            @Override
            public void onSuccess(CatUpdateDealerTask.CatUpdateDealerResponse data) {
                setIsLoading(false);
                if (getNavigator() != null) {
                    getNavigator().finishFlow();
                }
            }

            @Override
            public void onFailure(Object error) {
                setIsLoading(false);
            }
        });
    }
}

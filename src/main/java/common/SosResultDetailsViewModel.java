package common;

import android.app.Application;

import com.cat.corelink.model.cat.sos.SOSModel;

/**
 * The oil-sample result shown on the details screen.
 */
public class SosResultDetailsViewModel extends BaseViewModel<Object> {
    private SOSModel sosDataModel;

    public SosResultDetailsViewModel(Application application) {
        super(application);
    }

    public SOSModel getSosDataModel() {
        return sosDataModel;
    }

    public void setSosDataModel(SOSModel sosDataModel) {
        this.sosDataModel = sosDataModel;
    }
}

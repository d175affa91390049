package common;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.cat.FaultCodeLevel;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import o.AssetSyncManager;

/**
 * Fault codes of one asset: a single level (level set) or the overview of all levels (level null).
 */
public class FaultCodesViewModel extends BaseViewModel<FaultCodesNavigator> {

    public CatAssetModel asset;
    private FaultCodeLevel level;
    private boolean showSeeFaultsButton;
    private final MutableLiveData<FaultCodesState> state = new MutableLiveData<>();

    public FaultCodesViewModel(Application application) {
        super(application);
    }

    public LiveData<FaultCodesState> getState() {
        return state;
    }

    public void init(CatAssetModel asset, FaultCodeLevel level, boolean showSeeFaultsButton) {
        this.asset = asset;
        this.level = level;
        this.showSeeFaultsButton = showSeeFaultsButton;
        publishState();
        // A level's faults are fetched when its screen opens: the asset sync fetched only the levels of the user's filter.
        if (level != null) {
            onRefresh();
        }
    }

    private void publishState() {
        if (level == null) {
            state.postValue(new FaultCodesState.Levels(asset, asset.totalFaultsCount));
        } else {
            List<CatFaultCodesResponse.FaultCodeModel> faultCodes = asset.getFaultCodes().ofLevel(level);
            state.postValue(new FaultCodesState.Faults(asset, showSeeFaultsButton, level,
                    faultCodes == null ? new ArrayList<>() : faultCodes));
        }
    }

    public void onRefresh() {
        final String uniqueAssetKey = asset.getUniqueAssetKey();
        getAssetManager().syncFaultCodes(uniqueAssetKey,
                level == null ? EnumSet.of(FaultCodeLevel.LOW, FaultCodeLevel.MEDIUM, FaultCodeLevel.HIGH) : EnumSet.of(level),
                new AssetSyncManager.SyncCallback() {
                    @Override
                    public void onSuccess() {
                        CatAssetModel synced = getAssetManager().getAssetForUniqueAssetKey(uniqueAssetKey);
                        if (synced != null) {
                            asset = synced;
                        }
                        // A failed request is reported as done too: the level then still has no list.
                        if (level != null && asset.getFaultCodes().ofLevel(level) == null) {
                            onFailure(null);
                            return;
                        }
                        publishState();
                    }

                    @Override
                    public void onFailure(Object error) {
                        // A level that was never fetched is not shown as one without faults: the screen
                        // reports the failure and closes.
                        if (level != null && asset.getFaultCodes().ofLevel(level) == null && getNavigator() != null) {
                            getNavigator().showErrorToast();
                            getNavigator().goBack();
                            return;
                        }
                        publishState();
                    }
                });
    }

    public void onSeeFaultsPressed() {
        getNavigator().navigateToAllFaultLevels(asset.getUniqueAssetKey());
    }

    public void onLevelSelected(FaultCodeLevel faultCodeLevel) {
        getNavigator().navigateToFaultLevel(asset.getUniqueAssetKey(), faultCodeLevel);
    }

    public void onOrderPartsPressed() {
        getNavigator().navigateToOrderParts(asset);
    }

    public void onServiceRequestPressed() {
        getNavigator().navigateToServiceRequest(asset.getUniqueAssetKey(), level);
    }
}

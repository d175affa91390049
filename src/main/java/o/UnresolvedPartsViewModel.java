package o;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;

import java.util.ArrayList;
import java.util.List;

import common.BaseViewModel;

/**
 * The generic parts of a maintenance parts order: those that have alternatives are the ones the
 * user is asked to resolve.
 */
public class UnresolvedPartsViewModel extends BaseViewModel<UnresolvedPartsNavigator> {

    /** All parts of the order, as given to the screen. */
    public List<PCCPartsModel> genericParts;

    public final MutableLiveData<List<PCCPartsModel>> unresolvedPartsLiveData = new MutableLiveData<>();

    public UnresolvedPartsViewModel(Application application) {
        super(application);
    }

    public LiveData<List<PCCPartsModel>> getUnresolvedPartsLiveData() {
        return unresolvedPartsLiveData;
    }

    /**
     * Sends the order as it is, generic parts included.
     */
    public void onProceedWithoutUnresolvedGenericPressed() {
        getNavigator().navigateToPCCWithoutResolving(genericParts);
    }

    /**
     * The parts of the argument that have at least one alternative, in order, as a new list.
     */
    public List<PCCPartsModel> unresolvedGenericParts(List<PCCPartsModel> parts) {
        List<PCCPartsModel> unresolved = new ArrayList<>();
        if (parts != null) {
            for (PCCPartsModel part : parts) {
                if (part.getNumberOfAlternativeParts() > 0) {
                    unresolved.add(part);
                }
            }
        }
        return unresolved;
    }
}
